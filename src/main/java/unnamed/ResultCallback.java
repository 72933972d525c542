/*
 * Callback receiving one DrawItem together with the slot managers created for it.
 */
package unnamed;

/**
 * 返回摇奖结果
 */

public interface ResultCallback{

    void onResult(DrawItem result, ItemSlotManager[] createdSlots);
}
