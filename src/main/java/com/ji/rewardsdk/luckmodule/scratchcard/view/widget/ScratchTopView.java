/*
 * A scratch-off layer drawn over other content. It keeps an offscreen 493x316 mask bitmap, filled
 * with grey and drawn with a rotated watermark text and a cover image, and stretches that bitmap
 * over the whole view. Finger moves draw a wide stroke into the mask with DST_OUT, turning those
 * pixels transparent so the content beneath shows through. A rough box around the sampled touch
 * points grows as the finger moves. On lift, if the box spans more than half the view in both
 * directions, the view switches to RESULT, stops drawing the mask and posts onScartchFinish.
 * updateUI starts a new round by clearing the round state and repainting the mask.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ji.scard.R;
import com.calrero.fwk.utils.LogUtils;

import java.lang.ref.WeakReference;

public class ScratchTopView extends View {

    interface ScratchTopListener {
        void onScartchStart();

        void onScartchFinish();
    }

    public enum UIType {
        SCRATCH,//可刮卡
        RESULT,//显示结果
        LOCK    //锁定刮卡
    }

    /**
     * Main-thread handler through which listener callbacks are posted; updateUI drops any that are
     * still pending.
     */
    private Handler handler;

    private Paint paint;
    private TextPaint textPaint;
    private Xfermode xfermode;
    /**
     * Given in view pixels, because the path is drawn after the mask canvas is scaled; at scale
     * 0.5 this erases a band 100 mask pixels wide.
     */
    private float strokeWidth = 200;
    private boolean started = false;

    /**
     * Factors that map view coordinates to mask pixels. For example, a 986 px wide view gives 493
     * / 986 = 0.5.
     */
    private float scaleX = 1;
    private float scaleY = 1;

    /**
     * The mask has a fixed size that does not depend on the view size; onDraw stretches it to
     * maskDstRect.
     */
    private Rect maskSrcRect;
    private RectF maskDstRect;
    private Rect coverSrcRect;
    private RectF coverDstRect;

    private Bitmap maskBitmap;
    private Bitmap coverBitmap;
    private Canvas maskCanvas;
    /**
     * The mask contents are painted lazily on the first draw, after onMeasure has set the scale
     * and the cover rectangle.
     */
    private boolean maskDrawn = false;

    private int viewWidth;
    private int viewHeight;

    /**
     * Holds every stroke of the current round and is redrawn whole on each move; null until the
     * first touch and again after updateUI.
     */
    private Path path;

    /**
     * Touch point at which scratchedRect was last grown.
     */
    private float lastX;

    private float lastY;

    /**
     * Rough extent of the scratched area in view coordinates; it persists across strokes until the
     * round finishes or is reset.
     */
    private RectF scratchedRect;

    /**
     * Previous touch point, used as the curve control point for the next segment.
     */
    private float touchX;
    private float touchY;

    private UIType uiType = UIType.SCRATCH;

    private boolean finished;
    /**
     * Makes onScartchStart fire once per round.
     */
    private boolean startNotified;
    /**
     * Held weakly, so the caller must keep its own reference to the listener or callbacks stop.
     */
    private WeakReference<ScratchTopListener> listenerRef;

    public ScratchTopView(Context context) {
        this(context, null);
    }

    public ScratchTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        handler = new Handler(Looper.getMainLooper());

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // DST_OUT keeps the destination only where the source is transparent, so every opaque
        // stroke pixel clears the mask at that spot.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        //初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
        paint.setXfermode(xfermode);
        paint.setPathEffect(new CornerPathEffect(10));

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(50);
        textPaint.setColor(Color.parseColor("#BFBFBF"));

        maskSrcRect = new Rect(0, 0, 493, 316);
        maskDstRect = new RectF();

        // ARGB_4444 keeps an alpha channel, which erased pixels need, at half the memory of
        // ARGB_8888.
        maskBitmap = Bitmap.createBitmap(maskSrcRect.width(), maskSrcRect.height(), Bitmap.Config.ARGB_4444);
        maskCanvas = new Canvas(maskBitmap);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the cover at half width and half height; it is stretched to coverDstRect when
        // drawn anyway.
        options.inSampleSize = 2;

        coverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ji_scard_bg_scratchcard_card_hand, options);
        coverSrcRect = new Rect(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight());
        coverDstRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In RESULT the mask is skipped entirely, so everything under this view is revealed;
        // SCRATCH and LOCK both show it.
        if (uiType == null || uiType != UIType.RESULT) {
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                if (!maskDrawn) {
                    maskDrawn = true;
                    redrawMask();
                }
                // The mask is stretched from its fixed pixel size to the full view bounds.
                int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(maskBitmap, maskSrcRect, maskDstRect, null);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec sizes are taken as the view size, and the mask and cover rectangles are
        // computed from them.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        maskDstRect.set(0, 0, viewWidth, viewHeight);

        // The cover spans 84.8% of the width and keeps its aspect ratio, centred. For a 1000x640
        // view and a 300x200 cover, it is 848x565.3 placed at (76, 37.3).
        float contentWidth = (float) viewWidth * 0.848f;
        float contentHeight = coverSrcRect.height() * contentWidth / coverSrcRect.width();
        coverDstRect.set((viewWidth - contentWidth) / 2,
                (viewHeight - contentHeight) / 2,
                (viewWidth - contentWidth) / 2 + contentWidth,
                (viewHeight - contentHeight) / 2 + contentHeight);

        // For a 1000 px wide view this is 493 / 1000 = 0.493.
        scaleX = maskSrcRect.width() / maskDstRect.width() * 1;
        scaleY = maskSrcRect.height() / maskDstRect.height() * 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only SCRATCH consumes touches; in RESULT and LOCK the events go to the default View
        // handling.
        if (uiType == null || uiType != UIType.SCRATCH)
            return super.onTouchEvent(event);

        switch (event.getAction()) {
            // Returning true from DOWN is what makes this view receive the following MOVE and UP
            // events. The box starts as a zero-size rectangle at the first touch of the round.
            case MotionEvent.ACTION_DOWN: {
                if (path == null) {
                    path = new Path();
                }
                path.moveTo(event.getX(), event.getY());
                touchX = event.getX();
                touchY = event.getY();
                if (scratchedRect == null)
                    scratchedRect = new RectF(touchX, touchY, touchX, touchY);

                // The first touch of a round marks the view as started and posts onScartchStart to
                // the main thread.
                if (!startNotified) {
                    startNotified = true;
                    started = true;
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listenerRef != null && listenerRef.get() != null) {
                                    listenerRef.get().onScartchStart();
                                }
                            }
                        });
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // 取得上次触摸的坐标
                float preX = touchX;
                float preY = touchY;
                // 这一次触摸点的坐标
                float x = event.getX();
                float y = event.getY();
                // 两次间的中点作为贝塞尔函数的控制点
                float cX = (preX + x) / 2;
                float cY = (preY + y) / 2;
                if (path == null) {
                    path = new Path();
                }
                path.quadTo(preX, preY, cX, cY);
                touchX = event.getX();
                touchY = event.getY();
                // The whole accumulated path is drawn in mask pixels on every move; pixels that
                // were already cleared stay cleared.
                if (maskCanvas != null) {
                    int id = maskCanvas.save();
                    maskCanvas.scale(scaleX, scaleY);
                    maskCanvas.drawPath(path, paint);
                    maskCanvas.restoreToCount(id);
                }

                // The box is only sampled after the finger moves more than a fifth of the view
                // width or height from the last sample. lastX and lastY start at 0, and updateUI
                // leaves them unchanged.
                if (Math.abs(lastX - touchX) > (float) viewWidth / 5 || Math.abs(lastY - touchY) > (float) viewHeight / 5) {
                    lastX = touchX;
                    lastY = touchY;
                    expandScratchRect();
                }

                // Schedules a redraw so the new hole becomes visible.
                postInvalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {

                if (path == null) {
                    path = new Path();
                }
                // Only the path is extended here; the mask itself is painted only in ACTION_MOVE.
                path.quadTo(touchX, touchY,
                        (event.getX() + touchX) / 2,
                        (event.getY() + touchY) / 2);
                touchX = event.getX();
                touchY = event.getY();

                if (scratchedRect != null) {
                    // The round finishes when the box is wider than half the view and taller than
                    // half of it; a 1000x640 view needs more than 500 by 320. finished keeps the
                    // notification from repeating.
                    if (scratchedRect.width() * 2 > viewWidth && scratchedRect.height() * 2 > viewHeight && !finished) {
                        finished = true;

                        // set UI
                        uiType = UIType.RESULT;
                        scratchedRect = null;

                        // reDraw UI
                        postInvalidate();
                        LogUtils.log("LuckyController_ScratchCardManager", "刮卡View 已经计算完");

                        // notify listener!!
                        if (handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listenerRef != null && listenerRef.get() != null) {
                                        listenerRef.get().onScartchFinish();
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 扩展已刮区域范围
     */
    private void expandScratchRect(){
        // Each axis grows independently toward the touch point. If the point lies within half the
        // box size beyond an edge, the edge jumps to it; if it lies farther, the edge moves only
        // halfway. For example, with left=100 and right=300, x=50 sets left to 50, while x=-200
        // sets left to -50. A zero-size box always takes the halfway step, so from 100 a touch at
        // 400 sets right to 250.
        if(scratchedRect == null){
            scratchedRect = new RectF(touchX, touchY, touchX, touchY);
        }else{
            if(touchX < scratchedRect.left){
                if(Math.abs(touchX - scratchedRect.left) > (scratchedRect.width()/2)){
                    float sQuarter = touchX + (Math.abs(touchX - scratchedRect.left) / 2);
                    if(sQuarter < scratchedRect.left){
                        scratchedRect.left = sQuarter;
                    }
                }else{
                    scratchedRect.left = touchX;
                }
            }else if(touchX > scratchedRect.right){
                if(Math.abs(touchX - scratchedRect.right) > (scratchedRect.width() / 2)){
                    float sQuarter = touchX - (Math.abs(touchX - scratchedRect.right) / 2);
                    if(sQuarter > scratchedRect.right){
                        scratchedRect.right = sQuarter;
                    }
                }else{
                    scratchedRect.right = touchX;
                }
            }

            if(touchY < scratchedRect.top){
                if(Math.abs(touchY - scratchedRect.top) > (scratchedRect.height()/2)){
                    float sQuarter = touchY + (Math.abs(touchY - scratchedRect.top) / 2);
                    if(sQuarter < scratchedRect.top){
                        scratchedRect.top = sQuarter;
                    }
                }else{
                    scratchedRect.top = touchY;
                }
            } else if(touchY > scratchedRect.bottom){
                if(Math.abs(touchY - scratchedRect.bottom) > (scratchedRect.height()/2)){
                    float sQuarter = touchY - (Math.abs(touchY - scratchedRect.bottom) / 2);
                    if(sQuarter > scratchedRect.bottom){
                        scratchedRect.bottom = sQuarter;
                    }
                }else{
                    scratchedRect.bottom = touchY;
                }
            }
        }
    }

    public void setmScratchListener(ScratchTopListener listener) {
        // Replaces any previous listener; only a weak reference is kept.
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * 重绘遮罩层
     */
    private void redrawMask() {
        if (maskCanvas == null) {
            return;
        }

        // The colour fill runs before scaling, so it covers every mask pixel, and being opaque it
        // also refills erased areas, which is how updateUI restores the card. The watermark and
        // cover are then drawn in view coordinates.
        int id = maskCanvas.save();
        maskCanvas.drawColor(Color.parseColor("#E2E2E4"));

        maskCanvas.scale(scaleX, scaleY);

        drawWatermark(maskCanvas);
        if (coverBitmap != null && !coverBitmap.isRecycled())
            maskCanvas.drawBitmap(coverBitmap, coverSrcRect, coverDstRect, null);

        maskCanvas.restoreToCount(id);
    }

    private void drawWatermark(Canvas canvas) {
        if (canvas == null)
            return;

        int txtWatermarkSpacingHorizontal = 70;
        int angle = 20;

        int canvasId = canvas.save();

        try {

            // Here this is the mask bitmap size, 493x316.
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();

            // When the view is larger than the mask, the canvas is already scaled down, so the
            // covered area is enlarged to 2/scale times; at scale 0.493 a width of 493 becomes
            // 2000.
            if (scaleX < 1 && scaleY < 1) {
                canvasWidth = (int) (canvas.getWidth() * (2 / scaleX));
                canvasHeight = (int) (canvas.getHeight() * (2 / scaleY));
            }
            // The diagonal serves as the grid extent in both directions, so the rotated text still
            // reaches the corners.
            int bigWidth = (int) Math.sqrt(canvasWidth * canvasWidth + canvasHeight * canvasHeight);
            String watermarkTxt = getContext().getString(R.string.ji_scard_scratch_card_view_mark);
            StaticLayout staticlayout = new StaticLayout(watermarkTxt, textPaint, bigWidth, Layout
                    .Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            // The StaticLayout is used only to measure the text's line height.
            int singleWatermarkHeight = staticlayout.getHeight();
            int singleWatermarkWidth = (int) textPaint.measureText(watermarkTxt);

            int horizontalMaxCount = 0;
            // Columns are counted as ceil(bigWidth / (text width + 70)), and rows as ceil(bigWidth
            // / (2 × line height)).
            for (int i = 0; i < bigWidth; i = i + txtWatermarkSpacingHorizontal + singleWatermarkWidth) {
                horizontalMaxCount++;
            }
            int verticalMaxCount = 0;
            for (int i = 0; i < bigWidth; i = i + singleWatermarkHeight * 2) {
                verticalMaxCount++;
            }

            float posx = canvasWidth / 2f;
            float posy = canvasHeight / 2f;
            // Shifts the grid origin up and left by half the area and tilts it 20 degrees about
            // the centre.
            canvas.translate(-posx, -posy);
            canvas.rotate(angle, posx, posy);

            int start = 0;
            for (int j = 0; j < verticalMaxCount; j++) {
                for (int i = 0; i < horizontalMaxCount; i++) {
                    canvas.drawText(watermarkTxt, start + (singleWatermarkWidth + txtWatermarkSpacingHorizontal) * i,
                            start + singleWatermarkHeight * 2 * j, textPaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        canvas.restoreToCount(canvasId);
    }

    public void updateUI(UIType type) {
        if (handler != null) {
            // Drops any start or finish callbacks that are still pending, so a previous round
            // cannot report after the reset.
            handler.removeCallbacksAndMessages(null);
        }

        uiType = type;

        path = null;
        scratchedRect = null;
        started = false;
        startNotified = false;
        finished = false;
        // If the mask has never been painted, onDraw paints it on the next draw instead.
        if (maskDrawn) {
            redrawMask();
        }
        LogUtils.log("LuckyController_ScratchCardManager", "刮卡View重置");
        postInvalidate();
    }

    /**
     * True from the first touch of a round until updateUI.
     */
    public boolean isStarted() {
        return started;
    }
}
