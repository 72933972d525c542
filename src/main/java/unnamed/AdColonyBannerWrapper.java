package unnamed;

/**
 * Reports the banner closed before the base class destroy.
 */
public class AdColonyBannerWrapper extends AdWrapper<AdColonyBannerAd> {
    public AdColonyBannerWrapper(AdColonyBannerAd ad) {
        super(ad);
        presenter = new AdDisplayTask();
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.notifyClosed();
        }
        super.destroy();
    }
}
