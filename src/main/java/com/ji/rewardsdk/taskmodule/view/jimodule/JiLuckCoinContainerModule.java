/*
 * Builds a row of coin views from the task manager's coin tasks and rebuilds it on each refresh,
 * so it always mirrors their current state. Clicks on a coin and on the optional button go to the
 * task manager, which needs the view's context to be an Activity. The row is rebuilt whenever the
 * window regains focus.
 */
package com.ji.rewardsdk.taskmodule.view.jimodule;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.statics.EventConfigs;
import com.ji.rewardsdk.taskmodule.bean.RandomRewardTask;

import unnamed.AdManager;

/**
 * The lucky coins: one coin for each coin task, to be taken while collectable. Once the coins are
 * due again, a video brings them back sooner.
 */
public class JiLuckCoinContainerModule extends LinearLayout {

    public JiLuckCoinContainerModule(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        refresh();
    }

    public void refresh() {
        // Each refresh rebuilds the row from scratch, so old coins never pile up.
        removeAllViews();
        for (final RandomRewardTask task : AdManager.getTaskManager().getNormalCoinTasks()) {
            TextView coin = new TextView(getContext());
            coin.setGravity(Gravity.CENTER);
            coin.setBackgroundResource(R.drawable.ji_luck_coin);
            coin.setText(getContext().getString(R.string.ji_add_coin, String.valueOf(task.getRewardNum())));
            // A coin that isn't collectable yet is shown but disabled.
            coin.setEnabled(task.isToBeCollected());
            coin.setOnClickListener(v -> AdManager.getTaskManager().handleTaskClickWithCallback(task,
                    (Activity) getContext(), EventConfigs.keyConfigFive));
            // Width 0 with weight 1 makes every coin the same width.
            addView(coin, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The video button is added only when isRefreshDue says the coins are due again.
        if (AdManager.getTaskManager().isRefreshDue()) {
            Button more = new Button(getContext());
            more.setText(R.string.ji_luck_coin_more);
            more.setOnClickListener(v -> AdManager.getTaskManager().tryShowAdTask((Activity) getContext()));
            addView(more);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // A taken coin's dialog or video has closed.
        if (hasWindowFocus) {
            refresh();
        }
    }
}
