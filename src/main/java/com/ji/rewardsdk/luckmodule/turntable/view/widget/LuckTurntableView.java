/*
 * Draws an eight-slice prize wheel and spins it to a chosen slice. Construction loads the wheel
 * image and one icon per prize from the TurntableManager instance. onSizeChanged derives the
 * radius, bounds and 45° slice angle, and onDraw paints the wheel and icons around the centre.
 * startSpin animates the View's own rotation property, so the whole view turns; currentRotation
 * carries the accumulated angle between spins, and TurnListener is told when a spin starts and
 * which prize is at the requested index when it ends.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.ji.turnsdk.R;

import java.util.List;
import java.util.Random;

import unnamed.TurntableController;
import unnamed.TurntableManager;

/**
 * 转盘转动
 */

public class LuckTurntableView extends View {
    /**
     * 选中ID
     */
    private int selectedIndex;
    private Random random;
    private float radius;

    TurntableController turntableConfig;
    public interface TurnListener
    {
        void onTurnStart();
        void onTurnEnd(TurnResult result);
    }

    private Bitmap panBitmap; // 盘
    private Bitmap[] iconBitmaps;
    Paint fillPaint, bitmapPaint;
    RectF wheelBounds;
    float sliceAngle;
    private Rect panSrcRect;
    private TurnListener listener;
    private List<TurnResult> prizes;
    private Paint basePaint;
    ObjectAnimator spinAnimator;
    private boolean spinning;
    private int iconInset;
    /**
     * Accumulated target rotation in degrees, updated as soon as a spin starts rather than when it
     * ends.
     */
    private int currentRotation = 0;
    private int viewWidth;
    private int viewHeight;

    public void setOnTurnListener(TurnListener listener)
    {
        this.listener = listener;
    }

    public LuckTurntableView(Context context)
    {
        this(context, null);
    }

