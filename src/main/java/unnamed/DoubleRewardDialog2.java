/*
 * Builds on GetCompareCoinDialog: initViews writes the base, small and doubled amounts into the
 * layout, and showSecondaryRewardAd plays a rewarded ad. When that ad rewards and then closes, a
 * second GetCompareCoinDialog carrying the same ad ids and a config tagged from the task bean is
 * shown, and this dialog dismisses itself. The rewarded flag decides whether dismiss reports "0"
 * or leaves reporting to the second dialog. setRewards must run before initViews and setTaskBean
 * before an ad rewards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.idle.lucky.cat.tycoon.R;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.common.utils.SpanUtils;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;
import org.cocos2dx.cpp.RewardCenter;

/**
 * Dialog offering a doubled reward through a rewarded ad. The listener is notified at most once:
 * with "0" when dismissed without a reward, or with rewardSmall when the follow-up doubled dialog
 * closes.
 */
public class DoubleRewardDialog2 extends GetCompareCoinDialog {
    /**
     * Defaults apply when setRewards is not called; rewardSmall fills the small-coin line and is
     * the value later sent to the listener.
     */
    private String rewardSmall = "10k";
    /**
     * Shown in the tip and the larger-coin line, and handed to the doubled dialog as its first
     * text.
     */
    private String rewardDouble = "20k";
    /**
     * Text of the total-money view.
     */
    private String rewardBase = "20k";
    private String rewardAlt = "20k";
    private DoubleRewardDialog2.RewardListener listener;
    private JiTaskBean taskBean;
    /**
     * Set only by the ad callback; once true, dismiss no longer reports "0".
     */
    private boolean rewarded;
    /**
     * Makes the preload run only on this dialog's first show attempt.
     */
    private boolean needLoadAd = true;
    private TextView rewardText;

    /**
     * bean is read only for adTag here and is not stored; tag 9 skips setting the close and
     * primary ad ids.
     */
    public DoubleRewardDialog2(@NonNull Context context, JiTaskBean bean, String title, String btnBg, boolean cancelable, long delayShowAdTime, long delayFloatIconTime) {
        super(context, R.layout.a_, title, btnBg, cancelable, delayShowAdTime, delayFloatIconTime);
        if (bean.adTag != 9) {
            this.setCloseAdId(RewardCenter.getCloseFullPosition());
            this.setPrimaryAdId(RewardCenter.getNativePosition());
        }

    }

    @Override
    public void dismiss() {
        // The listener is cleared after reporting so later dismiss calls stay silent.
        super.dismiss();
        // When rewarded, notifying the listener is left to the doubled dialog's dismiss listener.
        if (!this.rewarded && this.listener != null) {
            this.listener.onResult("0");
            this.listener = null;
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected boolean showSecondaryRewardAd() {
        // False means no ad was requested: rapid repeated clicks are rejected first, then a
        // secondary ad id of zero or less.
        if (CommonUtils.isRapidClick()) {
            return false;
        } else if (this.secondaryAdId <= 0) {
            return false;
        } else {
            if (this.needLoadAd) {
                AdManager.nativeAds().preload(this.secondaryAdId, this.adConfig);
                this.needLoadAd = false;
            }

            // context must be an Activity, or the cast throws ClassCastException.
            AdManager.nativeAds().show(this.secondaryAdId, (Activity)this.context, new RewardAdListener() {
                @Override
                public void onRewarded() {
                    DoubleRewardDialog2.this.rewarded = true;
                }

                // The ad's close, on the main thread after onRewarded (RewardAdListener's pairing).
                @Override
                public void onOpened() {
                    // Without a reward the close does nothing and this dialog stays open.
                    if (DoubleRewardDialog2.this.rewarded) {
                        GetCompareCoinDialog task = new GetCompareCoinDialog(DoubleRewardDialog2.this.context, "double_task", "任务激励翻倍", true, DoubleRewardDialog2.this.sessionTime, DoubleRewardDialog2.this.taskTag);
                        task.setTexts(DoubleRewardDialog2.this.rewardDouble, DoubleRewardDialog2.this.rewardAlt, null);
                        AdSlotConfig.Builder builder = new AdSlotConfig.Builder("app_");
                        // A null taskBean throws NullPointerException here, so setTaskBean must
                        // have been called.
                        builder.setAdTag(String.valueOf(DoubleRewardDialog2.this.taskBean.adTag));
                        builder.setLabel(DoubleRewardDialog2.this.taskBean.getTaskId());
                        task.setAdConfig(builder.build());
                        task.setPrimaryAdId(DoubleRewardDialog2.this.primaryAdId);
                        task.setSecondaryAdId(DoubleRewardDialog2.this.secondaryAdId);
                        task.setVideoAdId(DoubleRewardDialog2.this.videoAdId);
                        task.setForceAdId(DoubleRewardDialog2.this.forceAdId);
                        // Reports rewardSmall, not the doubled text, when the doubled dialog
                        // closes, then clears the listener so it fires only once.
                        task.setOnDismissListener((dialog) -> {
                            if (DoubleRewardDialog2.this.listener != null) {
                                DoubleRewardDialog2.this.listener.onResult(DoubleRewardDialog2.this.rewardSmall);
                                DoubleRewardDialog2.this.listener = null;
                            }

                        });
                        // The doubled dialog is shown before this one is dismissed. rewarded is
                        // already true, so dismiss does not report "0".
                        task.show();
                        DoubleRewardDialog2.this.dismiss();
                    }
                }
            }, this.adConfig);
            // True once the show request is made, whether or not the ad later rewards.
            return true;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The reward fields are read once, here; a later setRewards does not refresh the views.
        this.rewardText = this.findViewById(R.id.tv_total_money);
        this.rewardText.setText(this.rewardBase);
        TextView textView = this.messageView;
        SpanUtils span = new SpanUtils();
        span.append(this.context.getString(R.string.ji_reward_double_tip_1));
        span.append(" " + this.rewardDouble + " ");
        span.setForegroundColor(this.context.getResources().getColor(R.color.da));
        span.append(this.context.getString(R.string.ji_game_gold));
        span.append(" ");
        span.append(this.context.getString(R.string.ji_game_reward_double_tip_2));
        textView.setText(span.create());
        this.tripleView.setText("X2");
        this.tripleView.setVisibility(View.VISIBLE);
        textView = (TextView)this.findViewById(R.id.tv_coin_little);
        span = new SpanUtils();
        span.append("+");
        span.append(" " + this.rewardSmall + " ");
        span.append(this.context.getString(R.string.ji_game_gold));
        textView.setText(span.create());
        textView = (TextView)this.findViewById(R.id.tv_coin_more);
        span = new SpanUtils();
        span.append("+");
        span.append(" " + this.rewardDouble + " ");
        span.append(this.context.getString(R.string.ji_game_gold));
        textView.setText(span.create());
    }

    public void setListener(DoubleRewardDialog2.RewardListener listener) {
        this.listener = listener;
    }

    /**
     * pre becomes the doubled amount shown in the tip and the "more" line. after is passed only to
     * the doubled dialog.
     */
    public void setRewards(String small, String pre, String base, String after) {
        this.rewardSmall = small;
        this.rewardDouble = pre;
        this.rewardBase = base;
        this.rewardAlt = after;
    }

    public void setTaskBean(JiTaskBean taskBean) {
        this.taskBean = taskBean;
    }

    public interface RewardListener {
        void onResult(String result);
    }
}
