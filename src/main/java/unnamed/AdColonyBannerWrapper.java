package unnamed;

/**
 * Releases the banner ad before the base class destroy.
 */
public class AdColonyBannerWrapper extends AdWrapper<AdColonyBannerAd> {
    public AdColonyBannerWrapper(AdColonyBannerAd ad) {
        super(ad);
        displayTask = new AdDisplayTask();
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.release();
        }
        super.destroy();
    }
}
