/*
 * Flies coin views from where they sit toward the spot the draggable coin widget last reported,
 * shrinking each one on the way. A handler message carrying a DelayedView starts one flight.
 * createFlyAnimation joins a position animator, built around a randomized control point from
 * calcControlPoint, with two scale animators in one AnimatorSet. The target is read from PrefStore
 * under drag_x and drag_Y, which DragView writes when a drag ends. A shared count of running
 * flights decides when the coin container is emptied.
 */
package com.ji.rewardsdk.taskmodule.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.DensityUtils;

import unnamed.PointEvaluator;
import unnamed.PrefStore;
import unnamed.ViewPositionUpdater;

/**
 * 金币收集动画
 */
public class CoinCollectionLayout extends RelativeLayout {

    private RelativeLayout layoutContainer;
    private int smallSize;
    private int largeSize;
    private int offsetX;
    private int animatingCount=0;
    private int dragOffsetY;

    public CoinCollectionLayout(Context context) {
        this(context, null);
    }

    public int getStatusBarHeight() {
        // 获得状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    public CoinCollectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinCollectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        int screenWidth = DensityUtils.getScreenWidth(context);
        int screenHeight = DensityUtils.getScreenHeight(context);
        smallSize = DensityUtils.dpToPx(context, 30);
        largeSize = DensityUtils.dpToPx(context, 135);
        int height = (int) (DensityUtils.getScreenWidth(getContext()) * 0.15);
        // dragOffsetY is 15% of the screen width scaled by 160/150 and rounded; on a
        // 1080-pixel-wide screen that is 162 * 160 / 150 = 172.8, rounded to 173.
        dragOffsetY = (int) (height * 1.0f * 160 / 150 + 0.5f);
        getStatusBarHeight();
        LayoutInflater.from(context).inflate(R.layout.ji_layout_coin_collection, this, true);
        layoutContainer = (RelativeLayout) findViewById(R.id.layout_coin_container);
        int padding = DensityUtils.dpToPx(context, 15);
        int right = DensityUtils.getScreenWidth(context);
        Path animatePath = new Path();
        // A ColorDrawable of 0 is fully transparent, so only the coins show.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private static class DelayedView {
        View view;
    }

    private static class MessageHandler extends Handler {
    }

    private MessageHandler mHandler = new MessageHandler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a DelayedView, or the cast fails.
            DelayedView delayedView = (DelayedView) msg.obj;
            playCollectAnimation(delayedView.view);
        }
    };

    private void playCollectAnimation(View view) {
        AnimatorSet animatorSet = createFlyAnimation(view);
        animatorSet.start();
    }

    /**
     * Each call counts one more running coin and each finished flight counts one less, so the
     * container is cleared only when the last running coin finishes.
     */
    private AnimatorSet createFlyAnimation(final View view) {
        animatingCount++;
        // Both keys default to 0, so with nothing stored the coin heads for the left edge, just
        // above the top.
        int dragRightX = PrefStore.getInt("drag_x", 0);
        int dragRightY = PrefStore.getInt("drag_Y", 0);
        // The stored y is the widget's bottom edge; the target moves up by half of dragOffsetY,
        // e.g. 1500 - 173 / 2 = 1500 - 86 = 1414.
        dragRightY = dragRightY - dragOffsetY / 2;
        PointF controlPoint = calcControlPoint(view, dragRightX, dragRightY);
        // The flight starts at the view's current x and y and ends at the stored x plus a third of
        // offsetX; ViewPositionUpdater receives each frame's point.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointEvaluator(controlPoint),
                new PointF(view.getX(), view.getY()), new PointF((dragRightX + offsetX / 3) * 1.0f, (dragRightY * 1.0f)));
        valueAnimator.addUpdateListener(new ViewPositionUpdater(view));

        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Alpha 0 hides the coin at the target at once, because the container is emptied
                // only after the last flight.
                view.setAlpha(0.0f);
                CoinCollectionLayout.this.animatingCount--;
                if (view != null && CoinCollectionLayout.this.animatingCount==0) {
                    CoinCollectionLayout.this.layoutContainer.removeAllViews();
                }
            }
        });
        valueAnimator.setTarget(view);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.2f);
        AnimatorSet animatorSet = new AnimatorSet();
        // The duration set on the AnimatorSet applies to all three children, so the flight and the
        // shrink to 20% end together after 800 ms.
        animatorSet.setDuration(800);
        animatorSet.playTogether(valueAnimator, scaleXAnim, scaleYAnim);
        return animatorSet;
    }

    /**
     * Centers a point in the box spanned by start and goal, then pushes it up or down by a random
     * share. Top and bottom may be swapped, but only their average is used.
     */
    private PointF calcControlPoint(View view, int goalX, int goalY) {
        RectF rectF = new RectF();
        if (view.getX() > goalX) {
            rectF.left = goalX;
            rectF.right = view.getX();
        } else {
            rectF.left = view.getX();
            rectF.right = goalX;
        }
        if (view.getY() > goalY) {
            rectF.bottom = goalY;
            rectF.top = view.getY();
        } else {
            rectF.bottom = view.getY();
            rectF.top = goalY;
        }
        float controlX = (rectF.right + rectF.left) / 2;
        float controlY = (rectF.top + rectF.bottom) / 2;

        // k lies in [0, 50); when its integer part divides by 3 the point moves down, otherwise
        // up, by k/50 of its own y. For start (100, 800) and goal (600, 200) the center is (350,
        // 500); k = 30.4 gives 804, k = 20.0 gives 300.
        double k = Math.random() * 50;
        boolean downward = ((int) k) % 3 == 0;
        controlY += (downward ? 1 : -1) * (float) (controlY * k / 50);
        return new PointF(controlX, controlY);
    }
}
