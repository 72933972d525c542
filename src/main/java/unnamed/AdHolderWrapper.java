/*
 * Wraps a NativeAdHolder with a new AdStatus presenter, and on destroy releases the holder before
 * the base cleanup runs.
 */
package unnamed;

public class AdHolderWrapper extends AdWrapper<NativeAdHolder> {
    
    public AdHolderWrapper(NativeAdHolder ad) {
        super(ad);
        this.presenter = new AdStatus();
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.release();
        }
        super.destroy();
    }
}
