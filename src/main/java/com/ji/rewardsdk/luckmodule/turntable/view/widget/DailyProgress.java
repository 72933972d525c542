/*
 * Draws a horizontal daily progress bar along the bottom of the view, with a text tip floating
 * above the bar's end. onSizeChanged records the size, measures the tip and derives the bar rects.
 * onDraw paints a full-width background rect and a fill rect whose right edge is proportional to
 * currentProgress over maxProgress. onLayout centers the tip over that same edge. Both rects are
 * inset by half the tip width on each side, so the tip stays inside the view at zero and at full
 * progress.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.turnsdk.R;

/**
 * 每日进度条
 */
public class DailyProgress extends FrameLayout {
    /**
     * Last size reported to onSizeChanged; zero before that.
     */
    private int viewWidth;
    private int viewHeight;
    private int barInset; // 进度条高度
    private int cornerRadius; //圆角
    /**
     * Starts at 3dp and is replaced in onSizeChanged by half the tip's measured width.
     */
    private float halfTipWidth;//1/2 tips 宽度

    /**
     * maxProgress is the divisor in both the bar and the tip calculations, so it must not be zero.
     */
    private int maxProgress;
    private int currentProgress;

    private Paint backgroundPaint;
    private Paint barPaint;

    private RectF backgroundRect;
    private RectF barRect;

    private TextView tipView;
    private View rootView;


    public DailyProgress(@NonNull Context context) {
        this(context, null);
    }

    public DailyProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // FrameLayout skips onDraw by default; without this call the bar rects would never be
        // painted.
        setWillNotDraw(false);

        // Inflated with attachToRoot true, so the returned root is this view and the tip becomes
        // its child.
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.ji_turn_view_everyday_progress, this, true);

        tipView = rootView.findViewById(R.id.everyday_progress_tip);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(context.getResources().getColor(R.color.ji_turn_color_dailyprogress_bg_color));

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(context.getResources().getColor(R.color.ji_turn_color_dailyprogress_bar_color));
        // Defaults of 20 and 0 make the bar start empty.
        maxProgress = 20;
        currentProgress = 0;
        barInset = DensityUtils.dpToPx(context, 10);
        cornerRadius = DensityUtils.dpToPx(context, 5);
        halfTipWidth = DensityUtils.dpToPx(context, 3);
        tipView.setText(String.valueOf(currentProgress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn first, then the fill on top with the same corner radius.
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //layout tipView
        int measuredWidth = tipView.getWidth();
        int measuredHeight = tipView.getHeight();
        // The tip's bottom edge sits 5 px above the bar's top edge.
        int y = viewHeight - barInset - 5;
        float ratio = 1f * currentProgress / maxProgress;
        // Example: viewWidth 300, halfTipWidth 10, tip width 20 and progress 5 of 20 give a ratio
        // of 0.25. The tip center is then 0.25 × 280 + 10 = 80, so x = 80 − 10 = 70.
        int x = (int) (ratio * (viewWidth - 2 * halfTipWidth) + halfTipWidth - measuredWidth / 2);
        tipView.layout(x, y - measuredHeight, measuredWidth + x, y);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // A spec of 0 means unspecified with size 0, which lets the tip report its natural width
        // before layout; that width sets the inset.
        tipView.measure(0, 0);
        halfTipWidth = tipView.getMeasuredWidth() / 2f;
        updateBarRects();
    }

    /**
     * After the first call the existing RectF objects are reused rather than reallocated.
     */
    private void updateBarRects() {
        if (null == backgroundRect) {
            backgroundRect = new RectF(halfTipWidth, viewHeight - barInset, viewWidth - halfTipWidth, viewHeight);
        } else {
            backgroundRect.set(halfTipWidth, viewHeight - barInset, viewWidth - halfTipWidth, viewHeight);
        }

        if (null == barRect) {
            // The fill runs from the left inset to ratio times the inner width plus the inset. At
            // 20 of 20 it meets the background's right edge.
            barRect = new RectF(halfTipWidth, viewHeight - barInset, 1f * currentProgress / maxProgress * (viewWidth - 2 * halfTipWidth) + halfTipWidth, viewHeight);
        } else {
            barRect.set(halfTipWidth, viewHeight - barInset, 1f * currentProgress / maxProgress * (viewWidth - 2 * halfTipWidth) + halfTipWidth, viewHeight);
        }

    }
}
