package unnamed;

/**
 * Wraps a loaded Vungle banner; VungleBannerShow puts its view into the container.
 */
public class VungleBannerWrapper extends AdWrapper<VungleBannerHolder> {

    public VungleBannerWrapper(VungleBannerHolder ad) {
        super(ad);
        presenter = new VungleBannerShow();
    }

    @Override
    public void destroy() {
        // The banner is destroyed before the wrapper's own cleanup; a null ad skips it.
        if (ad != null) {
            ad.destroyBanner();
        }
        super.destroy();
    }
}
