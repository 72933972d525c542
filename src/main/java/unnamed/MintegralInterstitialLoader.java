package unnamed;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;

import java.util.HashMap;

/**
 * Preloads a Mintegral interstitial and turns its callbacks into loader notifications.
 */
public class MintegralInterstitialLoader extends InterstitialAdLoader {
    @Override
    protected void loadAd() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            // The placement id goes through the config mapping, while the unit id is passed as it
            // is.
            map.put(MIntegralConstans.PLACEMENT_ID, adConfig.getPlacementMapping().lookup(placementId));
            map.put("unit_id", unitId);
            MTGInterstitialHandler interstitialHandler = new MTGInterstitialHandler(getContext(), map);
            interstitialHandler.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialLoadSuccess() {
                    // The wrapper is tagged with the unit and placement ids so that later lookups
                    // can match it.
                    AdWrapper<MintegralInterstitialAd> adWrapper = new ToponRewardHolder(new MintegralInterstitialAd(interstitialHandler));
                    adWrapper.set(unitId);
                    adWrapper.set(placementId);
                    notifyLoaded(adWrapper);
                }

                @Override
                public void onInterstitialLoadFail(final String s) {
                    notifyLoadFailed("onError," + "Msg:" + s);
                }

                @Override
                public void onInterstitialShowSuccess() {
                    notifyShown();
                }

                @Override
                public void onInterstitialClosed() {
                    notifyClosed();
                }

                @Override
                public void onInterstitialShowFail(String s) {
                    notifyShowFailed(s);
                }

                @Override
                public void onInterstitialAdClick() {
                    notifyClicked();
                }
            });
            interstitialHandler.preload();
        } catch (Exception e) {
            notifyLoadFailed("onError :" + ", Msg:" + e.getMessage());
        }

    }
}
