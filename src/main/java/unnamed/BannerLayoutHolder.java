/*
 * Pairs an IronSource banner layout with an IronSourceBannerAd listener and forwards the shown and
 * hidden notifications to that listener.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

public class BannerLayoutHolder {

    public IronSourceBannerLayout bannerLayout;
    /**
     * Package-visible and possibly null; both notify methods check it before forwarding and
     * otherwise do nothing.
     */
    IronSourceBannerAd listener;

    public BannerLayoutHolder(IronSourceBannerAd listener, IronSourceBannerLayout bannerLayout) {
        this.bannerLayout = bannerLayout;
        this.listener = listener;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public   void notifyShown(){
        if (listener != null) {
            listener.pauseAd();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public   void notifyHidden(){
        if (listener != null) {
            listener.resumeAd();
        }
    }
}
