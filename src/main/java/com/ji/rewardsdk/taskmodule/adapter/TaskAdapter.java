/*
 * Binds interval tasks into rows with an icon, a subtitle, a coin amount, a title with a progress
 * count, and either a countdown or an action button. The button is recolored and relabeled per
 * state. For the "watch_welfare_video" task in the undo state, the button also gets an ad icon,
 * centered with the text, and triggers a statistics report. The report is guarded by
 * hasFinishSignStaticShow, which lives across binds: it is set when the report is sent and cleared
 * when that task shows a countdown again while undo. Taps on the row and on the button both go to
 * the same optional listener.
 */
package com.ji.rewardsdk.taskmodule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.adapter.BaseRecyclerAdapter;
import com.ji.rewardsdk.common.adapter.RecyclerViewHolder;
import com.ji.rewardsdk.common.utils.SpanUtils;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.rewardsdk.statics.EventConfigs;
import com.ji.rewardsdk.taskmodule.bean.IntervalTask;

import java.util.List;

import unnamed.AdManager;
import unnamed.AdSlotConfig;

public class TaskAdapter extends BaseRecyclerAdapter<IntervalTask> {
    private Drawable adIconDrawable;
    private TaskClickListener mTaskListener;
    private int mCountSize;
    /**
     * true once the welfare-video report has been sent. It is cleared while that task is in
     * countdown, so the report fires again the next time its button shows.
     */
    private boolean hasFinishSignStaticShow = false;


    public TaskAdapter(Context context, List<IntervalTask> list) {
        super(context, list);
        mCountSize = context.getResources().getDimensionPixelSize(R.dimen.reward_sp_standard5);
        hasFinishSignStaticShow = false;
    }

    /**
     * Sends at most one report until the flag is cleared. It takes a child config under key "",
     * attaches the task id when an item is given, and reports it with the AdManager slot key.
     */
    private void checkVideoViewShowStatic(IntervalTask item) {
        if(!hasFinishSignStaticShow) {
            hasFinishSignStaticShow = true;
            AdSlotConfig config = EventConfigs.keyConfigSix.getChild("");
            if(item != null) {
                config.setTaskId(item.getTaskId());
            }
            StaticsEvents.reportWithConfig(AdManager.getInstance().getSlotKey(), config);
        }
    }
    /**
     * Starts the ji_scale_reverse animation on the view. bindData clears it before each rebind.
     */
    private void iniAnim(View viewById) {
        Animation shaking = AnimationUtils.loadAnimation(viewById.getContext(), R.anim.ji_scale_reverse);
        viewById.startAnimation(shaking);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ji_view_item_task;
    }

