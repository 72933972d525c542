/*
 * Shows six result icons at the bottom of the scratch card and plays a win animation on those
 * marked selected. updateData stores the icon list, collects the selected views afresh and fills
 * the images, or clears them when given null. showAnimation then animates the collected views, and
 * it does nothing if called before any updateData.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchResultIcon;
import com.ji.scard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 刮刮卡底部的金币视图
 */
public class ScratchBottomResultView extends ConstraintLayout {

    /**
     * The order of these ids matches the data list: entry i fills the view with id imagesIds[i].
     */
    private static Integer[] imagesIds = {
            R.id.scratch_result_1, R.id.scratch_result_2, R.id.scratch_result_3,
            R.id.scratch_result_4, R.id.scratch_result_5, R.id.scratch_result_6};

    private List<ScratchResultIcon> datas;
    //中奖需要播放动画的视图
    private List<ScratchResultView> rewardViews;

    public ScratchBottomResultView(Context context) {

        this(context,null);
    }

    public ScratchBottomResultView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScratchBottomResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init(){
        // The inflated layout fills this view, pinned to all four parent edges.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.startToStart = LayoutParams.PARENT_ID;
        layoutParams.endToEnd = LayoutParams.PARENT_ID;
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        // Inflated with no root and added below with explicit params, because without a root the
        // layout's own root params are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ji_scard_view_layout_scratch_result_bottom, null);
        addView(view,layoutParams);
    }


    private void refresh(){


        if(datas != null){
            for(int i =0;i<imagesIds.length;i++){
                ScratchResultView view = findViewById(imagesIds[i]);
                // The list must hold at least six entries, or this throws
                // IndexOutOfBoundsException; null entries are skipped.
                ScratchResultIcon data = datas.get(i);
                if(view == null || data == null){
                    continue;
                }

                view.setImageResource(data.getIconRes());
                boolean isSelected = data.isSelected();
                if(isSelected){
                    // Only selected entries are collected for showAnimation.
                    rewardViews.add(view);
                }
            }
        }else{
            for(int i =0;i<imagesIds.length;i++){
                ScratchResultView view = findViewById(imagesIds[i]);

                if(view == null ){
                    continue;
                }
                //恢复默认的图像
                view.setImageResource(0);
            }
        }
    }

    /**
     * 显示金币中奖
     */
    public void showAnimation(){

        if(rewardViews != null){
            for(ScratchResultView scratchResultView1 : rewardViews){
                if(scratchResultView1 == null){
                    continue;
                }
                // Views already animating are left alone, so repeated calls do not restart them.
                if(!scratchResultView1.isAnimation()){
                    scratchResultView1.showAnimation();
                }
            }
        }
    }

    public void updateData(List<ScratchResultIcon> data){

        this.datas = data;
        if(rewardViews == null){
            rewardViews = new ArrayList<>();
        }

        // Clearing first keeps winners from a previous card from being animated again.
        rewardViews.clear();
        refresh();
    }


}
