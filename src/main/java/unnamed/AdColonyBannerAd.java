/*
 * Pairs an AdColony banner view with the AdColonyBanner that owns it. Shown and closed
 * notifications go to that listener as reload and stop requests, and destroy releases the view.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.adcolony.sdk.AdColonyAdView;

public class AdColonyBannerAd {

    public AdColonyAdView adView;
    AdColonyBanner listener;

    public AdColonyBannerAd(AdColonyBanner listener, AdColonyAdView adView) {
        this.adView = adView;
        this.listener = listener;
    }

    public void destroy() {
        // Null-guarded, so destroy can be called even when no view was set.
        if (adView != null) {
            adView.destroy();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void notifyShown() {
        // A null listener makes both notify methods do nothing.
        if (listener != null) {
            listener.requestReload();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void notifyClosed() {
        if (listener != null) {
            listener.requestStop();
        }
    }
}
