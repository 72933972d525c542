/*
 * Callback interface that delivers one integer result through onResult.
 */
package unnamed;

public interface OverlayEvent {
    void onResult(int result);
}
