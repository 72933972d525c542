/*
 * Result dialog after a turntable spin: it shows the base coins, the total after the abConfig
 * multiplier, and two actions. show computes the bonus, fills the views and the extract label,
 * records the bonus on the callback, reports it and preloads a reward ad. The double button
 * forwards the bonus to the click listener. The extract text first tries a native ad, then hands
 * off to registerAdListener, which picks between extracting (maybe with a forced video) and
 * opening a gift, then dismisses. setRewardBean must be called before show, or show dismisses at
 * once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.common.utils.SpanUtils;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.turnsdk.R;
import com.calrero.fwk.utils.LogUtils;

import java.util.Random;

/**
 * 结果弹窗
 */

public class RewardDialog extends RewardDialog2 {


    public static final String TAG = RewardDialog.class.getSimpleName();

    private TurntableController rewardController;
    private CoinChangeListener3 clickListener;
    private boolean doubleAvailable = true;
    private TurnResult rewardBean;
    private TextView littleCoinText;
    private TextView moreCoinText;
    private TextView multiplierText;
    private TextView extractText;
    private View doubleButton;
    private AbConfig abConfig;
    private Random random;
    private boolean extractMode;
    /**
     * show casts this to Activity for preloading, so the dialog must be built with an Activity.
     */
    private Context context3;


    public RewardDialog(@NonNull Context context, String msg, String btnMsg2, boolean dismiss,
                        long coinBaseCount, long extraCoins) {
        super(context, R.layout.ji_turn_dialog_reward, msg, btnMsg2, dismiss, coinBaseCount,extraCoins);
        // The turntable singleton supplies abConfig, and the parent's count gets the task
        // manager's maximum.
        rewardController = TurntableManager.getInstance();
        if(rewardController!= null) {
            abConfig = rewardController.getAbConfig();
        }

        this.context3 = context;
        this.count = AdManager.getTaskManager().getMaxCount();
    }


    @Override
    public void show() {
        super.show();
        // Runs after the parent's show; it dismisses when the reward, config or controller is
        // missing, and the check below then stops show as well.
        setUpViews();
        if(rewardBean == null || abConfig == null || rewardController == null) {
            return;
        }
        initViews();

        unregisterAdListener();

        if(callback!= null) {
            callback.setBonus(""+bonusAmount);
        }

        StaticsEvents.sendWithConfig(rewardController.getRewardPosition(),callback);

        // Throws ClassCastException if the constructor got a non-Activity context.
        rewardController.preloadAd((Activity) context3);
    }

    private void setUpViews() {

        if(rewardBean == null || abConfig == null || rewardController == null) {
            dismiss();
            return;
        }

        // From multiplier 2 up the bonus is coins times (multiplier minus one), else it equals
        // coins: 100 coins at multiplier 3 gives 200, at 1 or 2 gives 100.
        int multiple = abConfig.getMultiplierCount();

        if (multiple >= 2) {
            bonusAmount = coins * (multiple - 1);
        } else {
            bonusAmount = coins;
        }
    }

    /**
     * Only sets the extract label: the extract string in extract mode, the gift-receiver string
     * otherwise; initViews must have found extractText first.
     */
    private void unregisterAdListener() {
        if (extractMode) {
            extractText.setText(getContext().getResources().getString(R.string.ji_turn_turntable_extract));
        } else {
            extractText.setText(getContext().getResources().getString(R.string.ji_turn_turntable_gift_receiver));
        }
    }

