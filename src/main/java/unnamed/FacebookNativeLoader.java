/*
 * Loads a Facebook Audience Network NativeAd for unitId and maps its listener onto the
 * BaseAdLoader callbacks. A loaded ad is wrapped in a NativeAdWrapper2 inside an AdViewData tagged
 * with unitId. Impressions and closes do not come from this listener; they are raised only through
 * fireImpression and fireClose.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class FacebookNativeLoader extends BaseAdLoader {

    private void loadNativeAd() {
        Context ctx = getContext();
        final NativeAd nativeAd = new NativeAd(ctx, this.unitId);
        nativeAd.setAdListener(new NativeAdListener() {
            // The flag lives on each listener instance, so every doRequest starts with a fresh
            // flag and reports at most one listener error.
            private boolean errorReported = false;

            @Override
            public void onAdClicked(Ad ad) {
                FacebookNativeLoader.this.onClicked();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The wrapper gets this loader, so the wrapper can reach the fire methods below.
                AdWrapper<NativeAdWrapper2> ret = new AdViewData(new NativeAdWrapper2(FacebookNativeLoader.this, nativeAd));
                ret.setTag(FacebookNativeLoader.this.unitId);
                FacebookNativeLoader.this.onLoaded(ret);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                if (!errorReported) {
                    errorReported = true;
                    FacebookNativeLoader.this.onFailed("onError-code:" + (error != null ? error.getErrorCode() + ",Msg:" + error.getErrorMessage() : "null"));
                }

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                FacebookNativeLoader.this.log("onMediaDownloaded");
            }
        });

        // A synchronous exception from loadAd is reported through onFailed with its message.
        try {
            nativeAd.loadAd();
        } catch (Exception e) {
            onFailed(e.getMessage());
        }
    }


    @Override
    protected void doRequest() {
        loadNativeAd();
    }

    @Override
    String getAdClassName() {
        return "com.facebook.ads.NativeAd";
    }

    /**
     * fireClose and fireImpression make the protected onClosed and onShowed callable from outside
     * the class.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void fireClose() {
        onClosed();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void fireImpression() {
        onShowed();
    }
}