    public LuckTurntableView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LuckTurntableView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        random = new Random();
        iconInset = DensityUtils.dpToPx(context, 50.0f);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);

        turntableConfig = TurntableManager.getInstance();
        // A returned controller must supply at least eight boxes, since indexes 0 to 7 are read
        // unconditionally; with no controller iconBitmaps stays null and drawIcons draws nothing.
        if (null != turntableConfig) {
            prizes = turntableConfig.getBoxes();

            iconBitmaps = new Bitmap[8];
            iconBitmaps[0] = loadBitmap(context, prizes.get(0).getIconResId());
            iconBitmaps[1] = loadBitmap(context, prizes.get(1).getIconResId());
            iconBitmaps[2] = loadBitmap(context, prizes.get(2).getIconResId());
            iconBitmaps[3] = loadBitmap(context, prizes.get(3).getIconResId());
            iconBitmaps[4] = loadBitmap(context, prizes.get(4).getIconResId());
            iconBitmaps[5] = loadBitmap(context, prizes.get(5).getIconResId());
            iconBitmaps[6] = loadBitmap(context, prizes.get(6).getIconResId());
            iconBitmaps[7] = loadBitmap(context, prizes.get(7).getIconResId());
        }
        panBitmap = loadBitmap(context, R.drawable.ji_turn_luck_pan_split);
    }

    /**
     * Recycles only the icon bitmaps, and drawIcons has no check for recycled bitmaps, so the view
     * must not draw its icons again after this call.
     */
    public void recycleBitmaps()
    {
        if(iconBitmaps != null) {
            for(int i=0;i< iconBitmaps.length;i++){
                if(iconBitmaps[i] != null) {
                    iconBitmaps[i].recycle();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(getContext() instanceof Activity) {
            Activity  activity = (Activity)getContext();
            if(activity.isFinishing()) {
                return;
            }
        }

        // Moving the origin to the view centre lets wheelBounds, which is symmetric around zero,
        // and the icon positions be centre-relative.
        canvas.translate(viewWidth / 2.0f, viewHeight / 2.0f);

        drawPan(canvas);
        // After this turn, angle 0 points straight up and angles grow clockwise, so slice i sits i
        // × 45° clockwise from the top.
        canvas.rotate(-90);
        drawMarkers(canvas);
        drawIcons(canvas);
    }

    private void drawMarkers(Canvas canvas)
    {
        for (int i = 1; i <= 8; i++) {
        }
    }

    /**
     * 抽奖view 布局大小改变
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;


        // The icon ring uses 90% of half the shorter side while the wheel image fills the whole
        // half; a 1000×800 view gives wheelBounds of ±400 and radius 360.
        radius = Math.min(w, h) / 2.0f * 0.9f;
        panSrcRect = new Rect(0, 0, panBitmap.getWidth(), panBitmap.getHeight());

        float max = Math.min(w, h)/ 2.0f;

        wheelBounds = new RectF(-max, -max, max, max);

        float inset = radius / 7.0f * 5.0f;
        RectF pointerBitmapBounds = new RectF(-inset, -inset, inset, inset);

        // Eight equal 45° slices, matching the eight icons and the fixed loop count in drawIcons.
        sliceAngle = 360f / 8;
    }

    private float lastOffset;
    public void startSpin(int targetId)
    {
        // Must run after onSizeChanged: with sliceAngle still 0 the jitter bound below becomes
        // nextInt(0), which throws. Negative ids are ignored, as are calls during a spin or within
        // one second after it ends.
        if (targetId < 0)
            return;
        if (spinning)
            return;

        this.selectedIndex = targetId;
        spinning = true;

        if (null != spinAnimator)
            spinAnimator.cancel();
        // random jitter of up to a quarter slice, either direction
        int ea = random.nextInt((int)(sliceAngle / 4f + 0.5f)) * (random.nextInt(11) > 5 ? 1 : -1);
        float isignum = (targetId * (-1));
        // With 45° slices the jitter ea is 0 to 10 degrees, positive only when the sign draw is
        // 6–10 (5 chances in 11). From rotation 0, targetId 3 and ea 4 give r = -135 + 4 = -131
        // and an end angle of 1669°. That brings slice 3, drawn 135° clockwise from the top, to 4°
        // past the top.
        float r = isignum * sliceAngle - (currentRotation % 360) + lastOffset*(-1)+ea;
        // five full turns before landing on the target slice
        float s = currentRotation + 1800 + r;
        spinAnimator = ObjectAnimator.ofFloat(LuckTurntableView.this,
                "rotation", currentRotation, s);
        spinAnimator.setInterpolator(new DecelerateInterpolator());
        spinAnimator.setDuration(5000);
        spinAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                // selectedIndex must be a valid index into prizes, or this lookup throws when the
                // animation ends.
                if (null != listener && null != prizes)
                    listener.onTurnEnd(prizes.get(selectedIndex));

                // spinning stays true for one more second after the result is delivered, so an
                // immediate re-spin is refused.
                postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        spinning = false;
                    }
                }, 1000);
            }

            @Override
            public void onAnimationStart(Animator animation)
            {
                super.onAnimationStart(animation);
                if (null != listener)
                    listener.onTurnStart();
            }
        });

        spinAnimator.start();
        // Records the angle this spin ends on; the next spin's r starts by subtracting
        // currentRotation % 360 from it.
        currentRotation = (int)(currentRotation + (r + 1800.0F));
        lastOffset = ea;
    }

    private void drawPan(Canvas canvas)
    {
        canvas.drawBitmap(panBitmap, panSrcRect, wheelBounds, bitmapPaint);
    }

    private void drawIcons(Canvas canvas)
    {
        if (null == iconBitmaps)
            return;
        // Each icon sits radius − iconInset from the centre at i × 45° and is turned by that angle
        // plus 90°. Against the -90° canvas turn, this leaves its top pointing away from the
        // centre; radius 360 with a 150 px inset puts icons 210 px out.
        for (int i = 0; i < 8; i++) {
            Bitmap bitmap = iconBitmaps[i];
            int halfBitmapW = bitmap.getWidth() / 2;
            int halfBitmapH = bitmap.getHeight() / 2;
            int saveCount = canvas.save();
            Matrix m = new Matrix();
            double dx = (double)(radius - iconInset);
            double cosangle = (Math.cos(Math.toRadians(sliceAngle * i)));
            float x = (float)(dx * cosangle);
            float y = (float)((double) (radius - iconInset) * Math.sin(Math.toRadians(sliceAngle * i)));
            m.setTranslate(x - halfBitmapW, y - halfBitmapH);
            m.postRotate(sliceAngle * i + 90, x, y);
            canvas.drawBitmap(bitmap, m, bitmapPaint);
            canvas.restoreToCount(saveCount);
        }
    }

    private Bitmap loadBitmap(Context context, int resourceId)
    {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }
}
