/*
 * Places a DrawItem on a randomly chosen slot and sizes it from its text. onResult is
 * synchronized, so its calls use the shared Random and TextPaint one at a time. It records the
 * chosen index, and layoutText measures the text with a StaticLayout, adds paddings and the icon,
 * and sets x and y.
 */
package unnamed;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Random;

public class TextLayoutRenderer implements ResultCallback {

    protected TextPaint textPaint;
    private Random random = new Random();

    public TextLayoutRenderer(Context context) {

        textPaint = PaintHolder.getPaint();
    }

    private int pickRandomIndex(ItemSlotManager[] slots) {
        return random.nextInt(slots.length);
    }

    @Override
    public synchronized void onResult(DrawItem item, ItemSlotManager[] slots) {
        // Placed items and null or empty slot arrays are ignored.
        if (item.isPlaced() || slots == null || slots.length <= 0) {
            return;
        }
        int index = pickRandomIndex(slots);
        // The index is recorded even if that slot turns out to be null, in which case the item
        // stays unplaced.
        item.setSlotIndex(index);
        ItemSlotManager slot = slots[index];
        if (slot == null) {
            return;
        }
        layoutText(item, slot);
    }

    public void release() {
    }

    private void layoutText(DrawItem item, ItemSlotManager slot) {
        // An item that is already measured returns before any positioning.
        if (item.isMeasured()) {
            return;
        }

        CharSequence text = item.text;
        if (!TextUtils.isEmpty(text)) {
            textPaint.setTextSize(item.textSize);
            // Rounded up so the layout is wide enough for the text on one line, e.g. 120.3 becomes
            // 121.
            int ceilWidth = (int) Math.ceil(StaticLayout.getDesiredWidth(text, textPaint));

            StaticLayout layout = new StaticLayout(text, textPaint, ceilWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

            int layerWidth = (int) (item.getExtraWidth() + item.paddingLeft + item.iconWidth + item.iconPadding
                    + item.textPaddingLeft + item.textPaddingRight + layout.getWidth() + item.paddingRight);

            item.setWidth(layerWidth);

            float height = layout.getHeight() + item.paddingTop + item.paddingBottom;

            // Height is the taller of the padded text block and the icon, plus extra height.
            // Example: text 40 with paddings of 10 against an icon of 60 gives the extra height
            // plus 60.
            if (item.icon != null && item.iconHeight > height) {
                item.setHeight((int) (item.getExtraHeight() + item.iconHeight));
            } else {
                item.setHeight((int) (item.getExtraHeight() + height));
            }

        }

        // Direction 1 starts at the slot's spacing and direction 2 one item width left of zero;
        // any other direction keeps x.
        if (item.getDirection() == 1) {
            item.setX((float) slot.spacing);
        } else if (item.getDirection() == 2) {
            item.setX((float) -item.getWidth());
        }

        item.setMeasured(true);
        item.setY((float) slot.capacity);
        item.setPlaced(true);
    }
}
