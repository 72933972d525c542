package unnamed;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * Loads one AppLovin interstitial by zone id, or by the default size when no zone id is given.
 */
public class AppLovinInterstitialLoader extends BaseAdLoader {

    private boolean adLoaded;

    @Override
    protected void doRequest() {

        final AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext());
        AppLovinAdLoadListener listener = new AppLovinAdLoadListener() {

            @Override
            public void adReceived(AppLovinAd ad) {
                // adLoaded guards against duplicates, so only the first load result, success or
                // failure, is reported. It is never reset, so a second request on this instance
                // reports nothing.
                if (adLoaded){
                    return;
                }
                adLoaded = true;
                final AppLovinInterstitialShow adInfo = new AppLovinInterstitialShow(dialog);
                adInfo.ad = ad;
                adInfo.setTag(unitId);
                AppLovinInterstitialLoader.this.onLoaded(adInfo);

            }

            @Override
            public void failedToReceiveAd(int error) {
                if (adLoaded){
                    return;
                }
                adLoaded = true;
                AppLovinInterstitialLoader.this.onFailed("applovin_error_code is " + error);
            }
        };

        // A unitId of three characters or fewer is not used as a zone. The default
        // interstitial size is loaded instead; a null unitId throws here.
        if (unitId.length() > 3) {
            AppLovinSdk.getInstance(getContext()).getAdService().loadNextAdForZoneId(unitId, listener);
        } else {
            AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, listener);
        }

        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                AppLovinInterstitialLoader.this.onShowed();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                AppLovinInterstitialLoader.this.onClosed();
            }
        });
        dialog.setAdClickListener(
                (ad) -> handleAd(ad));

    }

    private void handleAd(AppLovinAd ad) {
        onClicked();
    }
}