    private void initViews() {
        littleCoinText = (TextView) findViewById(R.id.tv_coin_little);
        moreCoinText = (TextView) findViewById(R.id.tv_coin_more);
        multiplierText = (TextView) findViewById(R.id.tv_three);
        extractText = (TextView) findViewById(R.id.tv_extract);

        Resources resources = littleCoinText.getResources();

        littleCoinText.setText("+" + coins + " " + resources.getString(R.string.ji_coupons_big));
        long sumAmount = coins + bonusAmount;
        moreCoinText.setText("+" + sumAmount + " " + resources.getString(R.string.ji_coupons_big));
        // Ratio of total to base: 300/100 gives 3.0, and 30 % 10 is 0, so the label reads X3 with
        // the decimal dropped. With the bonus rule the ratio is at least 2, so the label hides
        // only at 0 coins, where the ratio is NaN.
        double v = sumAmount * 1.0 / (coins * 1.0);
        multiplierText.setText("X" + (v * 10 % 10 != 0 ? String.valueOf(v) : String.valueOf((int) v)));
        multiplierText.setVisibility(v >= 2 ? View.VISIBLE : View.GONE);

        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(resources.getString(R.string.ji_reward_double_tip_1));
        spanUtils.append(" "+sumAmount+" ");
        spanUtils.setForegroundColor(resources.getColor(R.color.reward_color_obtain_dialog_msg_3));
        spanUtils.append(resources.getString(R.string.ji_reward_double_tip_2));
        moneyMsgView.setText(spanUtils.create());


        doubleButton = findViewById(R.id.double_parent);
        Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ji_scale_buttom);
        doubleButton.startAnimation(scaleAnimation);
        doubleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Without a listener the click only closes the dialog; otherwise the first
                // forwarded click carries doubleAvailable true and every later one false.
                if (clickListener == null) {
                    dismiss();
                } else {
                    clickListener.clickDoubleReward(bonusAmount, rewardBean, callback , RewardDialog.this , doubleAvailable);
                    doubleAvailable = false;
                }
            }
        });

        extractText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StaticsEvents.reportWithConfig("s_ad_close",callback);

                // The first tap tries a native ad and stops if one shows; a tap where no ad shows,
                // or any later tap, goes to registerAdListener.
                if(!isShown) {
                    isShown = true;
                    if(showNativeAd(adContainer , getAdPosition())) {
                        return;
                    }
                }

                registerAdListener();
            }
        });


    }

    @Override
    protected void bindContent() {

        // random is created here and reused by registerAdListener, so this must run before the
        // extract action.
        random = new Random();

        // r1 spans 0..100: with probability 30, values 0..30 open a gift and 31..100 extract, and
        // a probability of 0 or less always extracts.
        int r1 = random.nextInt(101);
        int probability = abConfig.getGiftProbability();
        extractMode = (r1 > probability) || (probability <= 0);
        LogUtils.info(TAG, "领取礼包的几率：" + probability + " 随机率：" + r1);

        // Child slot A configures the dialog's native ad; slot D goes with the extract action.
        AdSlotConfig c = callback == null ? null : callback.getChild("A");

        rewardController.showNativeAdWithRefresh(getHostActivity() , adContainer , c);
    }



    protected void registerAdListener() {
        if (clickListener != null) {
            if (extractMode) {
                boolean coup = false;
                int r1 = random.nextInt(101);
                int finishedCount = rewardController.getFinishedCount();
                // Forced-video chance by finished spins: 10 for 1 to 5, 20 for 7 to 10, 30
                // otherwise, including 0 and 6. With 3 spins and the switch on, r1 of 0..9 forces
                // it.
                int prob = 30;

                if (finishedCount > 0 && finishedCount <= 5) {
                    prob = 10;
                } else if (finishedCount > 6 && finishedCount <= 10) {
                    prob = 20;
                }
                boolean swi = abConfig.isForceVideoEnabled();

                LogUtils.info(TAG, "刮卡奖励：random：" + r1 +
                        " ab强制激励视频：" + prob + " 强制激励视频开关：" + swi);

                //判断强制视频：开关开启且随机率成立
                if (r1 < prob && swi) {
                    coup = true;
                }
                AdSlotConfig c = callback == null ? null : callback.getChild("D");
                clickListener.clickExtract(rewardBean, coup , c);
            } else {
                LogUtils.info(TAG, "领取礼盒");
                clickListener.clickOpenGift();
            }
        }

        // Dismisses whether or not a listener is set.
        dismiss();
    }

    @Override
    protected int getAdPosition() {
        return rewardController.getNativePosition2();
    }

    public void setExtractMode(boolean mode) {
        // Passes the flag to the controller's auto-switch for native position 2; extractMode
        // itself is set only in bindContent.
        rewardController.setAutoSwitch(mode);
    }

    public void setRewardBean(TurnResult rewardBean) {
        this.rewardBean = rewardBean;
    }

    public void setClickListener(CoinChangeListener3 clickListener) {
        this.clickListener = clickListener;
    }



}
