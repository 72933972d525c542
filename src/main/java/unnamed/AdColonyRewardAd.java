/*
 * Requests an AdColony interstitial for unitId and reports its lifecycle to the base loader as a
 * rewarded ad. A missing AdColony id fails at once; otherwise app options and a global reward
 * listener are set before the request. The first fill wraps the ad with unitId as tag and cachedAd
 * as listener. A reward, a no fill or an expiry each remove the global reward listener.
 */
package unnamed;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;

public class AdColonyRewardAd extends BaseAdLoader {

    @Override
    protected void doRequest() {
        if (TextUtils.isEmpty(slotInfo.getAdcolonyId()) ) {
            onFailed("adcolony id not config");
            return;
        }

        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            // Set by whichever of fill or no fill arrives first, so only one load outcome reaches
            // onLoaded or onFailed.
            boolean flag = false;

            public void onRequestFilled(AdColonyInterstitial interstitialAd) {
                if (flag) {
                    return;
                }
                flag = true;
                AdWrapper<AdColonyInterstitial> wrapper = new AdColonyInterstitialWrapper(interstitialAd);
                wrapper.setTag(unitId);
                wrapper.setAdListener(cachedAd);
                onLoaded(wrapper);
            }

            public void onRequestNotFilled(AdColonyZone zone) {
                if (flag) {
                    return;
                }
                flag = true;
                onFailed("Not Fill");
                AdColony.removeRewardListener();
            }

            @Override
            public void onOpened(AdColonyInterstitial adColonyInterstitial) {
                onShowed();
            }

            @Override
            public void onClosed(AdColonyInterstitial adColonyInterstitial) {
                AdColonyRewardAd.this.onClosed();
            }

            @Override
            public void onExpiring(AdColonyInterstitial adColonyInterstitial) {
                // Expiry is reported as a show failure, not as a load failure.
                AdColony.removeRewardListener();
                handleShowFailed("AdColonyReward onExpiring.");
                log("AdColonyReward onExpiring.");
            }

            @Override
            public void onClicked(AdColonyInterstitial adColonyInterstitial) {
                AdColonyRewardAd.this.onClicked();
            }
        };

        AdColonyRewardListener rewardListener = reward -> onReward(reward);

        AdColonyAppOptions adColonyAppOptions = new AdColonyAppOptions();
        adColonyAppOptions.setAppOrientation(0);
        AdColony.setAppOptions(adColonyAppOptions);
        // Rewards come through this global listener rather than through the interstitial listener,
        // and it is set before the request is made.
        AdColony.setRewardListener(rewardListener);
        AdColony.requestInterstitial(unitId, listener);
    }

    /**
     * The reward's contents are not read: each reward becomes a RewardResult built with null, and
     * the global listener is removed first so later rewards do not reach this loader.
     */
    private void onReward(AdColonyReward reward) {
        RewardResult adErrorInfo = new RewardResult();
        adErrorInfo.with(null);
        AdColony.removeRewardListener();
        onRewarded(adErrorInfo);
    }
}
