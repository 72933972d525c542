/*
 * Shows a reward dialog that counts the displayed reward up from a base coin amount to its
 * multiplied total, then lets the user extract it. setResult must run before show, because show
 * reads the result's reward coin; show also reads the multiplier from the ad manager's config. The
 * extract button first tries a native ad once. Otherwise it hands the result to the
 * ExtractListener and closes.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.scard.R;

import unnamed.AbConfig;
import unnamed.AdLoader2;
import unnamed.AdManager3;
import unnamed.AdSlotConfig;
import unnamed.ExtractListener;
import unnamed.RewardDialog2;

public class DoubleRewardDialog extends RewardDialog2 {

    private ScratchCardResult result;

    private ExtractListener extractListener;

    private int baseReward;

    private AdLoader2 adManager = AdManager3.getInstance();

    private LottieAnimationView logoAnim;

    private TextView extractView;

    private AbConfig adConfig;

    public DoubleRewardDialog(@NonNull Context context, String money, String title, boolean isShowAd, long adConfigId,
                              long slotId) {
        super(context, R.layout.ji_scard_dialog_scratch_double_reward, money, title, isShowAd, adConfigId, slotId);
    }

    @Override
    public void show() {
        StaticsEvents.reportWithConfig("s_ad_reward", callback);
        super.show();
        if (adManager != null) {
            adConfig = adManager.getConfig();
        }
        baseReward = result.getReward().getRewardCoin();
        // coins holds only the extra amount: a base of 100 with a multiplier of 3 gives 200, so
        // the text later runs from 100 to 300.
        coins = baseReward * (adConfig.getMultiplierCount() - 1);

        logoAnim = (LottieAnimationView) findViewById(R.id.img_anim_logo);
        extractView = (TextView) findViewById(R.id.tv_extract);

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(3500);
        valueAnimator.setInterpolator(new LinearInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated fraction, going from 0 to 1 over 3500 ms, scales the extra coins
                // and is truncated to an int, so 0.5 of 200 adds 100.
                int logoCoin = (int) ((float) animation.getAnimatedValue() * coins);
                moneyMsgView.setText(String.format(context.getString(R.string.ji_tip_get_money), baseReward + logoCoin));
            }
        });

        // The count-up and logo animation start after a short delay, once the base amount set
        // below is already shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logoAnim.setVisibility(View.VISIBLE);
                logoAnim.playAnimation();
                valueAnimator.start();
            }
        }, 10);

        moneyMsgView.setText(String.format(context.getString(R.string.ji_tip_get_money), baseReward));


        extractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first click tries a native ad, and if one is shown the dialog stays
                // open. Any later click, or a first click with no ad, goes on to extract.
                if(!isShown){
                    isShown = true;
                    if(showNativeAd(adContainer,getAdPosition())){
                        return;
                    }
                }
                registerAdListener();
            }
        });
    }

    @Override
    protected int getAdPosition() {
        return adManager.getFeedTaskId();
    }

    @Override
    protected void bindContent() {
        // The feed uses the callback's child config B, or none when there is no callback.
        AdSlotConfig slotConfig = callback == null?null:callback.getChild("B");
        adManager.showFeed(getHostActivity(),adContainer,slotConfig);
    }

    protected void registerAdListener() {
        if (extractListener != null) {
            // Extraction passes false and the callback's child config D; the dialog is dismissed
            // even when no listener is set.
            AdSlotConfig slotConfig = callback == null?null:callback.getChild("D");
            extractListener.clickExtract(result, false, slotConfig);
        }
        dismiss();
    }

    public void setResult(ScratchCardResult dialogResult) {
        this.result = dialogResult;
    }

    public void setExtractListener(ExtractListener listener) {
        this.extractListener = listener;
    }

}
