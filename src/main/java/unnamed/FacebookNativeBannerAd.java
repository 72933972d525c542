/*
 * Loads a Facebook Audience Network native banner for the loader's unitId and relays SDK callbacks
 * to BaseAdLoader hooks. A loaded ad is wrapped in NativeBannerAdWrapper and passed to onLoaded, a
 * click goes to onClicked, an impression log to onShowed, and an error to onFailed. Media
 * downloads are only logged.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

public class FacebookNativeBannerAd extends BaseAdLoader {
    @Override
    protected void doRequest() {
        Context context = getContext();
        final NativeBannerAd bannerAd = new NativeBannerAd(context, unitId);
        bannerAd.setAdListener(new NativeAdListener() {

            // Belongs to this request's listener, so at most one onError per load reaches
            // onFailed.
            private boolean errorReported;

            @Override
            public void onAdClicked(Ad ad) {
                onClicked();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each wrapper takes the unit id current at load time.
                AdWrapper<NativeBannerAd> wrapper = new NativeBannerAdWrapper(bannerAd);
                wrapper.setTag(unitId);
                onLoaded(wrapper);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (!errorReported) {
                    errorReported = true;
                    // The message joins the SDK's error code and error text.
                    onFailed("onError-code:" + adError.getErrorCode() + ",mgs:" + adError.getErrorMessage());
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                onShowed();
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                log("onMediaDownloaded:" + ad);
            }
        });
        try {
            // An exception thrown while starting the load is reported through onFailed with its
            // message, like an asynchronous error.
            bannerAd.loadAd();
        } catch (Exception e) {
            onFailed(e.getMessage());
        }
    }

    @Override
    String getAdClassName() {
        return "com.facebook.ads.NativeAd";
    }

}
