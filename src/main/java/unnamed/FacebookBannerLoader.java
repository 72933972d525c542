/*
 * Requests a Facebook banner AdView and turns its listener callbacks into the BaseAdLoader load,
 * failure, click and shown events; a loaded view is wrapped with its unit id and chosen size.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.calrero.ads.Style;

public class FacebookBannerLoader extends BaseAdLoader {
    @Override
    String getAdClassName() {
        return "com.facebook.ads.AdView";
    }

    @Override
    protected void doRequest() {
        final Context context = getContext();
        //设置banner的size
        AdSize use = AdSize.BANNER_HEIGHT_50;
        // The size comes from the ad settings for this style first, then from the config's style
        // name, and is BANNER_HEIGHT_50 when neither parses; for example, a null settings result
        // with a parsable style name uses the style name's size.
        AdSize size = Style.parseFbBannerSize(getAdSettings().getSource(style));
        AdSize adm_size = Style.parseFbBannerSize(config.getStyleName());
        if (size != null) {
            use = size;
        } else if (adm_size != null) {
            use = adm_size;
        }
        AdView adView = new AdView(context, unitId, use);
        // Copied into an effectively final variable so the anonymous listener can capture it.
        AdSize finalUse = use;
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                String str;
                if (adError != null) {
                    str = adError.getErrorCode() + "，mgs：" + adError.getErrorMessage();
                } else {
                    str = "null";
                }
                onFailed(" onError-code:" + str);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdWrapper<AdView> adWrapper = new FacebookBannerHolder(adView);
                adWrapper.setTag(unitId);
                adWrapper.setExtra(finalUse);
                onLoaded(adWrapper);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Facebook's impression log is what the loader reports as the ad being shown.
                onShowed();
            }
        });
        BaseAdAdapter.post(() -> requestAd(adView));
    }

    private static void requestAd(AdView adView) {
        adView.loadAd();
    }
}
