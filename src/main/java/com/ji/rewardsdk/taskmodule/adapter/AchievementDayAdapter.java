/*
 * Binds achievement tasks into the same row layout used for achievements, showing the raw task
 * name, a state-dependent detail text and an icon that is looked up by drawable name. bindData
 * sets text, background, color and image for the undo, to-be-collected and done states. Only taps
 * on the detail text are forwarded, going to the listener installed with
 * setOnclickAchievementDayListener. That field is read at tap time and may be null.
 */
package com.ji.rewardsdk.taskmodule.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.adapter.BaseRecyclerAdapter;
import com.ji.rewardsdk.common.adapter.RecyclerViewHolder;
import com.ji.rewardsdk.common.utils.DateUtils;
import com.ji.rewardsdk.taskmodule.bean.AchievementTask;

import java.util.List;

public class AchievementDayAdapter extends BaseRecyclerAdapter<AchievementTask> {


    /**
     * Null until a listener is set. While it stays null, taps on the detail text do nothing.
     */
    private AchievementDayClickListener mDayListener;

    public AchievementDayAdapter(Context context, List<AchievementTask> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ji_view_item_archievement;
    }

    public void setOnclickAchievementDayListener(AchievementDayClickListener listener) {
        this.mDayListener = listener;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, final AchievementTask item) {
        ImageView imgView = (ImageView) holder.findViewById(R.id.img_achieve);
        TextView tvName = (TextView) holder.findViewById(R.id.tv_achieve_name);
        TextView tvDetail = (TextView) holder.findViewById(R.id.tv_achieve_detail);

        final Resources res = mContext.getResources();
        // Unlike the plain achievement rows, this uses getTaskName directly rather than a
        // localized name.
        tvName.setText(item.getTaskName());

        String icon = null;
        // Stays 0 when the task matches no state, and then the image is cleared at the end of
        // bindData.
        int iconRes = 0;
        int money = item.getRewardNum();
        if (item.isUndo()) {
            // The reward is turned into a String by concatenation before it is formatted into
            // ji_add_coin.
            tvDetail.setText(String.format(res.getString(R.string.ji_add_coin), money + ""));
            // Clears any coin background left from a recycled row that was last shown in the
            // to-be-collected state.
            tvDetail.setBackgroundResource(0);
            tvDetail.setTextColor(res.getColor(R.color.achieve_color_coin_undo));
            tvDetail.setTextColor(res.getColor(R.color.achieve_color_coin_be));
            icon = item.getImgUndo();
            iconRes = mContext.getResources().getIdentifier(icon, "drawable", mContext.getPackageName());
        } else if (item.isToBeCollected()) {
            tvDetail.setText(String.format(res.getString(R.string.ji_add_coin), money + ""));
            tvDetail.setBackgroundResource(R.drawable.ji_btn_achieve_coin);
            tvDetail.setTextColor(res.getColor(R.color.achieve_color_coin_be));
            // The to-be-collected state reuses the undo image. Only done tasks show getImgDone.
            icon = item.getImgUndo();
            iconRes = mContext.getResources().getIdentifier(icon, "drawable", mContext.getPackageName());
        } else if (item.isDone()) {
            // 完成时间
            tvDetail.setText(DateUtils.formatDate(item.getTaskRewardCollectAt()));
            tvDetail.setBackgroundResource(0);
            tvDetail.setTextColor(res.getColor(R.color.achieve_color_coin_done));
            tvDetail.setTextColor(res.getColor(R.color.achieve_color_coin_be));
            icon = item.getImgDone();
            // getIdentifier yields 0 for an unknown drawable name, which leaves the icon empty.
            iconRes = mContext.getResources().getIdentifier(icon, "drawable", mContext.getPackageName());
        }
        imgView.setImageResource(iconRes);
        // The click is bound to the detail text, not to the whole row. It is rebound on every
        // bind, so it always refers to the item currently shown.
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDayListener != null) {
                    mDayListener.clickDayItem(item);
                }
            }
        });
    }

    public interface AchievementDayClickListener {
        void clickDayItem(AchievementTask item);
    }
}
