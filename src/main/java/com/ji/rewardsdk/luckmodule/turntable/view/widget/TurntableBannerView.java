/*
 * Builds a turntable entrance banner in code. A background image, a looping Lottie animation and
 * an inflated title are added as children and positioned by a ConstraintSet applied to this view,
 * which applyTo requires to be a ConstraintLayout. The animation plays only while the view reports
 * VISIBLE and is cancelled when hidden or detached. Two overrides supply a fixed statistics key
 * and send the click event.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;

import com.airbnb.lottie.LottieAnimationView;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.turnsdk.R;

public class TurntableBannerView extends BaseTurntableEntranceView implements View.OnClickListener {

    private ImageView imageView;
    private LottieAnimationView mAnimationView;
    private View centerTitleView;

    public TurntableBannerView(@NonNull Context context) {
        this(context, null);
    }

    public TurntableBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurntableBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Clears any existing children so the layout is built from scratch.
        removeAllViews();
        imageView = new ImageView(getContext());
        // ConstraintSet matches views by id, so each child needs its id before the set is cloned.
        imageView.setId(R.id.ji_turn_image_turntable_banner);
        imageView.setBackgroundResource(R.drawable.ji_turn_bg_turntable_banner);

        // Inflated without attaching so it can be added last; the banner_center constraints below
        // reach it only if the layout's root carries that id.
        centerTitleView = LayoutInflater.from(getContext()).inflate(R.layout.ji_turn_view_banner_title, this, false);

        mAnimationView = new LottieAnimationView(getContext());

        mAnimationView.setId(R.id.ji_turn_image_turntable_banner_anim);
        mAnimationView.setAnimation("ll/turnba/banner/data.json");
        mAnimationView.setImageAssetsFolder("ll/turnba/banner/images/");
        mAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        // Add order sets drawing order, with the image at the back and the title on top.
        addView(imageView);
        addView(mAnimationView);
        addView(centerTitleView);
        // clone runs after all three addView calls so the set captures every child before it is
        // edited and applied.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        // The background image spans the parent's width, is pinned to the top, and has its
        // remaining dimension fixed by the 234:984 ratio.
        set.constrainWidth(R.id.ji_turn_image_turntable_banner, ConstraintSet.MATCH_CONSTRAINT);
        set.constrainHeight(R.id.ji_turn_image_turntable_banner, ConstraintSet.MATCH_CONSTRAINT);
        set.connect(R.id.ji_turn_image_turntable_banner, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(R.id.ji_turn_image_turntable_banner, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(R.id.ji_turn_image_turntable_banner, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.setDimensionRatio(R.id.ji_turn_image_turntable_banner, "W,234:984");

        // The animation is a square as tall as the banner, aligned to the banner's end edge.
        set.constrainWidth(R.id.ji_turn_image_turntable_banner_anim, ConstraintSet.MATCH_CONSTRAINT);
        set.constrainHeight(R.id.ji_turn_image_turntable_banner_anim, ConstraintSet.MATCH_CONSTRAINT);
        set.connect(R.id.ji_turn_image_turntable_banner_anim, ConstraintSet.END, R.id.ji_turn_image_turntable_banner, ConstraintSet.END);
        set.connect(R.id.ji_turn_image_turntable_banner_anim, ConstraintSet.TOP, R.id.ji_turn_image_turntable_banner, ConstraintSet.TOP);
        set.connect(R.id.ji_turn_image_turntable_banner_anim, ConstraintSet.BOTTOM, R.id.ji_turn_image_turntable_banner, ConstraintSet.BOTTOM);
        set.setDimensionRatio(R.id.ji_turn_image_turntable_banner_anim, "H,1:1");

        // The title is centred over the banner, fills its height, and takes 40% of the parent's
        // width.
        set.constrainWidth(R.id.banner_center, ConstraintSet.MATCH_CONSTRAINT);
        set.constrainHeight(R.id.banner_center, ConstraintSet.MATCH_CONSTRAINT);
        set.connect(R.id.banner_center, ConstraintSet.START, R.id.ji_turn_image_turntable_banner, ConstraintSet.START);
        set.connect(R.id.banner_center, ConstraintSet.END, R.id.ji_turn_image_turntable_banner, ConstraintSet.END);
        set.connect(R.id.banner_center, ConstraintSet.TOP, R.id.ji_turn_image_turntable_banner, ConstraintSet.TOP);
        set.connect(R.id.banner_center, ConstraintSet.BOTTOM, R.id.ji_turn_image_turntable_banner, ConstraintSet.BOTTOM);
        set.constrainPercentWidth(R.id.banner_center,0.4f);
        set.applyTo(this);
    }


    /**
     * Cancels the infinitely repeating animation so it stops once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            if (mAnimationView != null) {
                mAnimationView.cancelAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This also runs when an ancestor's visibility changes, with that ancestor's new value, so
     * hiding a parent stops the animation too. playAnimation is called only here, so playback
     * first starts when a VISIBLE change arrives.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            if (visibility == VISIBLE) {
                if (mAnimationView != null && !mAnimationView.isAnimating()) {
                    mAnimationView.playAnimation();
                }
            } else {
                if (mAnimationView != null && mAnimationView.isAnimating()) {
                    mAnimationView.cancelAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fixed key returned for the entrance's jump-page statistics.
     */
    @Override
    protected String getJumpPageStaticKey2() {
        return "common_banner";
    }

    /**
     * Sends the click event with the given page-source value as its third argument; the other
     * arguments are fixed.
     */
    @Override
    protected void staticClickEvent(String pageFromVal) {
        StaticsEvents.sendEvent("wanzhuan_click_activity", "1", pageFromVal, null);
    }
}
