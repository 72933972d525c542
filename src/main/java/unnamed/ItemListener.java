package unnamed;

/**
 * Notified when a tick listener is added to or removed from a collection.
 */
public interface ItemListener {
    void onItemAdded(Ticker.TickListener manager);
    void onItemRemoved(Ticker.TickListener manager);
}
