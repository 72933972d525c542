/*
 * Pairs a native ad from the AppLovin SDK with an optional callback and forwards shown, clicked
 * and impression events to it; each notification is skipped when the callback is null.
 */
package unnamed;

import com.applovin.nativeAds.AppLovinNativeAd;

public class NativeAdWrapper {

    private AppLovinNativeAd mNativeAd;
    private NativeAdCallback listener;

    public NativeAdWrapper(NativeAdCallback listener, AppLovinNativeAd nativeAd) {
        this.listener = listener;
        mNativeAd = nativeAd;
    }

    public AppLovinNativeAd getNativeAd() {
        return mNativeAd;
    }

    public void notifyShown() {
        if (listener != null) {
            listener.onShown();
        }
    }

    public void notifyClicked() {
        if (listener != null) {
            listener.onClicked();
        }
    }


    /**
     * The impression is tracked on the ad first and only then reported to the callback; without an
     * ad, neither happens.
     */
    public void trackImpression() {
        if (mNativeAd != null) {
            mNativeAd.trackImpression();
            if (listener != null) {
                listener.onImpression();
            }
        }
    }
}
