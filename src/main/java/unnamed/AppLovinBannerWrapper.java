package unnamed;

/**
 * Wraps a loaded AppLovin banner; BannerAdViewHolder puts its view into the container.
 */
public class AppLovinBannerWrapper extends AdWrapper<AppLovinBannerHolder> {

    public AppLovinBannerWrapper(AppLovinBannerHolder ad) {
        super(ad);
        // Set in the constructor, so the wrapper has its presenter before any show.
        presenter = new BannerAdViewHolder();
    }
}
