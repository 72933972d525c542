/*
 * Shows the sign-in row. refresh reads the sign tasks from the task manager, rebuilds one
 * SignItemView per task in equal-width slots, and fills two text lines with the progress and play
 * counts. A click on an item is tagged with its one-based day number and passed to the task
 * manager. The first day waiting to be collected is reported as a show event at most once per
 * module instance.
 */
package com.ji.rewardsdk.taskmodule.view.jimodule;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.SpanUtils;
import com.ji.rewardsdk.statics.EventConfigs;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.rewardsdk.taskmodule.bean.IndexTask;

import java.util.List;

import unnamed.AdManager;
import unnamed.AdSlotConfig;

public class JiSignModule extends ConstraintLayout implements SignItemView.SignClickListener {

    private Context mContext;
    private List<IndexTask> mDatas;
    private LinearLayout mLayoutSign;
    private TextView mTvSignNum;
    private TextView mTvMoneyNum;
    /**
     * One-based day of the first task waiting to be collected. It is -1 until one is found, and it
     * keeps the value from the last refresh that found one.
     */
    private int staticShowSignDay = -1;
    /**
     * True when the latest refresh found a day waiting to be collected.
     */
    private boolean hasSignVideoIcon;
    /**
     * Set once the show event has been reported, so later refreshes and re-attachments do not
     * report it again.
     */
    private boolean hasFinishSignStaticShow;

    public JiSignModule(Context context) {
        this(context, null);
    }

    public JiSignModule(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JiSignModule(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        init(context);
    }

    @Override
    public void clickSignItemView(IndexTask indexTask) {
        // The day number is the zero-based index plus one, for example index 2 becomes "3". The
        // context must be an Activity for the cast to succeed.
        AdSlotConfig eventConfig = EventConfigs.keyConfigFour;
        eventConfig.setValue("" + (indexTask.getIndex() + 1));
        AdManager.getTaskManager().handleTaskClickWithCallback(indexTask, (Activity) getContext(), eventConfig);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the refresh in init has already reported the event, the flag makes this call do
        // nothing.
        checkSignViewShowStatic();
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ji_sign, this, true);
        mTvSignNum = findViewById(R.id.tv_sign_day);
        mTvMoneyNum = findViewById(R.id.tv_sign_money);
        mLayoutSign = findViewById(R.id.layout_bottom_sign);
        refresh();
    }

    public void refresh() {
        mDatas = AdManager.getTaskManager().getSignTasks();
        // Items are rebuilt from scratch on every refresh, so each SignItemView is freshly
        // inflated before it is bound.
        mLayoutSign.removeAllViews();
        // Width 0 with weight 1 gives each day an equal share of the row, for example seven tasks
        // take a seventh each.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1.0f);
        boolean foundToBeCollected = false;
        for (int i = 0; i < mDatas.size(); i++) {
            IndexTask data = mDatas.get(i);
            SignItemView itemView = new SignItemView(mContext);
            itemView.setSignClickListener(this);
            itemView.refresh(data);
            mLayoutSign.addView(itemView, itemParams);
            // Only the first collectable day is recorded. If indexes 3 and 5 are both collectable,
            // the reported day is 4.
            if (!foundToBeCollected && data.isToBeCollected()) {
                staticShowSignDay = data.getIndex() + 1;
                foundToBeCollected = true;
            }
        }
        hasSignVideoIcon = foundToBeCollected;
        checkSignViewShowStatic();
        SpanUtils signNum = new SpanUtils();
        signNum.append(mContext.getString(R.string.ji_sign_day_num));
        signNum.append(" ");
        signNum.append(String.valueOf(unnamed.AdManager.getTaskManager().getProgress()));
        signNum.setForegroundColor(getResources().getColor(R.color.reward_color_continuity_count));
        signNum.append(" ");
        signNum.append(mContext.getString(R.string.ji_sign_day_num_count));
        mTvSignNum.setText(signNum.create());
        SpanUtils signMoney = new SpanUtils();
        signMoney.append(mContext.getString(R.string.ji_sign_money_num));
        signMoney.append(" ");
        signMoney.append(String.valueOf(AdManager.getTaskManager().getPlayCount()));
        signMoney.setForegroundColor(getResources().getColor(R.color.reward_color_tomorrow_count));
        signMoney.append(" ");
        signMoney.append(mContext.getString(R.string.ji_sign_money));
        mTvMoneyNum.setText(signMoney.create());
    }

    private void checkSignViewShowStatic() {
        // Called from both refresh and onAttachedToWindow. The flag limits the report to the first
        // call that sees a collectable day.
        if (hasSignVideoIcon && !hasFinishSignStaticShow) {
            hasFinishSignStaticShow = true;
            AdSlotConfig eventConfig = EventConfigs.keyConfigFour.getChild("");
            eventConfig.setValue(String.valueOf(staticShowSignDay));
            StaticsEvents.reportWithConfig(AdManager.getInstance().getSlotKey(), eventConfig);
        }
    }
}
