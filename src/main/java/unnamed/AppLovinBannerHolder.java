package unnamed;

import com.applovin.adview.AppLovinAdView;

/**
 * A loaded AppLovin banner view and the adapter that loaded it.
 */
public class AppLovinBannerHolder {
    public AppLovinAdView view;
    AppLovinBannerAd listener;

    public AppLovinBannerHolder(AppLovinBannerAd listener, AppLovinAdView view) {
        this.listener = listener;
        this.view = view;
    }

    /**
     * The view is on screen: the adapter reports the banner shown.
     */
    public void start() {
        // Each call reports one show, so calling start twice reports two.
        listener.onShowed();
    }

    public void destroy() {
        view.destroy();
    }
}
