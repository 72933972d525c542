/*
 * Wraps an AppLovin interstitial dialog for the common AdWrapper show path, optionally paired with
 * a specific loaded ad.
 */
package unnamed;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.calrero.fwk.utils.LogUtils;

/**
 * 包装applovin插屏广告：
 * {@code AppLovinInterstitialAdDialog} + {@code AppLovinAd}
 */
public class AppLovinInterstitialShow extends AdWrapper<AppLovinInterstitialAdDialog> {

    public AppLovinAd ad;

    public AppLovinInterstitialShow(AppLovinInterstitialAdDialog dialog) {
        super(dialog);
    }

    @Override
    public void showDirect() {
        String msg;
        // Here ad is the loaded AppLovinAd and super.ad is the wrapped dialog; a set ad is
        // rendered explicitly, otherwise plain show() is used.
        if (ad != null) {
            super.ad.showAndRender(ad);
            msg = "AppLovinInterstitialAdDialog showAndRender(AppLovinAd)";
        } else {
            super.ad.show();
            msg = "AppLovinInterstitialAdDialog show()";
        }
        LogUtils.debug("AdsAPI", msg);
    }
}
