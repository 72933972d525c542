/*
 * Draws a DrawItem's layers onto a canvas in a fixed order: background drawable, left bitmap,
 * white circle outline, thumbnail, title, then description. Each layer is centred vertically in
 * the row height callback.count. Horizontal positions build up from the item's left through width,
 * imageWidth, right, offsetX and padding. textPaint and tempRect are static and shared by every
 * instance, so each text or shape step sets size, colour and style itself before drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class ItemRenderer extends FontData {
    protected static TextPaint textPaint = PaintHolder.getPaint();
    protected static RectF tempRect = new RectF();
    private boolean flag;
    private boolean hidden;

    /**
     * Calls onDrawHook only for cacheable items, whether or not anything is drawn afterwards.
     */
    private void drawIfNeeded(DrawItem item, ItemSlotManager callback) {
        if (item.isCacheable()) {
            onDrawHook(item, callback);
        }
    }

    protected void drawItem(Canvas canvas, DrawItem item, ItemSlotManager callback) {
        if (item.icon != null) {
            drawBackground(item, canvas, callback);
        }
        if (item.bitmap != null) {
            drawLeftIcon(item, canvas, callback);
        }
        if (item.showOnLoad) {
            drawCircle(item, canvas, callback);
        }
        if (item.thumbnail != null) {
            drawIcon(item, canvas, callback);
        }
        if (!TextUtils.isEmpty(item.title)) {
            drawText(item, canvas, callback);
        }
        if (!TextUtils.isEmpty(item.description)) {
            drawMultilineText(item, canvas, callback);
        }
    }

    protected void drawIcon(DrawItem item, Canvas canvas, ItemSlotManager callback) {
        // The thumbnail is offsetX wide and offsetY high, placed after the left image and the
        // right gap and centred in the row.
        float top1 = (int) item.getTop() + callback.count / 2 - item.offsetY / 2;
        float left = item.getLeft() + item.width + item.imageWidth + item.right;
        tempRect.set((int) left, top1, (int) (left + item.offsetX), item.offsetY + top1);
        canvas.drawBitmap(item.thumbnail, null, tempRect, textPaint);
    }

    protected void drawText(DrawItem item, Canvas canvas, ItemSlotManager callback) {
        if (TextUtils.isEmpty(item.title)) {
            return;
        }
        textPaint.setTextSize(item.scale);
        textPaint.setColor(item.index);
        textPaint.setStyle(Paint.Style.FILL);

        // Subtracting half of ascent plus descent centres the glyphs on the row's middle. With
        // ascent -20 and descent 5 the baseline lands 7.5 px below the centre.
        float top1 = (int) item.getTop() + callback.count / 2 - textPaint.ascent() / 2.0f - textPaint.descent() / 2.0f;
        // Adding offsetX / 2 moves the title start to the middle of the thumbnail's horizontal
        // span.
        float left = item.getLeft() + item.width + item.imageWidth + item.right + item.offsetX / 2;
        canvas.drawText(item.title.toString(), (int) left, top1, textPaint);
    }

    @SuppressWarnings("deprecation")
    protected void drawMultilineText(DrawItem item, Canvas canvas, ItemSlotManager callback) {
        if (TextUtils.isEmpty(item.description)) {
            return;
        }
        textPaint.setTextSize(item.alpha);
        textPaint.setColor(item.gravity);
        textPaint.setStyle(Paint.Style.FILL);
        // Using the desired width of the whole text as the layout width means lines break only at
        // explicit newlines.
        int max_width = (int) Math.ceil(StaticLayout.getDesiredWidth(item.description, textPaint));
        StaticLayout layout = new StaticLayout(item.description, textPaint, max_width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        float left = (item.getLeft() + item.width + item.imageWidth + item.right + item.offsetX + item.padding);
        float top = (int) item.getTop() + callback.count / 2 - layout.getHeight() / 2;
        canvas.save();
        // StaticLayout draws from the canvas origin, so the canvas is translated to the text
        // position and restored afterwards.
        canvas.translate((int)left, top);
        layout.draw(canvas);
        canvas.restore();
    }

    @SuppressWarnings("deprecation")
    protected void drawBackground(DrawItem item, Canvas canvas, ItemSlotManager callback) {
        // The text size is set to item.alpha, the same size drawMultilineText uses, so the
        // measured description width here matches the drawn text.
        textPaint.setTextSize(item.alpha);
        CharSequence description = item.description != null ? item.description : "";
        int max_width = (int) Math.ceil(StaticLayout.getDesiredWidth(description, textPaint));
        StaticLayout layout = new StaticLayout(description, textPaint, max_width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        // The background height is the description height plus marginLeft and marginTop. It is
        // centred in the row and widened to cover the thumbnail, padding, text width and
        // marginRight.
        int bgHeight = layout.getHeight() + item.marginLeft + item.marginTop;
        float top = item.getTop() + (callback.count - bgHeight) / 2;
        // Subtracting tint on the left and adding it back to the width lets the background reach
        // past the left image edge.
        float left = item.getLeft() + item.width + item.imageWidth - item.tint;
        Rect bgRect = new Rect((int) left, (int) top,
                (int) (left + item.right + item.offsetX + item.padding + item.tint + layout.getWidth() + item.marginRight),
                (int) (top + bgHeight));
        item.icon.setBounds(bgRect);
        item.icon.draw(canvas);
    }

    protected void drawCircle(DrawItem item, Canvas canvas, ItemSlotManager callback) {
        // The circle is centred on the left image's slot, radius imageHeight / 2, and drawn as a
        // white stroke.
        float left = item.getLeft() + item.width + item.imageWidth / 2;
        float top = item.getTop() + callback.count / 2;
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle((int)left, (int)top, item.imageHeight / 2, textPaint);
    }

    public void draw(Canvas canvas, DrawItem item, ItemSlotManager callback) {
        // An item whose truncated X position is 0 is disabled before drawing.
        if (((int)item.getPosX()) == 0) {
            item.setEnabled(false);
        }
        // The hook runs first. When hidden is true, or flag is set and the item's priority is 50,
        // nothing further is drawn.
        drawIfNeeded(item, callback);
        if (hidden) {
            return;
        }
        if (item.getPriority() == 50 && flag) {
            return;
        }
        drawItem(canvas, item, callback);
    }

    protected void drawLeftIcon(DrawItem item, Canvas canvas, ItemSlotManager callback) {
        float top = (int) item.getTop() + callback.count / 2 - item.imageHeight / 2;
        float left = item.getLeft() + item.width;
        tempRect.set((int) left, top, (int) (left + item.imageWidth), item.imageHeight + top);
        canvas.drawBitmap(item.bitmap, null, tempRect, textPaint);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    protected void onDrawHook(DrawItem item, ItemSlotManager callback) {
    }
}
