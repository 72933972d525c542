package unnamed;

/**
 * Hears a native ad's show, click and impression from NativeAdWrapper.
 */
public interface NativeAdCallback {
    void onShown();

    void onClicked();

    /**
     * Impression is its own callback, apart from onShown.
     */
    void onImpression();
}
