/*
 * A RelativeLayout that clips all of its drawing, children included, to a rounded rectangle or a
 * circle. draw calls updatePath, which rebuilds the path only when the size or the radius has
 * changed. On API 28 and later draw clips the canvas to that path; on older versions it draws into
 * an offscreen layer and erases the pixels outside the path. roundMode chooses which corners are
 * rounded, and mode 0 draws without clipping.
 */
package com.ji.rewardsdk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.DensityUtils;

public class RoundRectLayout extends RelativeLayout {


    private float cornerRadius;

    private Paint paint;
    private Path path;
    private int roundMode = 1;//0-不裁剪，1-全部，2-左上左下，3-左上右上，4-右上右下，5-右下左下
    /**
     * When set, cornerRadius is replaced by half the width on every path rebuild.
     */
    private boolean isCircle;

    /**
     * Together with lastRadius, these form the cache key for updatePath, which holds width, height
     * and radius only.
     */
    private int lastWidth,lastHeight;
    private float lastRadius;

    public int defaultCornerRadius;


    public RoundRectLayout(Context context) {
        super(context);
        initPaint();
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout);
        cornerRadius = typedArray.getDimension(R.styleable.RoundRectLayout_corner, defaultCornerRadius);
        isCircle = typedArray.getBoolean(R.styleable.RoundRectLayout_iscir, false);
        typedArray.recycle();
        initPaint();
    }

    private void initPaint() {
        setWillNotDraw(false);

        defaultCornerRadius = DensityUtils.dpToPx(getContext(), 8);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundMode == 0){
            super.draw(canvas);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // The clip is scoped between save and restoreToCount, so it does not leak into the
            // parent's later drawing.
            int count = canvas.save();
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));//抗锯齿
            updatePath();
            canvas.clipPath(path);
            super.draw(canvas);
            canvas.restoreToCount(count);
        }else {
            // Drawing the inverse of the path with DST_OUT removes pixels outside the path; the
            // fill type is restored to even-odd afterwards and the same paint is used each frame.
            int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            updatePath();
            super.draw(canvas);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            canvas.drawPath(path, paint);
            path.setFillType(Path.FillType.EVEN_ODD);
            canvas.restoreToCount(count);
            paint.setXfermode(null);
        }
    }

    private void updatePath(){
        // All three values start at 0, so a 0x0 view with radius 0 keeps the empty path until its
        // size changes.
        if (getWidth() == lastWidth && getHeight() == lastHeight && lastRadius == (cornerRadius))return;
        lastWidth = getWidth();
        lastHeight = getHeight();
        // Only the width is used: a 200 px wide view gets radius 100 whatever its height.
        if (isCircle) cornerRadius = (lastWidth*1.0f / 2);
        lastRadius = cornerRadius;
        path.reset();
        // A value outside 1 to 5 leaves the path empty. Clipping to an empty path hides everything
        // on newer versions, and its inverse erases everything on older ones.
        switch (roundMode){
            case 1://全部
                path.addRoundRect(new RectF(0,0,lastWidth,lastHeight),cornerRadius,cornerRadius, Path.Direction.CW);;
                break;
            case 2://左上左下
                // The eight radii are x,y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners; here pairs one and four are rounded.
                path.addRoundRect(new RectF(0,0,lastWidth,lastHeight),new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius}, Path.Direction.CW);
                break;
            case 3://左上右上
                path.addRoundRect(new RectF(0,0,lastWidth,lastHeight),new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
                break;
            case 4://右上右下
                path.addRoundRect(new RectF(0,0,lastWidth,lastHeight),new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0}, Path.Direction.CW);
                break;
            case 5://右下左下
                path.addRoundRect(new RectF(0,0,lastWidth,lastHeight),new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
                break;
        }

    }

    /**
     * The value is in pixels and applies at the next draw because it changes the cache key. With
     * isCircle set, it is overwritten by half the width.
     */
    public void setCornerRadius(int radius){
        this.cornerRadius = radius;
    }

    /**
     * The mode is read at the next draw and does not request one by itself.
     */
    public void setRoundMode(int mode){
        this.roundMode = mode;
    }


}
