/*
 * Binds link tasks into rows that show either an online-install view (undo tasks) or an action
 * button (all other tasks). The button's background is recolored and relabeled per state, and only
 * the to-be-collected state gets a looping scale animation. The subtitle's "%d" is replaced with
 * the finished count. The tip text depends on the install view's state once it has been given the
 * task. Taps on the button and on the right-hand layout both reach the same optional listener with
 * the bound position and task.
 */
package com.ji.rewardsdk.taskmodule.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.adapter.BaseRecyclerAdapter;
import com.ji.rewardsdk.common.adapter.RecyclerViewHolder;
import com.ji.rewardsdk.common.widget.RoundRectLayout;
import com.ji.rewardsdk.onlineinstall.widget.OnlineInstallView;
import com.ji.rewardsdk.taskmodule.bean.LinkTask;

import java.util.List;

public class ImportTaskAdapter extends BaseRecyclerAdapter<LinkTask> {
    private ImportTaskClickListener mTaskListener;
    private int mCountSize;

    public ImportTaskAdapter(Context context, List<LinkTask> list) {
        super(context, list);
        mCountSize = context.getResources().getDimensionPixelSize(R.dimen.reward_sp_standard5);
    }

    /**
     * Loads ji_scale_reverse and starts it on the given view. It is only called for
     * to-be-collected tasks, and bindData clears it on the next bind.
     */
    private void iniAnim(View tvBtnReceive) {
        Animation shaking = AnimationUtils.loadAnimation(tvBtnReceive.getContext(), R.anim.ji_scale_reverse);
        tvBtnReceive.startAnimation(shaking);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ji_view_item_import_task;
    }

    public void setOnClickTaskListener(ImportTaskClickListener listener) {
        this.mTaskListener = listener;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final int position, final LinkTask item) {
        RoundRectLayout imgLogo = (RoundRectLayout) holder.findViewById(R.id.img_logo);
        TextView tvTaskMsg = (TextView) holder.findViewById(R.id.tv_task_msg);
        TextView tvTaskMoney = (TextView) holder.findViewById(R.id.tv_task_money);
        TextView tvTaskDetail = (TextView) holder.findViewById(R.id.tv_task_detail);
        TextView tvTaskTip = (TextView) holder.findViewById(R.id.tv_task_tip);
        Button btnTask = (Button) holder.findViewById(R.id.btn_task);
        LinearLayout layoutRight = (LinearLayout) holder.findViewById(R.id.layout_right);
        LinearLayout layoutCoin = (LinearLayout) holder.findViewById(R.id.layout_coin);
        View lineView = holder.findViewById(R.id.line);

        OnlineInstallView onlineInstallView = (OnlineInstallView) holder.findViewById(R.id.online_install_view);
        // The install view gets the task before its getState() is read further down for the tip
        // text.
        onlineInstallView.setJiImportTask(item);
        // Undo tasks swap the button for the install view. Every other state shows the button
        // instead.
        if (item.isUndo()) {
            onlineInstallView.setVisibility(View.VISIBLE);
            btnTask.setVisibility(View.GONE);
        } else {
            onlineInstallView.setVisibility(View.GONE);
            btnTask.setVisibility(View.VISIBLE);
        }

        GradientDrawable btnBackground = null;
        try {
            // mutate() gives this button its own drawable state, so setColor below does not
            // recolor other buttons that share the same background. If the background is not a
            // GradientDrawable, or is missing, the exception leaves btnBackground null and the
            // state styling is skipped.
            btnBackground = (GradientDrawable) btnTask.getBackground().mutate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String icon = item.getImg();
        // An unknown drawable name gives 0, and setBackgroundResource(0) then removes the logo
        // background.
        int iconRes = mContext.getResources().getIdentifier(icon, "drawable", mContext.getPackageName());
        imgLogo.setBackgroundResource(iconRes);

        String subTitle = item.getSubTitle();
        // The subtitle must not be null. For example, "Played %d" with 3 finished becomes "Played
        // 3次".
        if (subTitle.contains("%d")) {
            tvTaskDetail.setText(subTitle.replace("%d", item.getTimesFinished() + "次"));
        } else {
            tvTaskDetail.setText(subTitle);
        }
        // An OPEN install view shows a "continue playing" tip with the finished count. Any other
        // state shows the task's second title.
        if(onlineInstallView.getState() == OnlineInstallView.State.OPEN) {
            tvTaskTip.setText(String.format(mContext.getResources().getString(R.string.ji_text_import_play_continue),
                    item.getTimesFinished()));
        } else {
            tvTaskTip.setText(item.getSecondTitle());
        }
        layoutCoin.setVisibility(View.VISIBLE);
        tvTaskMoney.setText(String.format(mContext.getResources().getString(R.string.ji_add_coin), item.getRewardNum() + ""));
        tvTaskMsg.setText(item.getTaskName());

        // Stops an animation a recycled row may still run from the to-be-collected state, before
        // the new state is applied.
        btnTask.clearAnimation();
        if (btnBackground != null) {
            if (item.isUndo()) {
                btnBackground.setColor(mContext.getResources().getColor(R.color.reward_color_task_btn_doing_s));
                btnTask.setText(R.string.ji_task_doing);
            } else if (item.isToBeCollected()) {
                btnBackground.setColor(mContext.getResources().getColor(R.color.reward_color_task_btn_receive_s));
                btnTask.setText(R.string.ji_task_receive);
                iniAnim(btnTask);
            } else if (item.isDone()) {
                btnBackground.setColor(mContext.getResources().getColor(R.color.reward_color_task_btn_over_s));
                btnTask.setText(R.string.ji_task_done);
            }
        }
        // The last row hides its divider. INVISIBLE keeps the divider's space, so row heights stay
        // equal.
        if (position == mData.size() - 1) {
            lineView.setVisibility(View.INVISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        // position is captured at bind time, so a tap reports the index the row had when it was
        // last bound.
        btnTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTaskListener != null) {
                    mTaskListener.onTaskClick(position, item);
                }
            }
        });
        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTaskListener != null) {
                    mTaskListener.onTaskClick(position, item);
                }
            }
        });
    }

    public interface ImportTaskClickListener {
        void onTaskClick(int position, LinkTask task);
    }
}
