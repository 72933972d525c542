package unnamed;

import com.facebook.ads.AdView;

/**
 * Wraps a banner view with its own view cache.
 */
public class FacebookBannerHolder extends ViewHolder<AdView> {
    public FacebookBannerHolder(AdView view) {
        super(view);
        cache = new ViewCache();
    }

    @Override
    public void destroyAd() {
        // The listener is cleared before destroy so no callbacks reach this holder after teardown.
        if (view != null) {
            view.setAdListener(null);
            view.destroy();
        }
        super.destroyAd();
    }

    @Override
    public boolean isAdValid() {
        // A holder with no view is never valid.
        return view != null && !view.isAdInvalidated();
    }
}
