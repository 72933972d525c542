/*
 * A FrameLayout overlay that lifts a reward child (show_reward_fly) off a target view and flies it
 * to a point around the screen's horizontal centre, a third of the way down, enlarging it
 * threefold. While it is there, a money value counts from start to end through the listener. The
 * child then flies back and the target is shown again. setTargetView keeps the float child laid
 * out over the target through a global layout listener. animateFloat chains the forward set, then
 * the count, or a 300 ms pause if the amounts are equal, then the back set, then
 * onFloatChangeFinish. Detaching removes the layout listener and cancels all animators.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.scard.R;

import java.lang.ref.WeakReference;

public class ShowRewardView extends FrameLayout {

    private View floatView;
    private View targetView;

    private int screenWidth;
    private int screenHeight;

    private ValueAnimator moneyAnimator;
    private AnimatorSet forwardAnimator;
    private AnimatorSet backAnimator;

    private WeakReference<FloatListener> listenerRef;

    /**
     * Top-left and bottom-right corners of the float view in this layout's coordinates, recomputed
     * on every global layout of the target.
     */
    private Point[] floatBounds;
    /**
     * The target's screen position, written by the layout listener; until the first layout it
     * stays (0, 0), and animateFloat computes its displacement from it.
     */
    private int[] targetLocation = new int[2];
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Amounts from the last animateFloat call; if either changes, the old animators are discarded
     * and rebuilt.
     */
    private int startMoney;
    private int endMoney;

    public ShowRewardView(@NonNull Context context) {
        this(context, null);
    }

    public ShowRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated children must include this id; the view stays hidden until the forward
        // animation starts.
        floatView = findViewById(R.id.show_reward_fly);
        floatView.setVisibility(View.INVISIBLE);
        screenWidth = DensityUtils.getScreenWidth(getContext());
        screenHeight = DensityUtils.getScreenHeight(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise chain into the next animator.
        removeLayoutListener();
        cancelAnimators();
    }

    public void setFloatViewListenter(FloatListener listenter) {
        this.listenerRef = new WeakReference<>(listenter);
    }

    /**
     * Setting the fields to null makes the next animateFloat build fresh sets.
     */
    private void cancelAnimators() {
        if (forwardAnimator != null) {
            forwardAnimator.removeAllListeners();
            forwardAnimator.cancel();
            forwardAnimator = null;
        }
        if (backAnimator != null) {
            backAnimator.removeAllListeners();
            backAnimator.cancel();
            backAnimator = null;
        }
        if (moneyAnimator != null) {
            moneyAnimator.removeAllListeners();
            moneyAnimator.removeAllUpdateListeners();
            moneyAnimator.cancel();
            moneyAnimator = null;
        }
    }

    private void removeLayoutListener() {
        try {
            if (targetView != null) {
                // The listener-removal method was renamed at API 16; errors such as a
                // no-longer-alive observer are printed and ignored.
                if (Build.VERSION.SDK_INT >= 16) {
                    targetView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                } else {
                    targetView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTargetView(View targetView) {
        // The listener on any previous target is removed first, so only one is registered at a
        // time.
        removeLayoutListener();
        this.targetView = targetView;
        if (this.targetView != null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ShowRewardView.this.targetView.getLocationOnScreen(targetLocation);

                    int[] xy = new int[2];
                    ShowRewardView.this.getLocationOnScreen(xy);

                    // The target's offset inside this layout; the float view keeps its own
                    // measured size and is placed with its top-left at that offset.
                    int start_X = targetLocation[0] - xy[0];
                    int start_Y = targetLocation[1] - xy[1];

                    floatBounds = new Point[2];
                    floatBounds[0] = new Point(start_X, start_Y);
                    floatBounds[1] = new Point(start_X + floatView.getWidth(), start_Y + floatView.getHeight());

                    layoutFloatView();
                }
            };
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private void layoutFloatView() {
        // Sets the child's position directly rather than through FrameLayout's layout pass; this
        // runs on every global layout of the target.
        floatView.layout(floatBounds[0].x, floatBounds[0].y, floatBounds[1].x, floatBounds[1].y);
    }

    public synchronized void animateFloat(final int startMoney, final int endMoney) {

        // With the same amounts, the existing forward and back sets are reused, including the
        // displacement captured when they were built.
        if (this.startMoney != startMoney || this.endMoney != endMoney) {
            cancelAnimators();
        }

        this.startMoney = startMoney;
        this.endMoney = endMoney;

        // Moves the float view so its centre lands at the screen's horizontal centre and its top
        // at one third of the height. On a 1080x1920 screen, with the target at (100, 1500) and
        // the float view 60 px wide, dx = 540 - 100 - 30 = 410 and dy = 640 - 1500 = -860.
        float displacement_X = (screenWidth / 2.0f) - targetLocation[0] - (floatView.getWidth() / 2.0f);
        float displacement_Y = (screenHeight / 3.0f) - targetLocation[1];

        if (targetView != null) {
            targetView.setVisibility(View.INVISIBLE);
        }

        if (moneyAnimator != null) {
            moneyAnimator.removeAllListeners();
            moneyAnimator.removeAllUpdateListeners();
            moneyAnimator.cancel();
        }

        moneyAnimator = ValueAnimator.ofInt(this.startMoney, this.endMoney);
        // Integer division comes first, then 400 ms per 500 units, clamped to 500–800 ms. A
        // difference under 1000 therefore lasts 500 ms (700 gives 1 × 400, raised to 500), and
        // 1000 or more lasts 800 ms.
        long duration = 800 / 2 * (long) (Math.abs(this.startMoney - this.endMoney) / 500);
        if (duration < 500) {
            duration = 500;
        } else if (duration > 800) {
            duration = 800;
        }

        moneyAnimator.setDuration(duration);
        moneyAnimator.setRepeatCount(0);
        moneyAnimator.setInterpolator(new LinearInterpolator());
        moneyAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the count ends, the float view flies back.
                if (backAnimator != null) {
                    backAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        moneyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame reports the current amount together with the final one.
                int value = (int) animation.getAnimatedValue();
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onFloatMoneyChange(value, ShowRewardView.this.endMoney);
                }
            }
        });

        // Built once and reused until cancelAnimators clears it.
        if (forwardAnimator == null) {

            forwardAnimator = new AnimatorSet();
            ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(floatView, "scaleX", 1f, 3.0f);
            ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(floatView, "scaleY", 1f, 3.0f);
            ObjectAnimator moveAnimX = ObjectAnimator.ofFloat(floatView, "translationX", displacement_X);
            ObjectAnimator moveAnimY = ObjectAnimator.ofFloat(floatView, "translationY", displacement_Y);
            forwardAnimator.setDuration(330);
            forwardAnimator.playTogether(moveAnimX, moveAnimY, scaleAnimX, scaleAnimY);
            forwardAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    targetView.setVisibility(View.INVISIBLE);
                    floatView.setVisibility(View.VISIBLE);
                    if (listenerRef != null && listenerRef.get() != null) {
                        listenerRef.get().onFloatChangeStart(ShowRewardView.this.startMoney);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // If there is nothing to count, the view holds for 300 ms before returning;
                    // otherwise counting starts 10 ms later. The runnables read the animator
                    // fields when they run.
                    if (ShowRewardView.this.startMoney != ShowRewardView.this.endMoney) {
                        floatView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (moneyAnimator != null) {
                                    moneyAnimator.start();
                                }
                            }
                        }, 10);
                    } else {
                        floatView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (backAnimator != null) {
                                    backAnimator.start();
                                }
                            }
                        }, 300);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }

        if (backAnimator == null) {

            AnimatorSet moneyBackSet;
            ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(floatView, "scaleX", 3.0f, 1f);
            ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(floatView, "scaleY", 3.0f, 1f);
            // Translation back to 0 returns the view to its laid-out spot over the target.
            ObjectAnimator moveAnimX = ObjectAnimator.ofFloat(floatView, "translationX", 0f);
            ObjectAnimator moveAnimY = ObjectAnimator.ofFloat(floatView, "translationY", 0f);
            moneyBackSet = new AnimatorSet();
            moneyBackSet.setDuration(330);
            moneyBackSet.playTogether(moveAnimX, moveAnimY, scaleAnimX, scaleAnimY);
            moneyBackSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (listenerRef != null && listenerRef.get() != null) {
                        listenerRef.get().onFloatChangeFinish(ShowRewardView.this.endMoney);
                    }
                    // Runs after the finish callback: the target reappears and the float view is
                    // hidden.
                    targetView.setVisibility(View.VISIBLE);
                    floatView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            // 记录一份作为复位动画
            backAnimator = moneyBackSet;
        }
        forwardAnimator.start();
    }

    /**
     * Callbacks arrive in this order: onFloatChangeStart, then onFloatMoneyChange on each frame
     * (only when the amounts differ), then onFloatChangeFinish.
     */
    public interface FloatListener {
        void onFloatChangeStart(int startMoney);

        void onFloatChangeFinish(int endMoney);

        void onFloatMoneyChange(int animatedValue, int endMoney);
    }
}
