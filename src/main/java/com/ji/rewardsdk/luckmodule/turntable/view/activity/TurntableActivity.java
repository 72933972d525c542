/*
 * Runs the lucky wheel. turntableClick starts a spin through the LuckTurntableContainer, which
 * reports the landed prize to turntableEnd. There the spin is recorded, the counts refreshed, and
 * the prize opens a gift, coin or piece dialog whose clicks come back here. The coins field
 * carries the shown prize's amount between the dialogs until pay adds it and resets it to 0.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ji.rewardsdk.common.multilan.BaseMultiLanguageActivity;
import com.ji.rewardsdk.luckmodule.scratchcard.view.dialog.GiftDialog;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResultType;
import com.ji.rewardsdk.luckmodule.turntable.view.widget.LuckTurntableContainer;
import com.ji.turnsdk.R;

import java.util.Random;

import unnamed.AdSlotConfig;
import unnamed.CoinChangeListener3;
import unnamed.DoubleRewardDialog;
import unnamed.ExtraRewardDialog;
import unnamed.JumpCheckResult;
import unnamed.PieceRewardDialog;
import unnamed.RewardAdListener;
import unnamed.RewardDialog;
import unnamed.TurnConfigs;
import unnamed.TurntableEventListener;
import unnamed.TurntableManager;
import unnamed.TurntableRewardDialog;

/**
 * The lucky wheel. A tap on the arrow spends a free turn, or a rewarded video once they are gone,
 * and spins to the prize the turntable draws; the prize's dialog pays it. The extra reward icon
 * opens the boxes that open at their numbers of turns.
 */
public class TurntableActivity extends BaseMultiLanguageActivity implements TurntableEventListener, CoinChangeListener3 {
    private TurntableManager turntable;
    private LuckTurntableContainer container;
    private TextView countText;
    private ProgressBar dailyProgress;
    /**
     * The coins of the prize shown, doubled once its video was watched.
     */
    private long coins;

    public static JumpCheckResult checkActivityCanJump(Context context) {
        boolean open = TurntableManager.getInstance().isEnabled();
        // The string is "1" when enabled and "0" otherwise.
        return new JumpCheckResult(open, open ? "1" : "0");
    }

    public static boolean start(Context context, String where) {
        if (!checkActivityCanJump(context).canJump) {
            return false;
        }
        Intent intent = new Intent(context, TurntableActivity.class);
        // Starting from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean startFromTask(Context context, String where, String taskId, boolean isUpContribute) {
        return start(context, where);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ji_turn_activity_turntable);
        turntable = TurntableManager.getInstance();
        container = findViewById(R.id.turntable_container);
        container.setOnLuckTurntableListener(this);
        countText = findViewById(R.id.turntable_tv_count);
        dailyProgress = findViewById(R.id.turntable_daily_progress);
        findViewById(R.id.turntable_extra_reward).setOnClickListener(v -> new ExtraRewardDialog(this).show());
        refreshCount();
    }

    @Override
    protected void onDestroy() {
        // Lets the container release its resources before the activity is torn down.
        container.onDestroy();
        super.onDestroy();
    }

    private void refreshCount() {
        countText.setText(getString(R.string.ji_turn_turntable_surplus_count1, turntable.getFreeCount()));
        // The daily progress bar is set to the number of turns finished.
        dailyProgress.setProgress(turntable.getFinishedCount());
    }

    @Override
    public void turntableClick() {
        // Free turns are used first, then turns paid with a rewarded video while any remain; after
        // that only a toast is shown.
        if (turntable.hasFreeTurns()) {
            container.turnToIndex(turntable.getPrizeResult());
        } else if (turntable.hasRemainingCount()) {
            turntable.showRewardAd(this, new RewardAdListener() {
                @Override
                public void onRewarded() {
                    container.turnToIndex(turntable.getPrizeResult());
                }
            }, TurnConfigs.turnConfig1);
        } else {
            Toast.makeText(this, R.string.ji_turn_turntable_play_finish_today, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void turntableStart() {
    }

    @Override
    public void turntableEnd(TurnResult result) {
        // The spin is recorded before refreshCount so the counts already show this turn as spent.
        turntable.spin(result.getPosition());
        refreshCount();
        // Clears any amount left from the previous prize, so only a coin prize can be paid.
        coins = 0;
        if (result.getType() == TurnResultType.GIFT_BOX) {
            // The gift dialog opens only when showThankYou returns false.
            if (!turntable.showThankYou(this, TurnConfigs.turnConfig4)) {
                clickOpenGift();
            }
        } else if (result.getType() == TurnResultType.RANDOM_COINS) {
            // Picks an integer in [min, max] inclusive, e.g. min 10 and max 30 give 10 +
            // nextInt(21), so 10 to 30; maxCoin must not be below minCoin, or nextInt throws.
            coins = result.getMinCoin() + new Random().nextInt(result.getMaxCoin() - result.getMinCoin() + 1);
            RewardDialog dialog = new RewardDialog(this, null, null, false, coins, 0);
            dialog.setRewardBean(result);
            dialog.setClickListener(this);
            dialog.setCallback(TurnConfigs.turnConfig2);
            dialog.show();
        } else {
            PieceRewardDialog dialog = new PieceRewardDialog(this);
            dialog.setReward(result);
            dialog.setController(this);
            dialog.setCallback(TurnConfigs.turnConfig3);
            dialog.show();
        }
    }

    @Override
    public void clickDoubleReward(long bonusAmount, TurnResult reward, AdSlotConfig config, RewardDialog dialog, boolean doubleAvailable) {
        turntable.showRewardAd(this, new RewardAdListener() {
            @Override
            public void onRewarded() {
                // Runs only after the video is rewarded; the old dialog closes before the doubled
                // one opens.
                dialog.dismiss();
                DoubleRewardDialog doubled = new DoubleRewardDialog(TurntableActivity.this, null, null, false, coins, 0);
                // The bonus is added after the doubled dialog was built with the amount before it;
                // pay later adds the sum.
                coins += bonusAmount;
                doubled.setClickListener(TurntableActivity.this);
                doubled.setCallback(config);
                doubled.show();
            }
        }, config);
    }

    /**
     * Pays the prize shown; a forced video comes first when one can be shown.
     */
    @Override
    public void clickExtract(TurnResult reward, boolean forceVideo, AdSlotConfig config) {
        RewardAdListener afterVideo = new RewardAdListener() {
            @Override
            public void onRewarded() {
                pay();
            }
        };
        // Pays at once when no video is forced or showRewardAd returns false; otherwise pay waits
        // for onRewarded.
        if (!forceVideo || !turntable.showRewardAd(this, afterVideo, config)) {
            pay();
        }
    }

    private void pay() {
        // Zero means nothing to pay, e.g. after a gift or piece prize, or after a first payment.
        if (coins > 0) {
            turntable.addCoins(coins, "turntable", 0, 2);
            TurntableRewardDialog dialog = new TurntableRewardDialog(this);
            dialog.setReward((int) coins);
            dialog.show();
            // Resetting keeps a second extract click from paying again.
            coins = 0;
        }
    }

    @Override
    public void clickOpenGift() {
        new GiftDialog(this).show();
    }
}
