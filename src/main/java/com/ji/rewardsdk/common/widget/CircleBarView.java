/*
 * Countdown ring: a ConstraintLayout that draws a ring around its square area, with a text child
 * showing the seconds left and a close image shown when the countdown ends. start records the
 * target progress and launches ProgressAnimation after 500 ms. Each animation frame computes the
 * swept angle and the seconds label, then asks for a redraw, and onDraw paints the remaining arc
 * and the inner circle. The animation listener hides the close image at the start and shows it,
 * while hiding the text, at the end. The children are found by id in onFinishInflate, so the
 * inflated layout must contain them.
 */
package com.ji.rewardsdk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.DensityUtils;

public class CircleBarView extends ConstraintLayout {


    /**
     * A sweep of exactly this many degrees means the ring is complete, and onDraw then draws
     * nothing.
     */
    private static final int PROGRESS_MAX = 360;
    private static final int PROGRESS_TIME = 3000;//默认动画时间
    private static final String TAG = "CircleBarView";

    private Paint progressPaint;//progress圆弧画笔
    private Paint bgPaint;//bg圆弧画笔
    private Paint circlePaint;//内圆背景色画笔
    private int progressColor;//progress圆弧颜色
    private int bgColor;//bg圆弧颜色
    private float progressNum;//完成进度
    /**
     * progressNum / maxNum is the fraction of sweepAngle reached when the animation ends.
     */
    private float maxNum;//最大进度
    private float progressSweepAngle = 0;//进度扫过的角度
    private RectF mRectF;
    private float barWidth;//圆弧宽度
    private int circleColor;//内圆背景色
    private int mMin;
    private int mHeight;
    private int mWidth;
    /**
     * Canvas angles run clockwise from three o'clock, so the default start of -90 is twelve
     * o'clock.
     */
    private float startAngle,sweepAngle;
    private int defaultSize;
    private ProgressAnimation anim;

