/*
 * Shows an animated daily reward badge whose look and motion follow the manager's daily state. It
 * builds a 48 by 70 dp Lottie view. refreshProgress picks one of two asset sets by reward type,
 * then either loops the animation or holds it still once the finished count reaches the target. It
 * refreshes on creation, on attach, and on coin or finished-turn callbacks, and it listens only
 * between attach and detach.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.luckmodule.turntable.bean.DailyRewardConfig;

import unnamed.CoinChangeListener;
import unnamed.TurntableController;
import unnamed.TurntableManager;

public class DailyRewardView extends ConstraintLayout implements CoinChangeListener {

    /**
     * Taken from TurntableManager.getInstance(); when it is null, refreshes use fallback values
     * and no listener is added.
     */
    private TurntableController mManager;
    private LottieAnimationView mImage;

    public DailyRewardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        int widthPx = DensityUtils.dpToPx(context, 48);
        int heightPx = DensityUtils.dpToPx(context, 70);
        mManager = TurntableManager.getInstance();
        mImage = new LottieAnimationView(context);
        LayoutParams lparams = new LayoutParams(widthPx, heightPx);
        addView(mImage, lparams);
        refreshProgress();
    }

    private void refreshProgress() {
        // Fallbacks used without a manager: zero finished against a target of 20 with the first
        // asset set, so the animation keeps looping.
        int completeCount = 0;
        int targetCount = 20;

        boolean isBig = true;
        if (mManager != null) {
            completeCount = mManager.getFinishedCount();
            DailyRewardConfig config = mManager.getDailyRewardConfig();
            targetCount = config.getTargetCount();
            // Type 400 selects the first asset set; any other value selects the second.
            isBig = config.getRewardType() == 400;
        }
        if (isBig) {
            mImage.setAnimation("ll/daily/one/data.json");
            mImage.setImageAssetsFolder("ll/daily/one/images/");
            // Both branches loop indefinitely; whether the animation plays is decided below.
            mImage.setRepeatCount(LottieDrawable.INFINITE);
        } else {
            mImage.setAnimation("ll/daily/two/data.json");
            mImage.setImageAssetsFolder("ll/daily/two/images/");
            mImage.setRepeatCount(LottieDrawable.INFINITE);
        }
        // Example: 12 finished of 20 keeps playing, while 20 of 20 stops.
        if (completeCount < targetCount) {
            mImage.playAnimation();
        } else {
            // cancelAnimation is called only while the animation is running.
            if (mImage.isAnimating()) {
                mImage.cancelAnimation();
            }
            // 显示第一帧 实现静止
            mImage.setFrame(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (null != mManager) {
            mManager.addCoinListener(this);
        }
        // Refreshes again on attach because the counts may have changed while the view was
        // detached.
        refreshProgress();
    }

    @Override
    public void onCoinChange(long allCoins) {
        if (null != mManager) {
            refreshProgress();
        }
    }

    @Override
    public void onRewardCoinChange(long rewardCoins) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mManager) {
            mManager.removeCoinListener(this);
        }
    }

    @Override
    public void onTruntableFinishTurnsChange() {
        if (mManager != null) {
            refreshProgress();
        }
    }

    public DailyRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DailyRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
