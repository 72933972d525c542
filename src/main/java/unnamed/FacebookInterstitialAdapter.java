/*
 * Requests a Facebook Audience Network interstitial for unitId and turns its listener callbacks
 * into BaseAdLoader events. Load errors and exceptions thrown by loadAd go to onFailed. A
 * successful load wraps the ad and passes it to onLoaded. Clicks, dismissal and impression logging
 * become onClicked, onClosed and onShowed.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialAdapter extends BaseAdLoader {
    @Override
    String getAdClassName() {
        // Fully qualified name of the SDK class this adapter creates in doRequest.
        return "com.facebook.ads.InterstitialAd";
    }

    @Override
    protected void doRequest() {
        final Context context = getContext();
        final InterstitialAd interstitialAd =
                new InterstitialAd(context, unitId);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(final Ad ad, AdError adError) {
                // Builds one message from the SDK error: code 5 with message "x" gives
                // "onError-code:5,msg:x", and a missing error object gives "onError-code:null".
                final String msg = "onError-code:" + (adError == null ? "null" :
                        adError.getErrorCode() + ",msg:" + adError.getErrorMessage());
                onFailed(msg);
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // This wraps the instance created above, not the Ad argument. It is tagged with
                // the unit id so the loaded ad can be matched later.
                final AdWrapper<InterstitialAd> wrapper =
                        new FacebookInterstitialAd(interstitialAd);
                wrapper.setTag(unitId);
                onLoaded(wrapper);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onClicked();
            }

            // Left empty because the shown event comes from onLoggingImpression instead.
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onClosed();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                onShowed();
            }
        };
        // The listener is attached before loadAd so that load callbacks have a target; an
        // exception thrown by loadAd itself goes to onFailed with its message.
        interstitialAd.setAdListener(listener);
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            onFailed(e.getMessage());
        }
    }
}
