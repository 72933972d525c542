/*
 * Wraps a loaded Facebook interstitial ad: isValid reports whether it can still be shown,
 * showDirect shows it, and destroy releases it.
 */
package unnamed;

import com.facebook.ads.InterstitialAd;

/**
 * Wraps a loaded Facebook interstitial.
 */
public class FacebookInterstitialAd extends AdWrapper<InterstitialAd> {

    public FacebookInterstitialAd(InterstitialAd ad) {
        super(ad);
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
        super.destroy();
    }

    @Override
    public boolean isValid() {
        // False when no ad is held or when Facebook reports the ad invalidated.
        return ad != null && !ad.isAdInvalidated();
    }

    @Override
    public void showDirect() {
        ad.show();
    }
}
