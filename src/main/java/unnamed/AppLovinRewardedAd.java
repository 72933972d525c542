/*
 * Requests an AppLovin incentivized interstitial and reports its lifecycle through BaseAdLoader's
 * callbacks. doRequest builds the interstitial, attaches reward, playback, display and click
 * listeners to an AppLovinRewardedWrapper, and preloads it. The first preload outcome hands the
 * wrapper to onLoaded or reports onFailed. Display maps to onShowed, and hiding the ad reports a
 * reward followed by onClosed.
 */
package unnamed;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class AppLovinRewardedAd extends BaseAdLoader {
    /**
     * Set by whichever preload callback fires first; later callbacks on this loader return early.
     */
    private boolean adLoaded;

    private void onAdClicked(AppLovinAd ad) {
        onClicked();
    }

    @Override
    protected void doRequest() {
        final AppLovinIncentivizedInterstitial interstitial;
        // A unitId longer than three characters is used as the zone id with the context's SDK
        // instance. A shorter one, for example "42", falls back to the default-key interstitial
        // and becomes its user identifier.
        if (unitId.length() > 3) {
            interstitial = AppLovinIncentivizedInterstitial.create(unitId, AppLovinSdk.getInstance(getContext()));
        } else {
            //使用默认的apikey
            interstitial = AppLovinIncentivizedInterstitial.create(getContext());
            interstitial.setUserIdentifier(unitId);
        }
        final AppLovinRewardedWrapper wrapper = new AppLovinRewardedWrapper(interstitial);
        wrapper.context = getContext();
        // The reward callbacks only log; the reward reported to the loader comes from adHidden.
        wrapper.rewardListener = new AppLovinAdRewardListener() {
            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                log("userDeclinedToViewAd");
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map map) {
                log("userOverQuota");
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
                log("userRewardRejected");
            }

            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                log("userRewardVerified");
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {
                log("validationRequestFailed responseCode=" + responseCode);
            }
        };
        wrapper.playbackListener = new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                log("videoPlaybackBegan");
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double p2, boolean p4) {
                log("videoPlaybackEnded");
            }
        };
        wrapper.displayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                log("adDisplayed");
                onShowed();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                log("adHidden");
                // Every hide reports a RewardResult built with null and then closes, whichever
                // reward callback fired.
                RewardResult adErrorInfo = new RewardResult();
                adErrorInfo.with(null);
                onRewarded(adErrorInfo);
                onClosed();
            }
        };
        wrapper.clickListener = ad -> onAdClicked(ad);
        interstitial.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                if (adLoaded) return;
                log("adReceived");
                adLoaded = true;
                // The tag is set before onLoaded so that receivers see the unit id.
                wrapper.setTag(unitId);
                onLoaded(wrapper);
            }

            @Override
            public void failedToReceiveAd(int i) {
                if (adLoaded) return;
                adLoaded = true;
                // The failure message carries the SDK error code, e.g. "applovin_error_code is204"
                // for code 204.
                onFailed("applovin_error_code is" + i);
            }
        });
    }
}
