/*
 * Loads one AppLovin banner through BaseAdLoader's request flow: doRequest builds an
 * AppLovinAdView, picks its size and reports the first load result as a wrapped holder or as a
 * failure. Hide and click callbacks are forwarded to onClosed and onClicked.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.calrero.ads.Style;

public class AppLovinBannerAd extends BaseAdLoader {

    private boolean adLoaded;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void loadAd() {
        request();
    }

    private void onAdClicked(final AppLovinAd ad) {
        onClicked();
    }

    @Override
    protected void doRequest() {

        // Size precedence: the size parsed from this style's configured source, then the one
        // parsed from the config's style name, else the standard BANNER size.
        AppLovinAdSize size = AppLovinAdSize.BANNER;
        final AppLovinAdSize s = Style.parseAppLovinBannerSize(getAdSettings().getSource(style));
        final AppLovinAdSize size2 = Style.parseAppLovinBannerSize(config.getStyleName());
        if(s != null) {
            size = s;
        } else if(size2 != null) {
            size = size2;
        }

        final AppLovinAdView adView = new AppLovinAdView(size, getContext());
        final AppLovinAdSize finalSize = size;
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd ad) {
                // adLoaded lets only the first receive or failure callback reach onLoaded or
                // onFailed; any later callback on this instance is ignored.
                if(adLoaded) {
                    return;
                }
                adLoaded = true;
                // The chosen size travels with the wrapper as its extra.
                AdWrapper<AppLovinBannerHolder> wrapper = new AppLovinBannerWrapper(new AppLovinBannerHolder(AppLovinBannerAd.this, adView));
                wrapper.setExtra(finalSize);
                wrapper.setStyle(style);
                onLoaded(wrapper);
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
                if(adLoaded) {
                    return;
                }
                adLoaded = true;
                onFailed("applovin_error_code is" + errorCode);
            }
        });

        adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                onClosed();
            }
        });
        adView.setAdClickListener(AppLovinBannerAd.this::onAdClicked);
        adView.loadNextAd();
    }

}
