/*
 * Plays a burst of coins flying from the scratch result area to a bottom tab. A pool of 20
 * pre-built coin images is placed at random, non-overlapping spots below the start point, and each
 * coin is posted through a Handler. Each coin then follows a ValueAnimator path, steered by a
 * computed control point, to the tab's centre while shrinking. Finished coins are detached and
 * returned to the pool. The animating flag stops a second startCollect from starting while a run
 * is in progress, and reset() empties the pool and cancels pending posts.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchPair;
import com.ji.scard.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PointEvaluator;
import unnamed.ViewPositionUpdater;

public class CoinCollectionAnimateView extends RelativeLayout {

    private RelativeLayout coinContainer;

    /**
     * Holds 15 dp in pixels; each coin is drawn at twice this size.
     */
    private int coinSize;

    /**
     * Pool of idle coin views; coins leave it when placed and come back when their flight ends.
     */
    private List<ImageView> coinViews;
    //刮卡结果视图的坐标
    private int[] startLocation;
    //底部tab的坐标
    private int[] endLocation;

    private boolean animating;
    // 均衡展示金币
    private int spreadRange;
    private int containerWidth;
    /**
     * Counts animations created in the current run; reaching 20 is what lets an ending coin clear
     * animating.
     */
    private int animatingCount;
    /**
     * Delay in ms applied to every coin message; startCollect resets it to zero.
     */
    private long stepDelay = 0;

    public CoinCollectionAnimateView(Context context) {
        this(context, null);
    }

    public CoinCollectionAnimateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinCollectionAnimateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        startLocation = new int[2];
        endLocation = new int[2];
        coinViews = new ArrayList<>();

        LayoutInflater.from(context).inflate(R.layout.ji_layout_coin_collection, this, true);

        coinContainer = findViewById(R.id.layout_coin_container);

        coinSize = DensityUtils.dpToPx(context, 15);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 预先生成20个金币
        for (int i = 0; i < 20; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.ji_icon_coin);
            coinViews.add(imageView);
        }

        // Vertical band, 50 dp in pixels, across which coins are scattered below the start point.
        spreadRange = DensityUtils.dpToPx(context, 50);
    }

    public void startCollect(int[] startLocation,  View tabView) {
        // The container must already be laid out. A zero width makes the x range below negative,
        // so coins scatter to the left of the start x.
        containerWidth = coinContainer.getWidth();
        //相对屏幕左上角
        this.startLocation[0] = startLocation[0];
        this.startLocation[1] = startLocation[1];

        tabView.getLocationOnScreen(this.endLocation);

        // The end point is the tab's horizontal centre at its top edge, in screen coordinates.
        this.endLocation[0] = this.endLocation[0] + tabView.getWidth() / 2;
        this.endLocation[1] = this.endLocation[1];

        // A call made during a run returns here, after the locations above have already been
        // overwritten.
        if (animating) {
            return;
        }
        animating = true;
        animatingCount = 0;
        this.stepDelay = 0;
        for (Iterator<ImageView> iterator = coinViews.iterator(); iterator.hasNext(); ) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(coinSize * 2, coinSize * 2);
            // x falls in [start x, start x + containerWidth - 2 * coinSize), keeping a coin of
            // width 2 * coinSize inside the container's width; y falls in (start y, start y +
            // spreadRange].
            int x = (int) (this.startLocation[0] + Math.random() * (containerWidth - coinSize * 2));
            int y = (int) (this.startLocation[1] + spreadRange - Math.random() * spreadRange);
            boolean intersect = false;
            // 间距，金币间防止重叠
            for (int i = 0; i < coinContainer.getChildCount(); i++) {
                View coin = coinContainer.getChildAt(i);
                double v1 = Math.pow(x - coin.getX(), 2);
                double v2 = Math.pow(y - coin.getY(), 2);
                double sqrt = Math.sqrt(v1 + v2);
                // Two coins count as overlapping when their top-left corners are closer than one
                // coin width plus 10 px; for coinSize 30 px that is 70 px.
                if (sqrt < coinSize * 2 + 10) {
                    intersect = true;
                    break;
                }
            }
            // A rejected spot does not call iterator.next(), so the loop tries a fresh random spot
            // for the same coin until every pooled coin is placed.
            if (!intersect) {
                layoutParams.leftMargin = x;
                layoutParams.topMargin = y;
                ImageView coin = iterator.next();
                coin.clearAnimation();
                // Removing through the iterator takes the coin out of the pool without breaking
                // the loop.
                iterator.remove();
                ViewGroup parent = (ViewGroup) coin.getParent();
                if (parent != null) {
                    parent.removeView(coin);
                }
                coin.setVisibility(VISIBLE);
                // The tag records the start point that createAnimatorSet reads back as the flight
                // origin.
                coin.setTag(new ScratchPair(x, y));
                coin.setLayoutParams(layoutParams);
                coinContainer.addView(coin);
            }
        }
        // Every child of the container is scheduled, with its index as the message code.
        for (int i = 0; i < coinContainer.getChildCount(); i++) {
            View coin1 = coinContainer.getChildAt(i);
            sendDelayedMessage(coin1, i);
        }
    }

    private void sendDelayedMessage(View view, int what) {
        Message message = Message.obtain();
        message.obj = view;
        message.what = what;
        handler.sendMessageDelayed(message, stepDelay);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            View view = (View) msg.obj;
            startCoinAnimation(view);
        }
    };

    /**
     * 金币动画的发射器
     */
    private void startCoinAnimation(View view) {
        AnimatorSet set = createAnimatorSet(view);
        set.start();
    }

    /**
     * 生成单个金币飞向终点的动画
     *
     * @param view 当前的金币图
     */
    private AnimatorSet createAnimatorSet(final View view) {
        animatingCount++;

        ScratchPair positionPair = (ScratchPair) view.getTag();
        // The path runs from the tagged start point to the end location. PointEvaluator is given a
        // control point computed from the coin's current position.
        ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(computeControlPoint(view, endLocation[0], endLocation[1])),
                new PointF(positionPair.first, positionPair.second), new PointF(endLocation[0], endLocation[1]));

        animator.addUpdateListener(new ViewPositionUpdater(view));

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewGroup parent = (ViewGroup) view.getParent();
                // Only a coin that is still attached goes back into the pool, so a coin already
                // removed, for example by reset(), is not returned.
                if (parent != null) {
                    parent.removeView(view);
                    coinViews.add((ImageView) view);
                }
                // animatingCount counts animations created rather than finished, so the first coin
                // to end after the twentieth creation clears the flag.
                if (animatingCount == 20) {
                    animating = false;
                }
            }
        });
        animator.setTarget(view);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.2f);

        AnimatorSet animatorSet = new AnimatorSet();
        // The movement and the 1.0 to 0.2 shrink share one 800 ms duration.
        animatorSet.setDuration(800);
        animatorSet.playTogether(animator, scaleX, scaleY);
        return animatorSet;
    }

    /**
     * 计算金币飞行路径的控制点
     */
    private PointF computeControlPoint(View view, int endX, int endY) {
        RectF rectF = new RectF();
        // Only the averages of left/right and top/bottom are used, so which bound holds the larger
        // value does not matter.
        if (view.getX() > endX) {
            rectF.left = endX;
            rectF.right = view.getX();
        } else {
            rectF.left = view.getX();
            rectF.right = endX;
        }
        if (view.getY() > endY) {
            rectF.bottom = endY;
            rectF.top = view.getY();
        } else {
            rectF.bottom = view.getY();
            rectF.top = endY;
        }
        float controlX = (rectF.right + rectF.left) / 2;
        float controlY = (rectF.top + rectF.bottom) / 2;

        int randomRange = 50;
        // random lies in [0, 50).
        double random = Math.random() * randomRange;

        // The curve bends upward (smaller y) unless the integer part of random is a multiple of 3,
        // which holds for 17 of the 50 possible integer parts.
        boolean inverse = ((int) random % 3) == 0;

        // Example: a coin at y 400 flying to y 1600 gives a midpoint of 1000. random 20.7 has
        // integer part 20, not a multiple of 3, so the offset 1000 * 20.7 / 50 = 414 is
        // subtracted, giving a control y of 586.
        double controlYRandom = controlY * random / randomRange;
        if (inverse) {
            controlY = controlY + (float) controlYRandom;
        } else {
            controlY = controlY - (float) controlYRandom;
        }
        return new PointF(controlX, (float) controlY);
    }

    public void reset() {
        // After this the pool is empty, and coins removed from the container are not returned by
        // their ending flights, so a later startCollect places no coins.
        if(coinViews != null){
            coinViews.clear();
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if(coinContainer != null){
            coinContainer.removeAllViews();
        }
    }


}
