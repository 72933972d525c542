/*
 * Builds a Mintegral interstitial handler for this loader's style and unit id, starts preloading
 * it, and relays its load, show, close, click and failure callbacks to BaseAdLoader; a successful
 * load is delivered as a tagged MintegralInterstitialWrapper around the handler.
 */
package unnamed;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;

import java.util.HashMap;

public class MintegralInterstitialLoader extends BaseAdLoader {
    @Override
    protected void doRequest() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            // The placement id is the one configured for this style, while the unit id is passed
            // as it is.
            map.put(MIntegralConstans.PLACEMENT_ID, getAdSettings().getPlacementId(style));
            // The unit id goes in under a plain string key, unlike the placement id, which uses
            // the SDK constant.
            map.put("unit_id", unitId);
            MTGInterstitialHandler interstitialHandler = new MTGInterstitialHandler(getContext(), map);
            interstitialHandler.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialLoadSuccess() {
                    // The wrapper is tagged with the unit id so that later lookups
                    // can match it.
                    AdWrapper<MtgInterstitialWrapper> adWrapper = new MintegralInterstitialWrapper(new MtgInterstitialWrapper(interstitialHandler));
                    adWrapper.setTag(unitId);
                    onLoaded(adWrapper);
                }

                @Override
                public void onInterstitialLoadFail(final String s) {
                    onFailed("onError," + "Msg:" + s);
                }

                @Override
                public void onInterstitialShowSuccess() {
                    onShowed();
                }

                @Override
                public void onInterstitialClosed() {
                    onClosed();
                }

                @Override
                public void onInterstitialShowFail(String s) {
                    // Show failures go to handleShowFailed, not onFailed, so they stay separate
                    // from load failures.
                    handleShowFailed(s);
                }

                @Override
                public void onInterstitialAdClick() {
                    onClicked();
                }
            });
            interstitialHandler.preload();
        } catch (Exception e) {
            // Exceptions thrown while building the map, creating the handler or starting the
            // preload are reported as a load failure instead of propagating.
            onFailed("onError :" + ", Msg:" + e.getMessage());
        }

    }
}
