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

    /**
     * Renders the preloaded ad when one is attached. Otherwise it falls back to the dialog's own
     * show.
     */
    @Override
    public void showAd() {
        String msg;
        if (ad != null) {
            adInstance.showAndRender(ad);
            msg = "AppLovinInterstitialAdDialog showAndRender(AppLovinAd)";
        } else {
            adInstance.show();
            msg = "AppLovinInterstitialAdDialog show()";
        }
        LogUtils.debug("AdsAPI", msg);
    }
}
