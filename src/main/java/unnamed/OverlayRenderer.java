/*
 * Draws overlay items on a Canvas, choosing a renderer by item type (1 for sprites, 2 for bubbles)
 * and a slot manager by the item's row. initGrid must run before draw, because drawItems indexes
 * the slot manager array that initGrid creates. Items are appended by addItems and dropped during
 * drawing once they are no longer alive.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.HashMap;

public final class OverlayRenderer  {

    // Renderers by item type
    private HashMap<Integer, ItemRenderer> rendererMap = new HashMap<>();

    // Items
    private volatile ArrayList<DrawItem> items = new ArrayList<>();
    // Slot managers, one per grid row
    private ItemSlotManager[] renderers;
    // Context
    private Context context;

    public OverlayRenderer(Context context) {
        this.context = context.getApplicationContext();
        initRenderers();
        // All renderers start with setEnabled(false) until updateRenderers is called with true.
        updateRenderers(false);
    }

     private void initRenderers() {
        SpriteRenderer spriteRenderer = new SpriteRenderer();
         BubbleRenderer bubbleRenderer = new BubbleRenderer();
         rendererMap.put(2, bubbleRenderer);
         rendererMap.put(1, spriteRenderer);
    }

    public void handleEvent(OverlayEvent event) {
    }

    public void updateRenderers(boolean checkUpdate) {
        for (Integer rendererName : rendererMap.keySet()) {
            rendererMap.get(rendererName).setEnabled(checkUpdate);
        }
    }

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    public void addItems(ArrayList<DrawItem> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
    }

    public void draw(Canvas canvas) {
        this.drawItems(items, canvas);
    }

    /**
     * Synchronized so that two draw calls cannot walk and shrink the list at the same time.
     */
    private synchronized void drawItems(ArrayList<DrawItem> itemList, Canvas canvas) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        // At most the first 30 items are handled per frame; dead items are removed
        for (int j = 0; j < (itemList.size() > 30 ? 30 : itemList.size()); j++) {
            DrawItem item = itemList.get(j);
            if (item.isAlive()) {
                ItemRenderer renderer = this.getRenderer(item);
                // getRow must fall within the array built by initGrid.
                ItemSlotManager mgr = renderers[item.getRow()];
                mgr.assignSlot(item);

                    if (item.isVisible()) {
                        this.renderItem(item, renderer, canvas, mgr);
                    }
            } else {
                // Removing an item shifts later items down, so j steps back to visit the one that
                // moved into place. The 30-item bound is re-read on each pass, so removals let
                // later items be drawn in this frame.
                itemList.remove(j);
                --j;
            }
        }
    }

    private ItemRenderer getRenderer(DrawItem item) {
        int type = item.getType();
        // Returns null for any type other than 1 or 2.
        return rendererMap.get(type);
    }


    private void renderItem(DrawItem item, ItemRenderer renderer, Canvas canvas,
            ItemSlotManager itemSlotManager) {
        renderer.draw(canvas, item, itemSlotManager);
    }

    /**
     * The column count per row is 30 dp converted to pixels, and the row count is maxCount divided
     * by that, with at least one row. If dpToPx returns 60 and maxCount is 200, there are 3 rows
     * with capacities 0, 60 and 120.
     */
    public void initGrid(int itemSize, int maxCount) {
        int colCount = DisplayUtils.dpToPx(context, 30);
        int rowCount = maxCount / colCount;

        rowCount = rowCount != 0 ? rowCount : 1;

        this.renderers = new ItemSlotManager[rowCount];

        for (int row = 0; row < rowCount; row++) {
            ItemSlotManager scheduler = new ItemSlotManager();
            scheduler.spacing = itemSize;
            scheduler.count = colCount;
            scheduler.capacity = row * colCount;

            renderers[row] = scheduler;
        }
    }


}
