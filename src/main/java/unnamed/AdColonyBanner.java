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

public class AdColonyBanner extends AdColonyInitializer {

    @Override
    protected void loadBanner() {
        // An empty id fails at once, without calling AdColony.
        if (TextUtils.isEmpty(adConfig.getId())) {
            onLoadFailed("adcolony id not config");
            return;
        }
        AdColonyAdViewListener listener = new AdColonyAdViewListener() {

            // 只处理第一次填充结果
            boolean filled = false;

            @Override
            public void onClicked(AdColonyAdView ad) {
                LogUtils.d("AdsAPI", "onClicked==");
                onAdClicked();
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
                if (filled) return;
                filled = true;
                AdWrapper<AdColonyBannerAd> adWrapper = new BannerAdWrapper(new AdColonyBannerAd(AdColonyBanner.this, ad));
                adWrapper.setContext(context);
                adWrapper.setAdSize(ad.getAdSize());
                adWrapper.setPositionId(positionId);
                onAdLoaded(adWrapper);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                if (filled) return;
                filled = true;
                onLoadFailed("Not Fill");
            }
        };
        // Size priority: the size set for this position, then the banner config style, then BANNER
        // when neither can be parsed, which parseAdColonyBannerSize shows by returning null.
        AdColonyAdSize size = AdColonyAdSize.BANNER;
        AdColonyAdSize size2 = Style.parseAdColonyBannerSize(getAdSettings().getBannerSize(positionId));
        AdColonyAdSize size3 = Style.parseAdColonyBannerSize(bannerConfig.getStyle());
        if (size2 != null) size = size2;
        else if (size3 != null) size = size3;
        AdColony.requestAdView(context, listener, size);

    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void requestReload() {
        reload();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void requestStop() {
        stop();
    }
}
