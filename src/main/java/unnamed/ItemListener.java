/*
 * Callbacks fired when a TickManager.TickListener is added or removed.
 */
package unnamed;

public interface ItemListener {
    void onItemAdded(TickManager.TickListener manager);
    void onItemRemoved(TickManager.TickListener manager);
}
