package unnamed;

public class BubbleRenderer extends ItemRenderer {

    @Override
    protected void onDrawHook(DrawItem item, ItemSlotManager manager) {
        // Stop once past the bound, otherwise keep moving
        if(item.getLeft() >= manager.spacing + item.getPosY()) {
            item.setEnabled(false);
        } else {
            // Each draw moves by 1.5 times posX. For example, posX 4 moves left by 6.
            item.setLeft(item.getLeft() + item.getPosX()*1.5f);
        }
    }
}
