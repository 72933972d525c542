/*
 * Fills each achievement row with the task's localized name, a detail text and an icon that is
 * looked up by drawable name. bindData picks one of three styles from the task's state (undo, to
 * be collected, done). The first two show the coin reward, and the done state shows the date the
 * reward was collected. A row click goes to the listener set through
 * setOnclickAchievementListener. That field is read when the click happens, so the listener can be
 * set before or after rows are bound.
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

public class AchievementAdapter extends BaseRecyclerAdapter<AchievementTask> {


    /**
     * Optional click target. It may stay null, and then clicks on a row are ignored.
     */
    private AchievementClickListener mAchievementListener;

    public AchievementAdapter(Context context, List<AchievementTask> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ji_view_item_archievement;
    }

    public void setOnclickAchievementListener(AchievementClickListener listener) {
        this.mAchievementListener = listener;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, final AchievementTask item) {
        ImageView imgView = (ImageView) holder.findViewById(R.id.img_achieve);
        TextView tvName = (TextView) holder.findViewById(R.id.tv_achieve_name);
        TextView tvDetail = (TextView) holder.findViewById(R.id.tv_achieve_detail);

        final Resources res = mContext.getResources();
        tvName.setText(item.getLocalizedName(mContext));

        // iconRes starts at 0, so a task in none of the three states ends with
        // setImageResource(0), which clears any icon left in a recycled row.
        String icon = null;
        int iconRes = 0;
        int money = item.getRewardNum();
        if (item.isUndo()) {
            // The int reward is joined to an empty string to become a String for the format, so a
            // reward of 50 is passed as "50".
            tvDetail.setText(String.format(res.getString(R.string.ji_add_coin), money + ""));
            // Passing 0 removes the coin background a recycled row may still carry from the
            // to-be-collected state.
            tvDetail.setBackgroundResource(0);
            tvDetail.setTextColor(res.getColor(R.color.achieve_color_coin_undo));
            icon = item.getImgUndo();
            iconRes = mContext.getResources().getIdentifier(icon, "drawable", mContext.getPackageName());
        } else if (item.isToBeCollected()) {
            tvDetail.setText(String.format(res.getString(R.string.ji_add_coin), money + ""));
            tvDetail.setBackgroundResource(R.drawable.ji_btn_achieve_coin);
            tvDetail.setTextColor(res.getColor(R.color.achieve_color_coin_be));
            // A to-be-collected task still uses the undo image. Only a done task switches to
            // getImgDone.
            icon = item.getImgUndo();
            iconRes = mContext.getResources().getIdentifier(icon, "drawable", mContext.getPackageName());
        } else if (item.isDone()) {
            // 完成时间
            tvDetail.setText(DateUtils.formatDate(item.getTaskRewardCollectAt()));
            tvDetail.setBackgroundResource(0);
            tvDetail.setTextColor(res.getColor(R.color.achieve_color_coin_done));
            icon = item.getImgDone();
            // getIdentifier returns 0 when no drawable has that name, and that also clears the
            // image below.
            iconRes = mContext.getResources().getIdentifier(icon, "drawable", mContext.getPackageName());
        }
        imgView.setImageResource(iconRes);

        // The listener is set again on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAchievementListener != null) {
                    mAchievementListener.clickGameItem(item);
                }
            }
        });
    }

    public interface AchievementClickListener {
        void clickGameItem(AchievementTask item);
    }
}
