/*
 * Wraps an IronSourceRewardedAd: showDirect plays its rewarded video, and destroy first signals
 * dismissal on the ad, then runs the base destroy.
 */
package unnamed;

public class WrappedHolder extends AdWrapper<IronSourceRewardedAd> {

    public WrappedHolder(IronSourceRewardedAd ad) {
        super(ad);
    }

    @Override
    public void destroy() {
        if (ad != null) ad.onDismissed();
        super.destroy();
    }

    @Override
    public void showDirect() {
        ad.showRewardedVideo();
    }
}
