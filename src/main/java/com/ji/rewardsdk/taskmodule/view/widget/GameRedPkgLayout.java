/*
 * A round, draggable badge 61 dp square that draws a translucent filled circle and a yellow arc
 * over its inflated content and snaps to the nearer side edge when released. The constructor
 * inflates the layout, builds a two-second fade-and-rise for the coin text that hides the text and
 * clears animating when done, and sets the ring sizes before initPaints reads them. onMeasure
 * fixes the size and computes the arc bounds that onDraw uses. The touch handler clamps each drag
 * step, tracks the left edge in lastLeft and hands it to animateToEdge on release.
 */
package com.ji.rewardsdk.taskmodule.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.calrero.fwk.utils.LogUtils;

public class GameRedPkgLayout extends RelativeLayout {

    private float strokeWidth;
    private Paint arcPaint;
    private Paint shadowPaint;
    private RectF arcRect;
    private int measuredSize;
    private int startAngle = -90;

    //可拖动范围的边界
    private int maxRight, maxBottom;

    private int lastLeft;
    private float touchDownX;
    private float touchDownY;

    private int inset;//边框和外框间隙
    private int arcColor;
    private int shadowColor;
    private int sweepAngle;
    private int size;
    private AnimatorSet textAnimSet;
    private TextView coinText;
    private boolean moved = false;
    private int coinCount;
    private boolean animating;
    private Context context;
    private int screenWidth;

    public GameRedPkgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw unless this is cleared, and the circle and arc are drawn there.
        this.setWillNotDraw(false);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ji_view_game_red, this, true);
        ImageView imgView = (ImageView) this.findViewById(R.id.img_game_hongbao);
        coinText = (TextView) this.findViewById(R.id.tv_game_add_coin);
        int screenHeight = DensityUtils.getScreenHeight(context);
        screenWidth = DensityUtils.getScreenWidth(context);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(false);

        // The coin text rises 15 pixels into place while its alpha goes from 0 to 1.
        ObjectAnimator coinTextYAnim = ObjectAnimator.ofFloat(coinText, "translationY", 15, 0);
        ObjectAnimator coinTextAlphaAnim = ObjectAnimator.ofFloat(coinText, "alpha", 0f, 1);
        textAnimSet = new AnimatorSet();
        textAnimSet.playTogether(coinTextAlphaAnim, coinTextYAnim);
        textAnimSet.setDuration(2000);
        textAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                coinText.setVisibility(View.GONE);
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        // strokeWidth has to be set before initPaints, which copies it into the arc paint.
        strokeWidth = DensityUtils.dpToPx(context, 3);// 圆环宽度
        inset = DensityUtils.dpToPx(context, 5);// 边框和外框间隙宽度

        //绘制圆弧的 边界范围
        arcRect = new RectF();

        initPaints();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    public int getCoinCount() {
        LogUtils.debug("JiController", "本次获得金币:" + coinCount);
        return coinCount;
    }

    public int getNavigationBarHeight() {
        if (getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public int getStatusBarHeight() {
        // 获得状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With density 3, size is 183 and inset 15, so the circle has center (91, 91) and radius
        // (183 - 30) / 2 = 76 in integer math. The arc starts at -90 degrees, the top, and sweeps
        // clockwise by sweepAngle.
        super.onDraw(canvas);
        // 内圆
        canvas.drawCircle(size / 2, measuredSize / 2, (size - inset * 2) / 2, shadowPaint);
        // 外圆
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        size = DensityUtils.dpToPx(getContext(), 61);
        measuredSize = size;
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));

        maxRight = DensityUtils.getScreenWidth(context);
        maxBottom = DensityUtils.getScreenHeight(context);

        // The bounds are inset by inset plus half the stroke, so the stroke's outer edge meets the
        // circle: with stroke 9 they run from 19.5 to 163.5. When size is under two strokes the
        // previous bounds stay.
        if (size >= strokeWidth * 2f) {
            //绘制圆弧的 边界范围
            arcRect.set(inset + strokeWidth / 2f, inset + strokeWidth / 2f,
                    size - strokeWidth / 2f - inset, size - strokeWidth / 2f - inset);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Recording the left edge here lets a tap without movement still snap from the
                // current position.
                lastLeft = getLeft();

                break;
            case MotionEvent.ACTION_MOVE:
                // getLayoutParams returns the view's own object, so margins written here apply at
                // the next setLayoutParams, which animateToEdge makes.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
                float dx = event.getX() - touchDownX;
                float dy = event.getY() - touchDownY;
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    moved = true;

                    int dragLeft = (int) (getLeft() + dx);
                    int dragRight = dragLeft + size;
                    int dragTop = (int) (getTop() + dy);
                    int dragBottom = dragTop + measuredSize;
                    // The badge keeps its size and stays inside the screen and below the status
                    // bar.
                    if (dragLeft < 0) {
                        dragLeft = 0;
                        dragRight = dragLeft + size;
                    } else if (dragRight > maxRight) {
                        dragRight = maxRight;
                        dragLeft = dragRight - size;
                    }

                    if (dragTop < getStatusBarHeight()) {
                        dragTop = getStatusBarHeight();
                        dragBottom = dragTop + measuredSize;
                    } else if (dragBottom > maxBottom) {
                        dragBottom = maxBottom;
                        dragTop = dragBottom - measuredSize;
                    }


                    lp.leftMargin = dragLeft;
                    lp.topMargin = dragTop;
                    lp.bottomMargin = dragBottom;
                    lp.rightMargin = dragRight;
                    // lastLeft starts at the current left on touch down and follows the drag, so
                    // the snap on release starts from where the view really is.
                    lastLeft = dragLeft;
                    layout(dragLeft, dragTop, dragRight, dragBottom);

                }

                break;
            case MotionEvent.ACTION_UP:

                // Runs on every release, moved or not, so even a tap settles the badge on an edge.
                animateToEdge(lastLeft);
                setPressed(false);

                if (moved) {
                    StaticsEvents.reportGoldEnterMove();
                }
                break;
            // A cancelled gesture only clears the pressed state and leaves the badge where the
            // drag stopped.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }

        return true;
    }


    /**
     * The arc is a stroke with round caps in yellow; the inner fill is translucent black.
     */
    private void initPaints() {
        arcColor = Color.parseColor("#FFDA22");
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(arcColor);
        arcPaint.setAntiAlias(true);//抗锯齿
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        //内部填充色的画笔
        shadowColor = Color.parseColor("#66000000");
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setAntiAlias(true);//抗锯齿
    }

    /**
     * Picks the side by the badge center: with screen 1080 and size 183, left 300 gives center 391
     * < 540 and moves to 0, while left 500 gives 591 and moves to 1080 - 183 = 897. Each frame
     * writes the value as leftMargin and reapplies the params, at constant speed over 500 ms.
     */
    private void animateToEdge(int edgeSrc) {
        ValueAnimator animator = null;

        if (edgeSrc + (size / 2) < (screenWidth / 2)) {
            animator = ValueAnimator.ofInt(edgeSrc, 0);
        } else {
            animator = ValueAnimator.ofInt(edgeSrc, screenWidth - size);
        }

        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                layoutParams.leftMargin = value;
                GameRedPkgLayout.this.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }
}
