package unnamed;

import com.facebook.ads.NativeBannerAd;

/**
 * Wraps a loaded Facebook native banner; NativeBannerAdRenderer binds it into the container's
 * layout.
 */
public class NativeBannerAdWrapper extends AdWrapper<NativeBannerAd> {

    public NativeBannerAdWrapper(NativeBannerAd ad) {
        super(ad);
        // Each native banner gets its own renderer.
        presenter = new NativeBannerAdRenderer();
    }
}
