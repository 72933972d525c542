/*
 * Runs a withdrawal on CashOutActivity, using the task manager's daily tasks as the list of
 * amounts. Picking an amount shows its coin cost, and switching the payout type resets the pick to
 * the first amount. A withdrawal with too few coins only shows the lack toast. Once the first
 * amount's coins are added, it goes through the confirm dialog, empties the balance and leaves one
 * row in CashHistoryActivity.
 */
package com.ji.rewardsdk.taskmodule.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.ads.AdSystem;
import com.calrero.fwk.FwkInitProvider;
import com.ji.rewardsdk.R;
import com.ji.rewardsdk.taskmodule.bean.RewardConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdManager;

@RunWith(RobolectricTestRunner.class)
public class CashOutActivityTest {

    @Test
    public void aWithdrawalNeedsTheCoinsOfItsAmountAndThenStandsInTheHistory() throws Exception {
        Robolectric.setupContentProvider(FwkInitProvider.class);
        AdManager.init(RuntimeEnvironment.getApplication());
        // The app's start has made the ad system, whose show counts a withdrawal reports.
        AdSystem.getInstance(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.setupActivity(Activity.class);
        CashOutActivity.start(host);
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        List<RewardConfig> amounts = AdManager.getTaskManager().getDailyTasks();
        RecyclerView amountGrid = cashOut.findViewById(R.id.rv_cash_out);
        TextView cost = cashOut.findViewById(R.id.tv_coin_count);

        // Position 1, the second amount, is picked so the reset to the first amount below can be
        // seen.
        amountGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(String.valueOf(amounts.get(1).getRewardNum()), cost.getText().toString());
        // Another payout type starts again from the first amount.
        cashOut.findViewById(R.id.cash_type_zhifubao).performClick();
        assertEquals(View.VISIBLE, cashOut.findViewById(R.id.img_sel_z).getVisibility());
        assertEquals(String.valueOf(amounts.get(0).getRewardNum()), cost.getText().toString());

        cashOut.findViewById(R.id.btn_cash_out).performClick();
        // With a balance of 0 the first amount cannot be paid, so only the toast follows.
        assertEquals(cashOut.getString(R.string.ji_cash_lack), ShadowToast.getTextOfLatestToast());

        // Exactly the first amount's cost is added, so the withdrawal brings the balance back to
        // 0.
        AdManager.getCoinManager().addCoins(amounts.get(0).getRewardNum(), "test", 0, 1);
        // This keeps more than a second between the two clicks on the same button.
        Thread.sleep(1100);
        cashOut.findViewById(R.id.btn_cash_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted payout before the balance is read.
        ShadowLooper.idleMainLooper();
        assertEquals(0, AdManager.getInstance().getCoins());

        cashOut.findViewById(R.id.tv_cash_out_history).performClick();
        CashHistoryActivity history = Robolectric.buildActivity(CashHistoryActivity.class, shadowOf(cashOut).getNextStartedActivity()).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv_history);
        assertEquals(1, rows.getChildCount());
        TextView amount = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cash_count_tip);
        // The history shows the amount as coins divided by 10000 with two decimals: 3000 coins
        // give 0.3, shown as 0.30. The row's text must end with that value.
        assertTrue(amount.getText().toString().endsWith(String.format("%.2f", amounts.get(0).getRewardNum() / 10_000D)));
    }
}
