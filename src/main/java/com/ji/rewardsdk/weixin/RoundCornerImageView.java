/*
 * Draws the image with rounded corners. The view first renders into an offscreen bitmap. A rounded
 * rectangle is then drawn on a second bitmap, and the content is composited onto it with SRC_IN so
 * pixels outside the corners turn transparent. The radius is stored in pixels and exposed in dp.
 */
package com.ji.rewardsdk.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {

  /**
   * The field initializer runs right after the super constructor, so density is already set when
   * initRoundness is called.
   */
  private final float density = getContext().getResources().getDisplayMetrics().density;
  private float radiusPx;

  public RoundCornerImageView(Context context) {
    super(context);

    initRoundness();
  }

  public RoundCornerImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initRoundness();
  }

  public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initRoundness();
  }


  @Override
  public void draw(Canvas canvas) {
    int w = getWidth();

    // Half the width is passed as dp, so the 5dp default is replaced on every draw; a width of 200
    // px at density 2 gives a radius of 200 px.
    setRoundness(w / 2); // 圆角为 图片宽度 的一半
    int h = getHeight();
    // Bitmap.createBitmap throws for zero sizes, so a view that is not yet laid out draws nothing.
    if (w <= 0 || h <= 0) {
      return;
    }

    Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); // 背景图
    Bitmap content = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); // 内容图片

    Canvas maskCanvas = new Canvas(mask);
    Canvas contentCanvas = new Canvas(content);

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(Color.BLACK);

    super.draw(contentCanvas);  // 绘制内容

    maskCanvas.drawARGB(0, 0, 0, 0); // 绘制空白背景
    maskCanvas.drawRoundRect(new RectF(0, 0, w, h), radiusPx, radiusPx, paint); // 绘制圆角

    // With SRC_IN, the content is kept only where the mask's rounded rectangle is opaque.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); // 绘制策略 SRC_IN
    maskCanvas.drawBitmap(content, 0, 0, paint); // 绘制内容

    canvas.drawBitmap(mask, 0, 0, new Paint());
  }

  /**
   * 获取圆角
   */
  public float getRoundness() {
    // Divides by density to turn the stored pixel radius back into dp.
    return radiusPx / density;
  }

  /**
   * 设置圆角
   */
  public void setRoundness(float roundnessDp) {
    this.radiusPx = roundnessDp * density;
  }

  /**
   * 初始化圆角
   */
  private void initRoundness() {
    setRoundness(5.0f);
  }

}
