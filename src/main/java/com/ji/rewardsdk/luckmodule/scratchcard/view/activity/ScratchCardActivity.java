/*
 * Runs the scratch card screen. onCreate fills the reward list and draws the first card; nextCard
 * asks AdManager3 for the next result, storing null when none is left, and that shared result
 * decides whether touches reach the card. Finishing a scratch reports the result, animates the
 * balance change and opens the reward dialog, whose extract and double callbacks come back here
 * and lead to the next card. The floating coin view reports its animation back to update the
 * balance texts.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ji.rewardsdk.common.multilan.BaseMultiLanguageActivity;
import com.ji.rewardsdk.luckmodule.scratchcard.adapter.ScratchRewardAdapter;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;
import com.ji.rewardsdk.luckmodule.scratchcard.view.dialog.DoubleRewardDialog;
import com.ji.rewardsdk.luckmodule.scratchcard.view.dialog.GiftDialog;
import com.ji.rewardsdk.luckmodule.scratchcard.view.dialog.LuckGuideDialog;
import com.ji.rewardsdk.luckmodule.scratchcard.view.dialog.ScratchRewardDialog;
import com.ji.rewardsdk.luckmodule.scratchcard.view.dialog.ScratchRuleDialog;
import com.ji.rewardsdk.luckmodule.scratchcard.view.widget.CoinCollectionAnimateView;
import com.ji.rewardsdk.luckmodule.scratchcard.view.widget.ScratchCardView;
import com.ji.rewardsdk.luckmodule.scratchcard.view.widget.ShowRewardView;
import com.ji.scard.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.AdManager3;
import unnamed.AdSlotConfig;
import unnamed.ExtractListener;
import unnamed.JumpCheckResult;
import unnamed.RewardAdListener;
import unnamed.RewardDialog2;
import unnamed.RewardFeatures;

/**
 * The scratch card. The day's cards come in waves; a scratched card shows its result and pays its
 * coins, and its reward dialog offers them doubled after a video. When no card is left, touching
 * the card opens the luck guide, which leads on to the turntable.
 */
public class ScratchCardActivity extends BaseMultiLanguageActivity implements ScratchCardView.ScratchCardListener, ExtractListener, ShowRewardView.FloatListener {
    /**
     * Shared AdManager3 instance that supplies cards, results, videos and coins.
     */
    private AdManager3 scratchCard;
    private ScratchCardView cardView;
    private TextView coinText;
    private TextView flyText;
    private TextView countText;
    private ShowRewardView showReward;
    private CoinCollectionAnimateView coinCollection;
    /**
     * The current card's result, or null when no card can be scratched; read by onTochIntercept
     * and onScratchCardFinish.
     */
    private ScratchCardResult result;

    public static JumpCheckResult checkActivityCanJump(Context context) {
        boolean open = AdManager3.getInstance().isEnabled();
        // The string is "1" when enabled and "0" otherwise.
        return new JumpCheckResult(open, open ? "1" : "0");
    }

    public static boolean start(Context context, String where) {
        if (!checkActivityCanJump(context).canJump) {
            return false;
        }
        Intent intent = new Intent(context, ScratchCardActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ji_scard_activity_scratch_card);
        scratchCard = AdManager3.getInstance();
        cardView = findViewById(R.id.scratch_card);
        cardView.setScratchCardListener(this);
        coinText = findViewById(R.id.scratch_tv_coin);
        coinText.setText(String.valueOf(AdManager.getInstance().getCoins()));
        flyText = findViewById(R.id.show_reward_fly);
        countText = findViewById(R.id.scratch_tv_count);
        showReward = findViewById(R.id.scratch_show_reward);
        // The floating reward animates toward the balance text and reports its values back through
        // the FloatListener methods.
        showReward.setTargetView(coinText);
        showReward.setFloatViewListenter(this);
        coinCollection = findViewById(R.id.scratch_coin_collection);
        findViewById(R.id.scratch_rule).setOnClickListener(v -> new ScratchRuleDialog(this).show());
        // The list's first row is its title.
        List<ScratchReward> rows = new ArrayList<>();
        rows.add(new ScratchReward());
        rows.addAll(scratchCard.getItems());
        RecyclerView rewards = findViewById(R.id.scratch_rv_reward);
        rewards.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rewards.setAdapter(new ScratchRewardAdapter(this, rows));
        // Draws the first card once the views and listeners are ready.
        nextCard();
    }

