/*
 * Wraps an ad view for reuse, detaching its listener before destroying it and treating it as valid
 * only while it exists and has not been invalidated.
 */
package unnamed;

import com.facebook.ads.AdView;

public class FacebookBannerHolder extends ViewHolder<AdView> {
    public FacebookBannerHolder(AdView view) {
        super(view);
        presenter = new ViewCache();
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.setAdListener(null);
            ad.destroy();
        }
        super.destroy();
    }

    @Override
    public boolean isValid() {
        return ad != null && !ad.isAdInvalidated();
    }
}
