/*
 * Draws a filled strip in the dialog background color, with a semicircular notch cut into each
 * side edge and a dashed divider line between the notches. The notches come from circles centered
 * on the left and right edges, drawn with a DST_OUT paint inside an offscreen layer, so only the
 * strip's own pixels are erased before the layer is composited. onSizeChanged caches the width and
 * height that onDraw uses.
 */
package com.ji.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.DensityUtils;

public class SignLineView extends View {
    private int viewWidth;
    private int viewHeight;
    private Paint bgPaint;
    private Paint clearPaint;
    private int radius;
    private Paint linePaint;

    public SignLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Notch radius; at a density of 3 it is 18 px, and the dashed line then runs from x = 23
        // to width - 23.
        radius = DensityUtils.dpToPx(context, 6);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(context.getResources().getColor(R.color.reward_color_obtain_dialog_bg)); //设置画笔颜色

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        clearPaint.setXfermode(xfermode);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(context, 1));
        linePaint.setAntiAlias(true);
        // Alternating 20 px dashes and 20 px gaps, starting with no phase offset.
        PathEffect effects = new DashPathEffect(new float[]{20, 20}, 0);
        linePaint.setPathEffect(effects);
        linePaint.setColor(context.getResources().getColor(R.color.reward_color_dialog_split));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), bgPaint,
                Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(0, 0, viewWidth, viewHeight, bgPaint);
        // Centered on the edge x = 0 (and on x = viewWidth in the next call), so only half of each
        // circle lies inside the view, leaving a semicircle cut out at mid-height.
        canvas.drawCircle(0, viewHeight/2, radius, clearPaint);
        canvas.drawCircle(viewWidth, viewHeight/2, radius, clearPaint);
        canvas.drawLine(radius+5, viewHeight/2, viewWidth-radius-5, viewHeight/2, linePaint);
        canvas.restoreToCount(layerId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }
}
