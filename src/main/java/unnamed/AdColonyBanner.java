/*
 * Requests one AdColony banner view for the slot's AdColony id and reports the result to the base
 * loader through onLoaded or onFailed. The anonymous listener lets only the first fill or no-fill
 * callback through, and wraps a filled view in an AdColonyBannerWrapper with the view's size as
 * its extra. The banner size comes from the ad settings' source for the current style, else from
 * the config's style name, else the SDK's standard banner size. requestReload and requestStop pass
 * on-screen and taken-down notices to the base loader's onShowed and onClosed.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.calrero.ads.Style;
import com.calrero.fwk.utils.LogUtils;

public class AdColonyBanner extends BaseAdLoader {

    @Override
    protected void doRequest() {
        // Without an id there is nothing to request, so the load fails at once and the SDK is
        // never called.
        if (TextUtils.isEmpty(slotInfo.getAdcolonyId())) {
            onFailed("adcolony id not config");
            return;
        }
        AdColonyAdViewListener listener = new AdColonyAdViewListener() {

            // 只处理第一次填充结果
            boolean filled = false;

            @Override
            public void onClicked(AdColonyAdView ad) {
                LogUtils.d("AdsAPI", "onClicked==");
                AdColonyBanner.this.onClicked();
            }

            @Override
            public void onClosed(AdColonyAdView ad) {
                LogUtils.d("AdsAPI", "onClosed==");
            }

            @Override
            public void onLeftApplication(AdColonyAdView ad) {
                LogUtils.d("AdsAPI", "onLeftApplication==");
            }

            @Override
            public void onOpened(AdColonyAdView ad) {
                LogUtils.d("AdsAPI", "onOpened==");
            }

            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                // The filled flag is shared with onRequestNotFilled, so a fill that comes after a
                // no-fill is dropped too, and the other way round.
                if (filled) return;
                filled = true;
                AdWrapper<AdColonyBannerAd> adWrapper = new AdColonyBannerWrapper(new AdColonyBannerAd(AdColonyBanner.this, ad));
                // The size reported by the returned view is attached, not the size that was
                // requested.
                adWrapper.setExtra(ad.getAdSize());
                onLoaded(adWrapper);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                if (filled) return;
                filled = true;
                onFailed("Not Fill");
            }
        };
        // Priority traced: if the source parses to a size it wins even when the style name also
        // parses; if both give null, BANNER is kept.
        AdColonyAdSize size = AdColonyAdSize.BANNER;
        AdColonyAdSize size2 = Style.parseAdColonyBannerSize(getAdSettings().getSource(style));
        AdColonyAdSize size3 = Style.parseAdColonyBannerSize(config.getStyleName());
        if (size2 != null) size = size2;
        else if (size3 != null) size = size3;
        AdColony.requestAdView(getContext(), listener, size);

    }

    /**
     * The banner is on screen.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void requestReload() {
        onShowed();
    }

    /**
     * The banner was taken down.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void requestStop() {
        onClosed();
    }
}
