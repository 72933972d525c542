/*
 * Requests one AdColony interstitial for the loader's unit id and reports the outcome through the
 * base loader's callbacks. A fill is wrapped with the unit id as tag and the loader's style before
 * onLoaded. Later clicks, opens and closes are forwarded as onClicked, onShowed and onClosed.
 */
package unnamed;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

public class AdColonyInterstitialLoader extends BaseAdLoader {


    @Override
    protected void doRequest() {
        try {
            // With no AdColony id in the config, no request is made and the load fails at once.
            if (TextUtils.isEmpty(slotInfo.getAdcolonyId())) {
                onFailed("adcolony id not config");
                return;
            }

            AdColonyInterstitialListener listener =
                    new AdColonyInterstitialListener() {

                        // 只处理第一次请求结果
                        boolean handled = false;

                        // The handled flag lets only the first of fill or no-fill report, so one
                        // request never calls both onLoaded and onFailed.
                        @Override
                        public void onRequestFilled(AdColonyInterstitial ad) {
                            if (handled) return;
                            handled = true;
                            AdWrapper<AdColonyInterstitial> wrapper = new AdColonyInterstitialWrapper(ad);
                            wrapper.setTag(unitId);
                            wrapper.setStyle(style);
                            onLoaded(wrapper);
                        }

                        @Override
                        public void onRequestNotFilled(AdColonyZone zone) {
                            if (handled) return;
                            handled = true;
                            onFailed("Not Fill");
                        }

                        @Override
                        public void onClicked(AdColonyInterstitial ad) {
                            AdColonyInterstitialLoader.this.onClicked();
                        }

                        @Override
                        public void onClosed(AdColonyInterstitial ad) {
                            AdColonyInterstitialLoader.this.onClosed();
                        }

                        // Expiry is reported through onFailed whatever handled holds, so it can
                        // follow an earlier onLoaded.
                        @Override
                        public void onExpiring(AdColonyInterstitial ad) {
                            log("AdColonyInterstitial onExpiring.");
                            onFailed("AdColonyInterstitial onExpiring.");
                        }

                        @Override
                        public void onOpened(AdColonyInterstitial ad) {
                            onShowed();
                        }

                    };

            AdColony.requestInterstitial(unitId, listener);
        } catch (Exception e) {
            onFailed("request adcolony exception:" + e.getMessage());
        }
    }

}
