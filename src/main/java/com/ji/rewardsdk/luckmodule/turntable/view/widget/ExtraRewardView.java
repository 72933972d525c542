/*
 * Shows a 48dp icon that switches between a looping Lottie animation and a static image, depending
 * on whether any extra reward from the TurntableController is unlocked. While attached it is
 * registered as a CoinChangeListener; it refreshes once on attach and again whenever finished
 * turns or reward coins change.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.luckmodule.turntable.bean.RewardItem;
import com.ji.turnsdk.R;

import java.util.List;

import unnamed.CoinChangeListener;
import unnamed.TurntableController;
import unnamed.TurntableManager;

public class ExtraRewardView extends ConstraintLayout implements CoinChangeListener {

    private LottieAnimationView mAnimationView;

    /**
     * Fetched at the end of init; refreshRewardProgress uses it directly, so it must be set before
     * any refresh.
     */
    private TurntableController mTurntableManager;

    public ExtraRewardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ExtraRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExtraRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onCoinChange(long coins) {

    }

    @Override
    public void onTruntableFinishTurnsChange() {
        refreshRewardProgress();
    }

    @Override
    public void onRewardCoinChange(long coins) {
        refreshRewardProgress();
    }

    public void refreshRewardProgress() {
        // The list must be non-null; an empty list counts as nothing unlocked.
        List<RewardItem> rewardItems = mTurntableManager.getExtraRewards();

        boolean unlocked = false;
        // A single unlocked item is enough to start the animation.
        for(int i=0; i<rewardItems.size(); i++) {
            if(rewardItems.get(i).isUnlocked()) {
                unlocked = true;
                break;
            }
        }

        if(unlocked) {
            // Leaves a running animation alone, so repeated callbacks don't restart it.
            if(mAnimationView.isAnimating()) {
                return;
            }

            mAnimationView.setAnimation("ll/extra/data.json");
            mAnimationView.setImageAssetsFolder("ll/extra/images/");
            mAnimationView.setRepeatCount(ValueAnimator.INFINITE);

            mAnimationView.playAnimation();
        } else {
            if(mAnimationView.isAnimating()) {
                mAnimationView.cancelAnimation();
            }

            // Nothing unlocked: stops the loop and falls back to the static image also set in
            // init.
            mAnimationView.setImageResource(R.drawable.ji_turn_img_turntable_erwai);
        }
    }

    private void init(Context context) {
        mAnimationView = new LottieAnimationView(context);
        mAnimationView.setImageResource(R.drawable.ji_turn_img_turntable_erwai);

        int iconWidth = DensityUtils.dpToPx(context, 48);
        int iconHeight = DensityUtils.dpToPx(context, 48);
        LayoutParams layoutParams = new LayoutParams(iconWidth, iconHeight);

        addView(mAnimationView, layoutParams);

        mTurntableManager = TurntableManager.getInstance();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registers first, then refreshes, so the icon matches the current state without waiting
        // for a callback.
        if(mTurntableManager != null) {
            mTurntableManager.addCoinListener(this);
            refreshRewardProgress();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if(mTurntableManager != null) {
            mTurntableManager.removeCoinListener(this);
        }
    }
}
