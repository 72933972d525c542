/*
 * Wraps a VungleNativeAdHolder with a NativeAdDisplayTask presenter; destroy releases the holder
 * before the base destroy.
 */
package unnamed;

public class VungleNativeWrapper extends AdWrapper<VungleNativeAdHolder> {
    public VungleNativeWrapper(VungleNativeAdHolder ad) {
        super(ad);
        presenter = new NativeAdDisplayTask();
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.release();
        }
        super.destroy();
    }
}