    private void nextCard() {
        // getResult is asked only when canScratch allows it; otherwise result becomes null and
        // touches are intercepted.
        result = scratchCard.canScratch() ? scratchCard.getResult() : null;
        cardView.updateNext(result);
        // The remaining-count text shows getStep.
        countText.setText(getString(R.string.ji_scard_scratch_surplus, scratchCard.getStep()));
    }

    @Override
    public boolean onTochIntercept() {
        if (result == null) {
            LuckGuideDialog guide = new LuckGuideDialog(this);
            // isUsedUp picks OVER_DAY; otherwise the round is over, OVER_ROUND.
            guide.setScratchType(scratchCard.isUsedUp() ? LuckGuideDialog.ScratchType.OVER_DAY : LuckGuideDialog.ScratchType.OVER_ROUND);
            // Closing the guide opens the turntable, with "scratch" as its source.
            guide.setDismissCallback(() -> RewardFeatures.openTurntable(this, "scratch"));
            guide.show();
        }
        // Returning true blocks scratching while no card is left.
        return result == null;
    }

    @Override
    public void onScratchCardStart() {
    }

    @Override
    public void onScratchCardFinish() {
        // The balance must be read before onScratchResult, so the float animation runs from the
        // old balance to the new.
        long before = AdManager.getInstance().getCoins();
        scratchCard.onScratchResult(result);
        showReward.animateFloat((int) before, (int) AdManager.getInstance().getCoins());
        int[] from = new int[2];
        cardView.getLocationOnScreen(from);
        // The coins fly from the card's on-screen position to the balance text.
        coinCollection.startCollect(from, coinText);
        ScratchRewardDialog dialog = new ScratchRewardDialog(this, null, null, false, 0, 0);
        dialog.setReward(result);
        // This activity receives the dialog's extract, double and gift clicks.
        dialog.setRewardListener(this);
        dialog.show();
    }

    /**
     * The card's coins are paid; a forced video is shown before the next card.
     */
    @Override
    public void clickExtract(ScratchCardResult result, boolean forceVideo, AdSlotConfig config) {
        if (forceVideo) {
            // The listener overrides nothing, and nextCard runs right away without waiting for the
            // video.
            scratchCard.showRewardVideo(this, new RewardAdListener(), config);
        }
        nextCard();
    }

    @Override
    public void clickDoubleReward(long bonusAmount, ScratchCardResult result, AdSlotConfig config, RewardDialog2 dialog, boolean canDouble) {
        // Nothing below runs unless the video reports onRewarded.
        scratchCard.showRewardVideo(this, new RewardAdListener() {
            @Override
            public void onRewarded() {
                // The bonus is added under "scratchcard_double" with the current count and 2.
                scratchCard.addCoins(bonusAmount, "scratchcard_double", scratchCard.getCount(), 2);
                coinText.setText(String.valueOf(AdManager.getInstance().getCoins()));
                dialog.dismiss();
                DoubleRewardDialog doubled = new DoubleRewardDialog(ScratchCardActivity.this, null, null, false, 0, 0);
                doubled.setResult(result);
                // The doubled dialog's extract comes back to clickExtract, which draws the next
                // card.
                doubled.setExtractListener(ScratchCardActivity.this);
                doubled.setCallback(config);
                doubled.show();
            }
        }, config);
    }

    @Override
    public void clickGift() {
        new GiftDialog(this).show();
    }

    @Override
    public void onFloatChangeStart(int startMoney) {
        flyText.setText(String.valueOf(startMoney));
    }

    @Override
    public void onFloatMoneyChange(int animatedValue, int endMoney) {
        flyText.setText(String.valueOf(animatedValue));
    }

    @Override
    public void onFloatChangeFinish(int endMoney) {
        // The balance text shows the end value only once the animation finishes.
        coinText.setText(String.valueOf(endMoney));
    }
}
