/*
 * Banner-style entry to the scratch card. init builds a looping Lottie animation from bundled
 * assets with a title layout laid over its centre. Visibility changes start or stop the animation,
 * so it runs only while shown. A click goes through the base class, which opens the scratch-card
 * screen with the "common_banner" key and sends a click event tagged with the entrance code and
 * the jump-check reason.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.scard.R;

/**
 * 刮刮卡banner样式的入口
 */
public class ScratchCardBannerView extends BaseScratchCardEntranceView {
    private LottieAnimationView mAnimationView;
    private View centerTitleView;

    public ScratchCardBannerView(@NonNull Context context) {
        this(context, null);
    }

    public ScratchCardBannerView( @NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScratchCardBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        // Starts from an empty view, so init leaves exactly the animation and the title as
        // children.
        removeAllViews();

        mAnimationView = new LottieAnimationView(getContext());
        // The id is set in code because the ConstraintSet below addresses the view by id.
        mAnimationView.setId(R.id.ji_scard_image_scartch_banner_anim);
        mAnimationView.setAnimation("ll/scratch/banner/data.json");
        mAnimationView.setImageAssetsFolder("ll/scratch/banner/images/");
        // The animation loops without end. It starts only when onVisibilityChanged sees VISIBLE,
        // and stops when the view is hidden or detached.
        mAnimationView.setRepeatCount(LottieDrawable.INFINITE);

        centerTitleView = LayoutInflater.from(getContext()).inflate(R.layout.ji_scard_view_banner_title,this,false);
        addView(mAnimationView);
        addView(centerTitleView);

        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning after both views are added copies their current constraints, so the edits below
        // start from those.
        constraintSet.clone(this);
        //动画
        constraintSet.constrainWidth(R.id.ji_scard_image_scartch_banner_anim,0);
        constraintSet.constrainHeight(R.id.ji_scard_image_scartch_banner_anim,0);
        constraintSet.connect(R.id.ji_scard_image_scartch_banner_anim, ConstraintSet.START,ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(R.id.ji_scard_image_scartch_banner_anim, ConstraintSet.END,ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(R.id.ji_scard_image_scartch_banner_anim, ConstraintSet.TOP,ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        // The "W," prefix with 234:984 ties width and height together in that proportion while the
        // start and end stay pinned to the parent.
        constraintSet.setDimensionRatio(R.id.ji_scard_image_scartch_banner_anim,"W,234:984");
        // center title
        constraintSet.constrainWidth(R.id.banner_center,0);
        constraintSet.constrainHeight(R.id.banner_center,0);
        constraintSet.connect(R.id.banner_center, ConstraintSet.START,ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(R.id.banner_center, ConstraintSet.END,ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(R.id.banner_center, ConstraintSet.TOP,ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        // Pinned on all four sides with zero size, the title fills the parent's height and is
        // centred horizontally.
        constraintSet.connect(R.id.banner_center, ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        //屏幕占有率
        constraintSet.constrainPercentWidth(R.id.banner_center, 0.4f);
        // applyTo writes the edited constraints back onto the children.
        constraintSet.applyTo(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try{
            if(mAnimationView != null){
                // Cancelling on detach stops the endless loop once the view leaves the window; any
                // exception is only printed.
                mAnimationView.cancelAnimation();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try{
            // changedView may be this view or an ancestor, so hiding any ancestor also cancels the
            // animation. The isAnimating checks keep a running loop from restarting and an idle
            // one from being cancelled.
            if(visibility == VISIBLE){
                if(mAnimationView != null && !mAnimationView.isAnimating()){
                    mAnimationView.playAnimation();
                }
            }else{
                if(mAnimationView != null && mAnimationView.isAnimating()){
                    mAnimationView.cancelAnimation();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected String getJumpPageStaticKey2() {


        // Passed to ScratchCardActivity.start as the page key when a jump is allowed.
        return "common_banner";
    }

    @Override
    protected void staticClickEvent(String pageKeyA) {

        // Sends the entrance code, then the jump-check reason supplied by the base click handler,
        // with null as the last argument.
        StaticsEvents.sendEvent("wanzhuan_click_activity", EntranceEbk1,pageKeyA,null);
    }
}
