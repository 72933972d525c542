/*
 * Replaces ProgressBar drawing with a flat rounded bar. onMeasure takes the spec sizes as given
 * and stores the width left after horizontal padding. onDraw fills a rounded background rect and a
 * rounded progress rect whose width is that width scaled by progress/max. Colours, heights and
 * whether the fill is a two-colour gradient come from the ji_turn_PlaneProgressBar XML attributes,
 * falling back to built-in defaults.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.turnsdk.R;
import com.calrero.fwk.utils.MidpDisplayUtils;

public class PlaneProgressBar extends ProgressBar {
     protected Paint progressPaint;
     protected Paint backgroundPaint;
     protected int barWidth;
     protected int barHeight;
     protected int backgroundHeight;
     protected int progressColor;
     protected int gradientStartColor;
     protected int gradientEndColor;
     protected int backgroundColor;
     protected Shader gradientShader;
     protected boolean gradual;
     private RectF progressRect;
     private RectF backgroundRect;
     private int measuredWidth;
     private int measuredHeight;
     private int cornerRadius;

     public PlaneProgressBar(Context context) {
          this(context, null);
     }

     public PlaneProgressBar(Context context, AttributeSet attrs) {
          this(context, attrs, 0);
     }

     public PlaneProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
          super(context, attrs, defStyleAttr);
          progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
          backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
          barHeight = MidpDisplayUtils.dpToPx(2.0F);
          progressColor = -261935;
          backgroundColor = -2894118;
          gradientStartColor = -261935;
          gradientEndColor = -261935;
          backgroundHeight = MidpDisplayUtils.dpToPx(2.0F);
          TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.ji_turn_PlaneProgressBar);
          progressColor = a.getColor(R.styleable.ji_turn_PlaneProgressBar_progress_bar_color, -261935);
          backgroundColor = a.getColor(R.styleable.ji_turn_PlaneProgressBar_progress_bg_color, -2894118);
          // getDimension returns pixels as a float; the cast truncates them to whole pixels.
          barHeight = (int)a.getDimension(R.styleable.ji_turn_PlaneProgressBar_progress_bar_height, (float)barHeight);
          backgroundHeight = (int)a.getDimension(R.styleable.ji_turn_PlaneProgressBar_progress_bg_height, (float)backgroundHeight);
          gradientStartColor = a.getColor(R.styleable.ji_turn_PlaneProgressBar_progress_start_color, -261935);
          gradientEndColor = a.getColor(R.styleable.ji_turn_PlaneProgressBar_progress_end_color, -261935);
          gradual = a.getBoolean(R.styleable.ji_turn_PlaneProgressBar_progress_gradual, false);
          a.recycle();
          this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
          this.backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
          this.cornerRadius = DensityUtils.dpToPx(context, 4.0F);
     }

     @Override
     protected synchronized void onDraw(Canvas canvas) {
          canvas.save();
          canvas.translate((float)this.getPaddingLeft(), 0.0F);
          boolean isFull = false;
          // The fill width is truncated to whole pixels: barWidth 300, progress 25 and max 100
          // give ratio 0.25 and rate 75. Max 0 with progress 0 yields NaN, which the int cast
          // turns into 0.
          float progressRatio = (float)this.getProgress() * 1.0F / ((float)this.getMax() * 1.0F);
          float bakRate = (float)((int)((float)this.barWidth * progressRatio));
          float rate = bakRate;
          // Only progress above max pushes rate past barWidth; it is then clamped, and the
          // background is skipped because the fill covers it.
          if(bakRate > barWidth) {
               rate = barWidth;
               isFull = true;
          }

          // Built on the first draw only, so it keeps the width and height measured at that time.
          if(this.backgroundRect == null) {
               backgroundRect = new RectF(0.0F, 0.0F, (float)this.barWidth, (float)this.measuredHeight);
          }

          if(this.progressRect == null) {
               this.progressRect = new RectF(0.0F, 0.0F, rate, (float)this.measuredHeight);
          } else {
               this.progressRect.right = rate;
          }

          if(!isFull) {
               this.backgroundPaint.setColor(this.backgroundColor);
               canvas.drawRoundRect(this.backgroundRect, (float)cornerRadius, (float)cornerRadius, this.backgroundPaint);
          }

          if(rate > 0.0F) {
               if(!this.gradual) {
                    this.progressPaint.setColor(this.progressColor);
               } else {
                    // Created once, spanning 0 to the first non-zero rate; with CLAMP, wider fills
                    // drawn later show the end colour beyond that span.
                    if(this.gradientShader == null) {
                         this.gradientShader = new LinearGradient(0.0F, 0.0F, rate, 0.0F, this.gradientStartColor, this.gradientEndColor, Shader.TileMode.CLAMP);
                    }

                    this.progressPaint.setShader(this.gradientShader);
               }

               canvas.drawRoundRect(this.progressRect, (float)cornerRadius, (float)cornerRadius, this.progressPaint);
          }

          canvas.restore();
     }

     @Override
     protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
          // Spec sizes are used whatever the mode, so wrap_content gets the parent's available
          // size rather than a content-based one.
          this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
          this.measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
          this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
          // barWidth leaves out padding on both sides, matching the left-padding translate in
          // onDraw; the rects use the full measured height with no vertical padding.
          this.barWidth = this.getMeasuredWidth() - this.getPaddingRight() - this.getPaddingLeft();
     }
}
