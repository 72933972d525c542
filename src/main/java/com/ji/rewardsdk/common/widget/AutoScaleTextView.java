/*
 * Makes a stroked text view shrink its font to fit, once the view has been inflated from XML.
 * onFinishInflate calls init, which forces a single line when no line limit is set. It then sets
 * uniform auto-size from a minimum up to the current text size, and ends text that still overflows
 * with an ellipsis.
 */
package com.ji.rewardsdk.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

public class AutoScaleTextView extends StrokeTextView {

    public AutoScaleTextView(Context context) {
        this(context, null);
    }
    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Guards init so the auto-size setup runs only once. Views built in code never get
     * onFinishInflate, so init does not run for them.
     */
    private boolean hasInit;

    @SuppressLint("RestrictedApi")
    private void init(){
        if (hasInit) return;
        hasInit = true;
        try {
            int maxLine = this.getMaxLines();
            // A non-positive value or Integer.MAX_VALUE is treated as no limit and replaced by one
            // line, so the text shrinks instead of wrapping.
            if (maxLine<=0 || maxLine == Integer.MAX_VALUE){
                this.setMaxLines(1);
            }
            float initTextSize = this.getTextSize();
            // This is in pixels and can be non-positive when no auto-size was configured; the
            // check below then substitutes 3 sp in pixels.
            int minTextSizeSP = this.getAutoSizeMinTextSize();

            float step = 1;
            //尺寸无效时回退为 3
            if (initTextSize <= 0) {
                initTextSize = 3;
            }
            // Sizes from getTextSize are pixels and are passed below with the pixel unit.
            int uniformMaxTextSize = (int) (initTextSize * 1.0f);
            // The step is converted from SP to pixels to match that unit.
            int uniformStepSize = AutoScaleTextView.spToPx(this.getContext(), (int) step);
            if (minTextSizeSP <= 0) {
                // For example, at a scaled density of 2.0 this gives 6 px.
                minTextSizeSP = AutoScaleTextView.spToPx(this.getContext(), 3);
            }
            if (uniformMaxTextSize <= 0) {
                uniformMaxTextSize = 3;
            }
            if (uniformStepSize <= 0) {
                uniformStepSize = 3;
            }
            this.setAutoSizeTextTypeUniformWithConfiguration(
                    minTextSizeSP,
                    uniformMaxTextSize,
                    uniformStepSize,
                    TypedValue.COMPLEX_UNIT_PX);
            this.setEllipsize(TextUtils.TruncateAt.END);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Converts through the display metrics and truncates toward zero: 1 sp at a scaled density of
     * 2.75 gives 2 px. It returns 0 on an exception, which the callers' non-positive checks
     * replace with 3.
     */
    public static int spToPx(Context context, int spValue) {
        final float scale;
        try {
            scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,context.getResources().getDisplayMetrics());
            return (int) scale;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }


    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

}
