/*
 * Draws a circular progress ring over a filled disc and animates it toward the remaining count
 * read from AdManager's task manager. When the window gains focus, updateTodayProgress reads the
 * count and passes it to start only if it differs from the last count seen; start then runs
 * SweepAnimation for 2000 ms. Each animation frame recomputes the arc angle and a whole-number
 * percentage, then invalidates the view. onDraw paints the disc, the full background ring and the
 * progress arc, and writes the percentage into the tv_start child found in onFinishInflate.
 * onMeasure forces a square of the smaller side and sizes the ring's rectangle.
 */
package com.ji.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.common.widget.RoundRectLayout;

import unnamed.AdManager;

public class TaskProgressView extends ConstraintLayout {

    private float progressNum;// 当前进度
    private float maxNum;// 最大进度
    private float barWidth;// 进度条的宽度
    /**
     * Degrees of the coloured arc drawn from startAngle; only SweepAnimation writes it.
     */
    private float progressSweepAngle;
    private int defaultSize;
    private int mPadding;
    private RectF mRectF;
    private float startAngle = -90;  //起始角度，-90 为十二点钟方向
    private float sweepAngle = 360;  //扫过的角度
    private Paint progressPaint;
    private Paint bgPaint;
    private Paint circlePaint;
    private RoundRectLayout mRoundRectLayout;
    private TextView mTvStart;
    private int mWidth;
    private int mHeight;
    private int mMin;
    /**
     * Percentage shown in tv_start, truncated from interpolatedTime * progressNum without dividing
     * by maxNum, so a count of 30 ends as "30%".
     */
    private int mCurrentProgress;
    private SweepAnimation anim;
    /**
     * Starts at -1 so the first non-negative count read always triggers an animation.
     */
    private int mLastProgress = -1;


    public TaskProgressView(Context context) {
        super(context);
    }

    public TaskProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Creates the paints, the ring rectangle and the animation that onMeasure, onDraw and
        // start use.
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A ViewGroup skips onDraw by default; without this call the ring would not be painted.
        setWillNotDraw(false);
        // Both ring paints use this 3dp stroke, 80dp is the fallback size for measureSize, and 8dp
        // insets the ring from the view edge.
        barWidth = DensityUtils.dpToPx(getContext(), 3);
        progressNum = 0;
        maxNum = 100;
        defaultSize = DensityUtils.dpToPx(getContext(), 80);
        mPadding = DensityUtils.dpToPx(getContext(), 8);

        mRectF = new RectF();

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(getResources().getColor(R.color.reward_color_luck_progress));
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(barWidth);
        // Round caps give the arc rounded ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // bg
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(getResources().getColor(R.color.reward_color_bg_progress));
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(barWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getResources().getColor(R.color.reward_color_circle_progress));
        circlePaint.setAntiAlias(true);

        anim = new SweepAnimation();
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the default at it, and UNSPECIFIED keeps the
     * default; for example, AT_MOST 60dp gives 60dp while AT_MOST 200dp gives 80dp.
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text is refreshed on every frame, so it follows mCurrentProgress as the animation
        // runs.
        mTvStart.setText(mCurrentProgress + "%");
        // The filled circle is centred in the mMin square that the view is measured to.
        canvas.drawCircle(mMin / 2, mMin / 2, mMin / 2, circlePaint);
        // The full 360-degree background ring starts at twelve o'clock, and the progress arc is
        // drawn over it clockwise from the same point.
        canvas.drawArc(mRectF,
                startAngle,
                sweepAngle,
                false,
                bgPaint);
        canvas.drawArc(mRectF,
                startAngle,
                progressSweepAngle,
                false,
                progressPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRoundRectLayout = findViewById(R.id.layout_content);
        mTvStart = findViewById(R.id.tv_start);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children first, and setMeasuredDimension then overrides
        // this view's own size with the square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = measureSize(defaultSize, heightMeasureSpec);
        mWidth = measureSize(defaultSize, widthMeasureSpec);
        mMin = Math.min(mWidth, mHeight);
        setMeasuredDimension(mMin, mMin);
        // The rectangle is set only when the square can hold two stroke widths. With an 80dp
        // square, a 3dp bar and 8dp padding, it spans 9.5dp to 70.5dp on each axis, so the centred
        // stroke stays inside the padding.
        if (mMin >= barWidth * 2) {
            mRectF.set(barWidth / 2 + mPadding,// 左边
                    barWidth / 2 + mPadding, // 上边
                    mMin - barWidth / 2 - mPadding,// 右边
                    mMin - barWidth / 2 - mPadding);// 下边
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-reads the count each time the window regains focus, such as when returning from
        // another screen.
        if (hasFocus)
            updateTodayProgress();
    }

    /**
     * Used as the divisor of the arc angle, so it takes effect on the next animation frame.
     */
    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
    }

    public class SweepAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // For example, progressNum 30, maxNum 100 and interpolatedTime 0.5 give 360 * 0.5 *
            // 0.3 = 54 degrees, with the text at 15%.
            progressSweepAngle = sweepAngle * interpolatedTime * progressNum / maxNum;
            mCurrentProgress = (int) (interpolatedTime * progressNum);
            // Schedules a redraw so onDraw picks up the new angle and text.
            TaskProgressView.this.postInvalidate();
        }
    }

    public void start(float p) {
        progressNum = p;
        anim.setDuration(2000);
        // Starting the animation again restarts the sweep from zero toward the new value.
        startAnimation(anim);
    }

    public void updateTodayProgress() {
        // The remaining count is used directly as progressNum against maxNum, which defaults to
        // 100.
        int pTemp = AdManager.getTaskManager().getRemainingCount();

        // An unchanged count skips the animation, so repeated focus changes do not replay the
        // sweep.
        if (pTemp != mLastProgress) {
            mLastProgress = pTemp;
            start(pTemp);
        }

    }
}
