/*
 * Image view that, when given a rectangle and a region operation, limits its own drawing to that
 * clip, so two stacked views can each show a different part of the same area. Passing a null
 * rectangle or operation makes it draw normally.
 */
package com.ji.rewardsdk.onlineinstall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ClipRectImageView extends AppCompatImageView {
    RectF mclipRecf;
    Region.Op mOp;

    public ClipRectImageView(Context context) {
        super(context);
    }

    public ClipRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore confine the clip to this view's own drawing, so later drawing on the
        // same canvas is not cut off.
        if (mclipRecf != null && mOp != null) {
            canvas.save();
            canvas.clipRect(mclipRecf, mOp);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Invalidating makes the new clip take effect on the next frame.
     */
    public void setClipRectInfo(RectF rect, Region.Op op) {
        mclipRecf = rect;
        mOp = op;
        invalidate();
    }
}
