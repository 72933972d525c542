/*
 * Adapts an AdColony interstitial to the shared AdWrapper contract. It is valid only while present
 * and not expired, showing hands off to the interstitial, and destroy releases the interstitial
 * before the base cleanup runs.
 */
package unnamed;

import com.adcolony.sdk.AdColonyInterstitial;

public class AdColonyInterstitialWrapper extends AdWrapper<AdColonyInterstitial> {

    public AdColonyInterstitialWrapper(AdColonyInterstitial content) {
        super(content);
    }

    @Override
    public void destroy() {
        if(this.ad != null) {
            this.ad.destroy();
        }
        super.destroy();
    }

    @Override
    public boolean isValid() {
        return this.ad != null && !this.ad.isExpired();
    }

    @Override
    public void showDirect() {
        this.ad.show();
    }
}
