/*
 * Two-method callback signalling that something opened and then closed.
 */
package unnamed;

public interface LifecycleCallback {
    public void onOpen();
    public void onClose();
}
