/*
 * Wraps a native ad with its own request helper and forwards clicks to that ad after the base
 * click handling.
 */
package unnamed;

/**
 * App内广告包装
 */
public class ManagedAdHolder extends AdWrapper<NativeAdWrapper> {

    public ManagedAdHolder(NativeAdWrapper nativeAdWrapper) {
        super(nativeAdWrapper);
        requestHelper = new AdRequestHelper();
    }

    @Override
    protected void onClick() {
        super.onClick();
        if (ad != null) {
            ad.notifyClicked();
        }
    }

}
