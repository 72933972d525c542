/*
 * An image view that sweeps a light image across itself in one-second cycles once started.
 * onSizeChanged reads the measured size and loads the light bitmap scaled to the view height, or
 * marks it failed. onDraw draws into an offscreen layer and, while running with a loaded bitmap,
 * places the light by the elapsed fraction of the cycle, fades it toward the edges and invalidates
 * itself to keep redrawing. Inflation from XML starts the effect.
 */
package com.ji.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.DensityUtils;

/**
 * 可以添加流光效果的 图片视图
 */

public class LightButton extends ImageView {

    /**
     * 光的图片
     */
    private Bitmap lightBitmap;
    private Paint glowPaint;
    private boolean firstFrame=true;
    private boolean running = false;
    private Paint layerPaint;
    private int viewWidth;
    private int viewHeight;
    private boolean bitmapFailed = false;
    private long elapsedMs = 0;
    private long startTime = 0;
    private long nowMs = 0;
    private Context appContext;

    public LightButton(Context context) {
        super(context);
        initPaints();
    }

    public LightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LightButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * A zero width or height marks the bitmap failed, so onDraw adds nothing.
     */
    private void updateSize() {
        this.viewWidth = this.getMeasuredWidth();
        this.viewHeight = this.getMeasuredHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            this.bitmapFailed = true;
        } else {
            this.bitmapFailed = false;
            loadLightBitmap();
        }
    }

    private void loadLightBitmap() {
        lightBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.ji_img_vip_light);
        int bw = lightBitmap.getWidth();
        int bh = lightBitmap.getHeight();
        // Keeps the aspect ratio at the view height: a 100 by 200 image in a 60-pixel-tall view
        // becomes 30 wide. The result is rejected when it would hold more pixels than the screen.
        int ratio = (int) (bw * ((float) this.viewHeight / (float) bh));
        int screenWidth = DensityUtils.getScreenWidth(appContext);
        int screenHeight = DensityUtils.getScreenHeight(appContext);
        if (bh == 0 || bw == 0 || viewHeight <= 0 || ratio <= 0 || ratio * viewHeight > screenWidth * screenHeight) {
            bitmapFailed = true;
        } else {
            bitmapFailed = false;
            try {
                lightBitmap = Bitmap.createScaledBitmap(lightBitmap, ratio, viewHeight, true);
            } catch (Exception ex) {
                bitmapFailed = true;
            }
        }
    }

    private void initPaints() {
        appContext = getContext();
        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        layerPaint = new Paint();
        layerPaint.setAntiAlias(true);
    }


    /**
     * Only sets the flag and redraws; onDraw keeps the loop going from there.
     */
    public void startAnimation() {
        this.running = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing happens in an offscreen layer, which every return path below restores.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), this.layerPaint, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        if (!running) {
            canvas.restoreToCount(saveCount);
            return;
        }

        if(bitmapFailed){
            canvas.restoreToCount(saveCount);
            return;
        }
        int alpha;
        long nowMillis = System.currentTimeMillis();
        if (firstFrame) {
            firstFrame = false;
            startTime = nowMillis;
        }
        nowMs = nowMillis;
        elapsedMs = nowMs - startTime;
        // Past one second the next frame restarts the clock, so the sweep repeats.
        if (elapsedMs > 1000) {
            firstFrame = true;
        }
        float frac = ((float) elapsedMs)/1000.0f;
        if (frac > 1.0f) {
            frac = 1.0f;
        }
        // Only the middle 60% of each cycle draws the light, yet invalidate still keeps frames
        // coming.
        if (frac < 0.2 || frac > 0.8) {
            canvas.restoreToCount(saveCount);
            invalidate();
            return;
        }
        // The light is centered at frac of the width and its alpha grows with distance from the
        // nearer edge: width 300 and light width 30 at frac 0.3 give x 75, center 90 and alpha 90
        // / 150 * 255 = 153; at frac 0.5 the center is 150 and alpha 255.
        int lx = (int) (viewWidth * frac) - lightBitmap.getWidth()/2;
        int lxc = lx + lightBitmap.getWidth()/2;
        float percent = 1.0f;
        if (lxc >= (viewWidth * 0.5f)) {
            percent = ((float)(viewWidth - lxc))/((float) (viewWidth * 0.5f));
            percent*=1.0f;
        } else {
            percent = ((float) lxc)/((float) (viewWidth * 0.5f));
            percent*=1.0f;
        }
        alpha = (int) (percent*255);
        glowPaint.setAlpha(alpha);
        canvas.drawBitmap(lightBitmap, lx, 0, glowPaint);
        canvas.restoreToCount(saveCount);
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.startAnimation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSize();
    }
}
