/*
 * Wraps a loaded Mintegral interstitial so the shared AdWrapper code can show it.
 */
package unnamed;

/**
 * Wraps a loaded Mintegral interstitial.
 */
public class MintegralInterstitialWrapper extends AdWrapper<MtgInterstitialWrapper> {

    public MintegralInterstitialWrapper(MtgInterstitialWrapper ad) {
        super(ad);
    }

    @Override
    public void showDirect() {
        // Calls straight through, so ad must not be null.
        ad.show();
    }
}
