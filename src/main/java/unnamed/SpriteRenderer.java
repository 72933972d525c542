/*
 * On each draw, moves an item left by posX and disables it once its new left edge would be at or
 * past -posY.
 */
package unnamed;

public class SpriteRenderer extends ItemRenderer {

    @Override
    protected void onDrawHook(DrawItem item, ItemSlotManager mgr) {
        // E.g. left 5, posX 10, posY 5: 5 - 10 = -5 ≤ -5, so the item is disabled.
        if (item.getLeft() - item.getPosX() <= -item.getPosY()) {
            item.setEnabled(false);
        } else {
            int left = item.getLeft();
            item.setLeft(left - item.getPosX());
        }
    }
}
