/*
 * Wraps a Facebook RewardedVideoAd, adding an optional show config. Validity is the SDK ad being
 * present and not invalidated.
 */
package unnamed;

import com.facebook.ads.RewardedVideoAd;

public class AdWrapper2 extends AdWrapper<RewardedVideoAd> {

    public RewardedVideoAd.RewardedVideoShowAdConfig showConfig;

    public AdWrapper2(RewardedVideoAd nad) {
        super(nad);
    }

    @Override
    public void destroy() {
        // The listener is detached before destroy, so no callback reaches the old listener after
        // teardown.
        if (ad != null) {
            ad.setAdListener(null);
            ad.destroy();
        }
        super.destroy();
    }

    @Override
    public boolean isValid() {
        return ad != null && !ad.isAdInvalidated();
    }

    @Override
    public void showDirect() {
        // Uses the show config when one was set, otherwise the SDK's default show.
        if (showConfig != null)
            ad.show(showConfig);
        else
            ad.show();
    }

}
