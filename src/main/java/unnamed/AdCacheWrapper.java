/*
 * Wraps an IronSourceInterstitial; destroying preloads the held ad, if any, before base cleanup,
 * and showDirect calls show on it.
 */
package unnamed;

public class AdCacheWrapper extends AdWrapper<IronSourceInterstitial> {
    public AdCacheWrapper(IronSourceInterstitial ad) {
        super(ad);
    }

    @Override
    public void destroy() {
        if (this.ad != null) {
            this.ad.preload();
        }
        super.destroy();
    }

    @Override
    public void showDirect() {
        this.ad.show();
    }
}
