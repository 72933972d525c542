/*
 * Overlay event listener that ignores every result it receives.
 */
package unnamed;

public final class NoopIntListener implements OverlayEvent {
    @Override
    public void onResult(int result) {

    }
}
