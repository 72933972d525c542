/*
 * Starts Unity Ads loading for a UnityAdAdapter and routes SDK events to it through one static
 * UnityAdsListener shared by all instances. loadAd points that shared listener at this instance's
 * adapter, so the most recent caller receives every later event. An uninitialized SDK is
 * initialized with the game id, or an error is reported when the id is empty. An initialized SDK
 * reports ready at once, requests a placement load, or reports an error.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.calrero.ads.AdLog;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAdListener {
    UnityAdAdapter callback;
    public static UnityAdsListener sharedListener = new UnityAdsListener();

    UnityAdListener(UnityAdAdapter callback) {
        this.callback = callback;
    }

    protected void loadAd(Activity activity, String unityGameId, String placementId) {
        // Set before any SDK call so that callbacks fired during this load reach this adapter; a
        // later loadAd from another instance redirects them.
        sharedListener.setCallback(callback);
        if (!UnityAds.isInitialized()) {
            if (!TextUtils.isEmpty(unityGameId)) {
                UnityAds.addListener(sharedListener);
                UnityAds.initialize(activity, unityGameId, sharedListener, false);
            } else {
                // Reported through the same listener path as SDK errors, with a null error object
                // and only a message.
                sharedListener.onUnityAdsError(null, "Unity init error, unityGameID is empty.");
            }
        } else {
            UnityAds.addListener(sharedListener);
            // An ad that is already ready is reported synchronously, with no load request.
            if (isAdReady(placementId)) {
                sharedListener.onUnityAdsReady(placementId);
            } else if (callback.supportsPlacementLoad()) {
                // Only adapters that support placement loading request one; readiness then arrives
                // later through onUnityAdsReady.
                UnityAds.load(placementId);
            } else{
                sharedListener.onUnityAdsError(null, "Unity not ready any ad");
            }
        }
    }

    /**
     * Checks readiness per placement when the adapter supports placement loading, and otherwise
     * asks whether any ad is ready.
     */
    boolean isAdReady(String placementId) {
        if (callback.supportsPlacementLoad()) {
            return UnityAds.isReady(placementId);
        }
        return UnityAds.isReady();
    }

   /**
    * Each callback logs, where it logs at all, then does nothing further while no adapter is set;
    * otherwise it forwards the call unchanged to the current adapter.
    */
   static public class UnityAdsListener implements IUnityAdsExtendedListener {
        UnityAdAdapter callback;

        public void setCallback(UnityAdAdapter callback) {
            this.callback = callback;
        }

        @Override
        public void onUnityAdsClick(final String placementId) {
            AdLog.debug("onUnityAdsClick unitId:" + placementId);
            if (callback == null) return;
            callback.onAdClicked(placementId);
        }

        @Override
        public void onUnityAdsError(final UnityAds.UnityAdsError unityAdsError, final String msg) {
            AdLog.debug("onUnityAdsError:" + msg);
            if (callback == null) return;
            callback.handleError(unityAdsError, msg);
        }

        @Override
        public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState finishState) {
            AdLog.debug("onUnityAdsFinish:" + placementId);
            if (callback == null) return;
            callback.onFinish(placementId, finishState);
        }

        @Override
        public void onUnityAdsPlacementStateChanged(final String s, final UnityAds.PlacementState placementState,
                                                    final UnityAds.PlacementState placementState1) {
            if (callback == null) return;
            callback.onPlacementStateChanged(s, placementState, placementState1);
        }

        @Override
        public void onUnityAdsReady(final String placementId) {
            AdLog.debug("onUnityAdsReady:" + placementId);
            if (callback == null) return;
            callback.onAdReady(placementId);
        }

        @Override
        public void onUnityAdsStart(final String placementId) {
            AdLog.debug("onUnityAdsStart:" + placementId);
            if (callback == null) return;
            callback.onAdStarted(placementId);
        }
    }
}