    private RoundRectLayout mRoundRectLayout;
    private TextView mTvStart;
    private ImageView mImgClose;
    private OnCloseListener mCloseListener;
    private String mCurrentSec;//当前多少秒

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // A ViewGroup skips onDraw by default; without this call the ring would never be painted.
        setWillNotDraw(false);

        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);
        progressColor = typedArray.getColor(R.styleable.CircleBarView_progress_color, 0xFF00FF00);
        bgColor = typedArray.getColor(R.styleable.CircleBarView_bg_color, 0xFF888888);
        circleColor = typedArray.getColor(R.styleable.CircleBarView_circle_color, 0);
        startAngle = typedArray.getFloat(R.styleable.CircleBarView_start_angle, -90);
        sweepAngle = typedArray.getFloat(R.styleable.CircleBarView_sweep_angle, 360);
        barWidth = typedArray.getDimension(R.styleable.CircleBarView_bar_width, DensityUtils.dpToPx(getContext(),10));
        typedArray.recycle();
        progressNum = 0;
        maxNum = 100;
        defaultSize = DensityUtils.dpToPx(getContext(),100);

        mRectF = new RectF();

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);// 抗锯齿
        progressPaint.setStrokeWidth(barWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);// 抗锯齿
        bgPaint.setStrokeWidth(barWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);// 抗锯齿

        anim = new ProgressAnimation();
        anim.setRepeatCount(0);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (mImgClose != null){
                    mImgClose.clearAnimation();
                    mImgClose.setVisibility(GONE);
                }


                if (mTvStart != null){
                    mTvStart.clearAnimation();
                    mTvStart.setVisibility(VISIBLE);
                }


            }
            @Override
            public void onAnimationEnd(final Animation animation) {

                try {
                    // Posting defers the visibility swap until after the animation-end callback
                    // has returned.
                    post(new Runnable() {
                        @Override
                        public void run() {

                            anim.cancel();
                            animation.cancel();


                            if (mImgClose != null){
                                Log.e(TAG,"可见");
                                mImgClose.clearAnimation();
                                mImgClose.setVisibility(VISIBLE);
                            }

                            if (mTvStart != null){
                                mTvStart.clearAnimation();
                                mTvStart.setVisibility(INVISIBLE);
                            }


                        }
                    });
                }catch (Exception e){
                    e.getMessage();
                }

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * With EXACTLY the spec size wins, with AT_MOST the smaller of the two wins, and with
     * UNSPECIFIED the default is used. For example, a 300 px default under AT_MOST 200 gives 200.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }

        return result;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getVisibility() == GONE) return;

        //progress圆弧
        if (progressSweepAngle != PROGRESS_MAX){

            // mTvStart is dereferenced without a null check, so the layout must contain
            // tv_progress_start.
            mTvStart.clearAnimation();
            mTvStart.setVisibility(VISIBLE);
            mTvStart.setText(mCurrentSec);

            // The sweep progressSweepAngle - 360 is never positive, so the arc runs
            // counter-clockwise over the part not yet passed. At 90 it is -270, three quarters of
            // the ring, and at 0 it is a full ring.
            canvas.drawArc(mRectF, startAngle, progressSweepAngle - PROGRESS_MAX, false, progressPaint);
            //内圆背景色
            canvas.drawCircle(mMin/2, mMin/2, (mMin - barWidth*2)/2, circlePaint);

        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mRoundRectLayout = findViewById(R.id.layout_content);
        mTvStart = findViewById(R.id.tv_progress_start);
        mImgClose = findViewById(R.id.img_progress_close);
        // setOnClickListener is called without a null check, so the layout must contain
        // img_progress_close.
        mImgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseListener != null) mCloseListener.onClose();
            }
        });
    }

    /**
     * super measures the children with the incoming specs. The view's own size is then overridden
     * to a square of the smaller measured side.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mHeight = measureSize(defaultSize, heightMeasureSpec);
        mWidth = measureSize(defaultSize, widthMeasureSpec);

        mMin = Math.min(mWidth, mHeight);// 比较宽高，去最小值，保证圆不变形
        setMeasuredDimension(mMin, mMin);// 让宽高一样，不是圆也变成圆

        // When the view is narrower than two bar widths, the previous rect is kept; on the first
        // pass that rect is empty.
        if (mMin >= barWidth * 2){
            // The rect is inset by half the stroke so that the full stroke width stays inside the
            // view.
            mRectF.set(barWidth / 2, barWidth / 2, mMin - barWidth / 2, mMin - barWidth / 2);// 定义圆弧的形状和大小的界限
        }
    }

    /**
     * maxNum is the divisor in applyTransformation; with 0, the float division yields an infinite
     * or NaN angle.
     */
    public void setMaxNum(float maxNum){
        this.maxNum = maxNum;
    }

    public void setOnClickCloseListener(OnCloseListener closeListener){
        this.mCloseListener = closeListener;
    }

    /**
     * 开始进度动画，倒计时固定为 3 秒
     * @param sec 完成进度
     */
    public void start(float sec){
        progressSweepAngle = 0;
        mCurrentSec = "";
        progressNum = sec;
        anim.setDuration(PROGRESS_TIME);//设置动画时间
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation(anim);
            }
        },500);
    }

    //自定义动画
    public class ProgressAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // For example, with sweepAngle 360, progressNum 100, maxNum 100 and interpolatedTime
            // 0.25, the sweep is 90.
            progressSweepAngle = (sweepAngle) * interpolatedTime * progressNum / maxNum;

            // With the +1 and truncation, t=0 shows 4, t=0.2 gives 3.4 and shows 3, t=0.9 gives
            // 1.3 and shows 1, and only t=1 shows 0.
            float current_sec = (1 - interpolatedTime) * 3;
            if (current_sec != 0) current_sec += 1;
            mCurrentSec = String.valueOf((int)current_sec);

            // postInvalidate makes onDraw read the fresh sweep and label on the UI thread.
            postInvalidate();
        }
    }

    /**
     * Called when the close image is clicked, if a listener was set.
     */
    public interface OnCloseListener{
        void onClose();
    }

}
