/*
 * Reward dialog that presents a multiplied coin reward. show() reports an s_ad_reward event, shows
 * the base dialog, then turns coins into the extra amount and animates the displayed total from
 * the base reward up to base plus extra over 3.5 seconds. The Lottie logo and the count start
 * together after a 10 ms post. The extract button tries a native ad on its first press; otherwise
 * it notifies the click listener with the "D" child slot config and dismisses.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.turnsdk.R;

/**
 * 双倍奖励 弹窗
 */
public class DoubleRewardDialog extends RewardDialog2 {
    private AbConfig rewardProvider;
    private long baseReward;
    private CoinChangeListener3 clickListener;

    private LottieAnimationView logoView;
    private TextView extractText;

    /**
     * Supplies the multiplier, the native ad position and native ad display for this dialog.
     */
    private TurntableController config = TurntableManager.getInstance();

    public DoubleRewardDialog(@NonNull Context context, String toolbarText, String btnText,
                              boolean showClose, long coins, long extraCoin) {
        super(context, R.layout.ji_turn_dialog_double_reward, toolbarText, btnText,
                showClose, coins, extraCoin);
        if (config != null) {
            rewardProvider = config.getAbConfig();
        }

    }

    @Override
    public void show() {
        StaticsEvents.reportWithConfig("s_ad_reward", callback);

        // coins is changed only after super.show(), so the base dialog still sees the original
        // amount.
        super.show();

        int mul = rewardProvider.getMultiplierCount();
        baseReward = coins;
        // From here coins holds only the extra amount: with coins 100 and a multiplier of 3,
        // baseReward is 100 and coins becomes 200.
        coins *= (mul - 1);
        logoView = findViewById(R.id.img_anim_logo);
        extractText = findViewById(R.id.tv_extract);

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(3500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The shown value rises from baseReward to baseReward + coins; with the numbers
                // above it goes from 100 to 300, e.g. 200 at the animation's halfway point.
                int current = (int) (coins * value);
                moneyMsgView.setText(String.format(context.getString(
                        R.string.ji_tip_get_money), current + baseReward));
            }
        });

        // Delaying the start by 10 ms lets the dialog appear before the logo and the count begin.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logoView.setVisibility(View.VISIBLE);
                logoView.playAnimation();
                valueAnimator.start();
            }
        }, 10);

        // Shows the base reward right away, so the text is correct before the animation begins.
        moneyMsgView.setText(String.format(context.getString(R.string.ji_tip_get_money), baseReward));
        extractText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is set before the ad attempt, so within this listener a native ad is
                // tried only while it was false; once the ad path returns true the press ends
                // there.
                if (!isShown) {
                    isShown = true;
                    if (showNativeAd(adContainer, getAdPosition())) {
                        return;
                    }
                }
                onExtractClick();
            }
        });
    }

    @Override
    protected int getAdPosition() {
        return config.getNativePosition2();
    }

    @Override
    protected void bindContent() {
        // The "B" child config of the callback, or null when there is no callback, goes with the
        // native ad request for the content area.
        AdSlotConfig param = callback == null ? null : callback.getChild("B");
        config.showNativeAdWithRefresh(getHostActivity(), adContainer, param);
    }

    protected void onExtractClick() {
        if (clickListener != null) {
            // The extract click passes the "D" child config, and the dialog is dismissed whether
            // or not a listener is set.
            AdSlotConfig param = callback == null ? null : callback.getChild("D");
            clickListener.clickExtract(null, false, param);
        }
        dismiss();
    }

    public void setClickListener(CoinChangeListener3 clickListener) {
        this.clickListener = clickListener;
    }
}