    public void setOnClickTaskListener(TaskClickListener listener) {
        this.mTaskListener = listener;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final int position, final IntervalTask item) {
        ImageView imgLogo = (ImageView) holder.findViewById(R.id.img_logo);
        TextView tvTaskMsg = (TextView) holder.findViewById(R.id.tv_task_msg);
        TextView tvTaskMoney = (TextView) holder.findViewById(R.id.tv_task_money);
        TextView tvTaskDetail = (TextView) holder.findViewById(R.id.tv_task_detail);
        Button btnTask = (Button) holder.findViewById(R.id.btn_task);
        Button btnStandby = (Button) holder.findViewById(R.id.btn_standby);
        View lineView = holder.findViewById(R.id.line);

        GradientDrawable btnBackground = null;
        try {
            btnBackground = (GradientDrawable) btnTask.getBackground().mutate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String icon = item.getImg();
        int iconRes = mContext.getResources().getIdentifier(icon, "drawable", mContext.getPackageName());
        imgLogo.setImageResource(iconRes);

        String subTitle = item.getLocalizedSubTitle(mContext);
        // "%d" is replaced by the finished count followed by the ji_time string.
        if (subTitle.contains("%d")) {
            tvTaskDetail.setText(subTitle.replace("%d", item.getTimesFinished() + mContext.getResources().getString(R.string.ji_time)));
        } else {
            tvTaskDetail.setText(subTitle);
        }

        tvTaskMoney.setText(String.format(mContext.getResources().getString(R.string.ji_add_coin), item.getRewardNum() + ""));
        // Single-reward tasks with a per-reward target show finished/needed, so limit 1, needed 5
        // and finished 2 read "Name(2/5)". Every other task shows collected/limit, for example
        // "Name(3/10)". A needed value of 0 also takes this else branch.
        if (item.getRewardTimesLimit() <= 1 && item.getTimesNeededPerReward() != 0) {
            SpanUtils sbTitle = new SpanUtils();
            sbTitle.append(item.getLocalizedName(mContext));
            sbTitle.append("(");
            sbTitle.setFontSize(mCountSize);
            sbTitle.append(String.valueOf(item.getTimesFinished()));
            sbTitle.setForegroundColor(mContext.getResources().getColor(R.color.reward_color_task_count));
            sbTitle.setFontSize(mCountSize);
            sbTitle.append("/" + item.getTimesNeededPerReward() + ")");
            sbTitle.setFontSize(mCountSize);
            tvTaskMsg.setText(sbTitle.create());
        } else {
            SpanUtils sbTitle = new SpanUtils();
            sbTitle.append(item.getLocalizedName(mContext));
            sbTitle.append("(");
            sbTitle.setFontSize(mCountSize);
            sbTitle.append(String.valueOf(item.getTimesCollected()));
            sbTitle.setForegroundColor(mContext.getResources().getColor(R.color.reward_color_task_count));
            sbTitle.setFontSize(mCountSize);
            sbTitle.append("/" + item.getRewardTimesLimit() + ")");
            sbTitle.setFontSize(mCountSize);
            tvTaskMsg.setText(sbTitle.create());
        }
        // While time remains and the task is not done, the button is replaced by a countdown
        // label.
        if (item.getRemainingSeconds() > 0 && !item.isDone()) { // 如果剩余时长大于零且没有完成,显示倒计时
            // Clears the report flag so the welfare-video report can be sent again once its button
            // reappears.
            if (item.getTaskId().equals("watch_welfare_video") && hasFinishSignStaticShow && item.isUndo()) {
                hasFinishSignStaticShow = false;
            }
            btnStandby.setVisibility(View.VISIBLE);
            btnStandby.setText(CommonUtils.formatDuration(item.getRemainingSeconds()));
            btnTask.setVisibility(View.GONE);
        } else {
            btnStandby.setVisibility(View.GONE);
            btnTask.setVisibility(View.VISIBLE);
        }

        btnTask.clearAnimation();
        // Removing compound drawables first means only a welfare-video undo row keeps the ad icon
        // after rows are recycled.
        btnTask.setCompoundDrawables(null, null, null, null);
        if (btnBackground != null) {
            if (item.isUndo()) {
                btnBackground.setColor(mContext.getResources().getColor(R.color.reward_color_task_btn_doing_s));
                btnTask.setText(R.string.ji_task_doing);
                // Any failure while sizing the icon or sending the report is printed, and the
                // button keeps its color and label.
                try {
                    if (item.getTaskId().equals("watch_welfare_video")) {
                        if (adIconDrawable == null) {
                            adIconDrawable = mContext.getResources().getDrawable(R.drawable.ji_img_ad_icon);
                        }
                        // Measured here, as a fresh row has not been laid out yet and would read 0.
                        btnTask.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        int buttonWidth = btnTask.getMeasuredWidth();
                        // Text width is estimated as text size times character count, for example
                        // 40 px × 3 characters = 120.
                        int buttonTextWidth = (int) (btnTask.getTextSize() * btnTask.getText().length());
                        double adIconHeight = btnTask.getTextSize();
                        // The icon is 1.5 times the text height, so a 40 px text gives 60.
                        adIconHeight = adIconHeight * 1.5;

                        // Width keeps the drawable's aspect ratio. A 48×32 intrinsic size at
                        // height 60 gives 60 * 48 / 32 = 90.
                        int adIconWidth = (int) adIconHeight * adIconDrawable.getIntrinsicWidth() / adIconDrawable.getIntrinsicHeight();

                        // centre the icon together with the button text
                        int adIconStartPos = buttonWidth / 2 - (buttonTextWidth + adIconWidth + 30) / 2;
                        // With a button 300 wide, 150 - (120 + 90 + 30) / 2 = 30, so the bounds
                        // run from 30 to 120 and the icon is 60 high.
                        adIconDrawable.setBounds(adIconStartPos, 0, adIconWidth + adIconStartPos, (int) adIconHeight);
                        btnTask.setCompoundDrawables(adIconDrawable, null, null, null);

                        // The report is sent only when the button, not the countdown, is what the
                        // user sees.
                        if(btnTask.getVisibility() == View.VISIBLE) {
                            checkVideoViewShowStatic(item);
                        }

                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else if (item.isToBeCollected()) {
                btnBackground.setColor(mContext.getResources().getColor(R.color.reward_color_task_btn_receive_s));
                btnTask.setText(R.string.ji_task_receive);
                iniAnim(btnTask);
            } else if (item.isDone()) {
                btnBackground.setColor(mContext.getResources().getColor(R.color.reward_color_task_btn_over_s));
                btnTask.setText(R.string.ji_task_done);
            }
        }
        // Hides the divider on the last row and keeps its space with INVISIBLE.
        if (position == mData.size() - 1) {
            lineView.setVisibility(View.INVISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        // The row and the button both forward the same position and item, so the listener must
        // handle either tap source.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTaskListener != null) {
                    mTaskListener.onTaskClick(position, item);
                }
            }
        });
        btnTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTaskListener != null) {
                    mTaskListener.onTaskClick(position, item);
                }
            }
        });
    }

    public interface TaskClickListener {
        void onTaskClick(int position, IntervalTask item);
    }
}
