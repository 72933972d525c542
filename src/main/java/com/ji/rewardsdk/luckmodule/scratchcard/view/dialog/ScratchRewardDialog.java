/*
 * Shows the scratch-card reward popup. show() reads the multiplier from the ad loader's config,
 * derives the base and bonus coin amounts, fills the coin labels and the claim-button text,
 * reports a statistics event and preloads an ad. setReward must be called before show(), or the
 * dialog dismisses itself. The listener is optional; without it both buttons end by closing the
 * dialog. bindContent puts a feed ad into the ad container using the "A" child slot config, and
 * the claim path hands the listener the "D" child slot config.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.common.utils.SpanUtils;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.scard.R;
import com.calrero.fwk.utils.LogUtils;

import java.util.Random;

import unnamed.AbConfig;
import unnamed.AdLoader2;
import unnamed.AdManager;
import unnamed.AdManager3;
import unnamed.AdSlotConfig;
import unnamed.ExtractListener;
import unnamed.RewardDialog2;

public class ScratchRewardDialog extends RewardDialog2 {
    private final static String TAG = ScratchRewardDialog.class.getSimpleName();
    private ScratchCardResult reward;
    private ExtractListener rewardListener;
    private Context context2;
    private boolean giftBox;

    private TextView coinLittleText;
    private TextView coinMoreText;
    private TextView tripleText;
    private TextView extractText;
    private View doubleParent;

    private AbConfig config;
    private AdLoader2 manager;
    private Random random;

    /**
     * 是否可以继续点击'领取奖励翻倍按钮'
     */
    private boolean canDouble = true;
    private int multiple;

    public ScratchRewardDialog(@NonNull Context context, String title, String message, boolean isShow, long type_shake, long type_scratch) {
        super(context, R.layout.ji_scard_dialog_scratch_reward, title, message, isShow, type_shake, type_scratch);
        this.context2 = context;


        manager = AdManager3.getInstance();

        count = AdManager.getTaskManager().getMaxCount();
    }

    @Override
    public void show() {
        super.show();

        setUpViews();
        if (reward == null || config == null || manager == null) {
            return;
        }

        initViews();

        // Must run after initViews, which is where extractText is looked up.
        unregisterAdListener();

        StaticsEvents.reportWithConfig(AdManager.getInstance().getSlotKey(), callback);

        // The cast requires the dialog to be built with an Activity context; any other Context
        // throws ClassCastException here.
        manager.preload((Activity) context2);
    }


    private void setUpViews() {
        random = new Random();
        if (manager != null) {
            config = manager.getConfig();
        }
        // dismiss() does not return, so the method returns explicitly when reward or config is
        // missing.
        if (reward == null || config == null || manager == null) {
            dismiss();
            return;
        }
        // 进行数据填充
        coins = reward.getReward().getRewardCoin();
        // Worked example: a card worth 100 coins with a multiplier of 3 gives bonusAmount 100 * (3
        // - 1) = 200, so the doubled claim totals 300. A multiplier of 1 gives no bonus.
        multiple = config.getMultiplierCount();
        bonusAmount = coins * (multiple -1);
        LogUtils.log(TAG,"刮卡奖励，未翻倍。单位金币："+coins+ " 翻倍倍数："+multiple );
    }

    /**
     * 决定领取按钮的文案
     */
    private void unregisterAdListener() {

        int random_ = random.nextInt(100 + 1);
        int ControlExtract = config.getGiftProbability();
        giftBox = random_ > ControlExtract || ControlExtract <= 0;
        giftBox = true;
        LogUtils.log(TAG,"领取礼包的几率："+ControlExtract + " 随机率："+random_);

        // The text chosen here lines up with the branch registerAdListener later takes, since both
        // read giftBox.
        if(giftBox){
            extractText.setText(getContext().getResources().getString(R.string.ji_scard_scratch_extract));
        }else{
            extractText.setText(getContext().getResources().getString(R.string.ji_scard_scratch_gift_receiver));
        }

    }

    private void initViews() {
        coinLittleText = findViewById(R.id.tv_coin_little);
        coinMoreText = findViewById(R.id.tv_coin_more);
        tripleText = findViewById(R.id.tv_three);
        extractText = findViewById(R.id.tv_extract);
        Resources resources = coinLittleText.getResources();
        coinLittleText.setText("+" + coins + " " + resources.getString(R.string.ji_coupons_big));
        long sum_coin = coins + bonusAmount;
        coinMoreText.setText("+" + sum_coin  + " " + resources.getString(R.string.ji_coupons_big));
        // Because sum_coin equals coins * multiple, the ratio works out to the configured
        // multiple. With zero coins it is NaN, which fails the >= 2 test below and keeps the badge
        // hidden.
        double ratio = sum_coin * 1.0 / (coins *1.0 );
        // The tenths test picks integer formatting: a ratio of 3.0 gives 30 % 10 == 0 and shows
        // "X3", while 2.5 gives 25 % 10 == 5 and shows "X2.5".
        tripleText.setText("X" + ((ratio * 10) % 10 == 0 ? String.valueOf((int) ratio) : String.valueOf(ratio)));
        // The multiplier badge appears only for ratios of 2 or more.
        tripleText.setVisibility(ratio >= 2 ? View.VISIBLE : View.GONE);

        TextView tvMsg = this.moneyMsgView;
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(resources.getString(R.string.ji_reward_double_tip_1));
        // The message quotes the doubled total, not the base coins.
        spanUtils.append(" " + sum_coin + " ");
        spanUtils.setForegroundColor(resources.getColor(R.color.reward_color_obtain_dialog_msg_3));
        spanUtils.append(resources.getString(R.string.ji_reward_double_tip_2));
        tvMsg.setText(spanUtils.create());

        doubleParent = findViewById(R.id.double_parent);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ji_scale_buttom);
        doubleParent.startAnimation(animation);
        doubleParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener there is nothing to credit, so the button only closes the
                // dialog.
                if (rewardListener == null) {
                    dismiss();
                    return;
                }
                // canDouble is passed before it is cleared, so the listener sees true on the first
                // click only and false on every later click.
                rewardListener.clickDoubleReward(bonusAmount, reward, callback, ScratchRewardDialog.this,canDouble);
                canDouble = false;
            }
        });





        extractText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported on every click, including one that only opens the native ad.
                StaticsEvents.reportWithConfig("s_ad_close",callback);
                // The first click tries a native ad. If showNativeAd returns true the click ends
                // there and the next click goes on to the claim; otherwise the claim runs at once.
                if(!isShown){
                    isShown = true;
                    if (showNativeAd(adContainer, getAdPosition())) {
                        return;
                    }
                }
                registerAdListener();
            }
        });

    }

    /**
     * 处理领取按钮的点击并关闭弹窗
     */
    protected void registerAdListener() {

        if (rewardListener != null) {
            if (giftBox) {
                int random_ = random.nextInt(100 + 1); //随机激励视频
                int AbtestSpreValue = config.getForceVideoRate();
                boolean iqSwitch = config.isForceVideoEnabled();// 激励开关
                LogUtils.log(TAG, "刮卡奖励：random：" + random_ + " ab强制激励视频：" +AbtestSpreValue + " 强制激励视频开关：" + iqSwitch);
                // Example: with a force rate of 30 and the switch on, draws 0 to 29 out of the 0
                // to 100 range force the rewarded video, about 30 in 101. A rate of 0 or the
                // switch off never forces it.
                boolean btn_type = random_ < AbtestSpreValue && AbtestSpreValue > 0 && iqSwitch;
                // With no callback the listener receives a null slot config.
                AdSlotConfig config3 = callback == null ? null : callback.getChild("D");
                rewardListener.clickExtract(reward, btn_type, config3);
            } else {
                //领取礼盒
                LogUtils.log(TAG, "领取礼盒");
                rewardListener.clickGift();
            }

        }
        // The dialog closes on both branches and also when no listener is set.
        dismiss();
    }


    @Override
    protected int getAdPosition() {
        return manager.getFeedTaskId();
    }

    public void setDismissEnabled(boolean enabled) {
        // Only forwards the flag to the ad loader's banner visibility; nothing about this dialog's
        // own dismissal changes here.
        manager.setBannerVisible(enabled);
    }

    /**
     * 上层传递的刮卡数据
     */
    public void setReward(ScratchCardResult reward) {
        this.reward = reward;
    }

    /**
     * 对外体现的领取金币的点击回调
     */
    public void setRewardListener(ExtractListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    protected void bindContent() {

        AdSlotConfig config2 = callback == null ? null : callback.getChild("A");

        // Uses the host activity and the "A" child config, or null when no callback is set.
        manager.showFeed(getHostActivity(), adContainer, config2);
    }
}
