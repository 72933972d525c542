/*
 * Each callback looks up the position by id through AdLoader.getPosition and calls the matching
 * AdEventContext method. That way a request can report back by position id without holding the
 * position itself. The names differ in two places: onAdFinish becomes onAdLoaded, and onAdFail
 * becomes onLoadFailed.
 */
package unnamed;

import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;

/**
 * Hands what a position's requester hears to the position.
 */
public class AdCallbackDispatcher {
    private static final AdCallbackDispatcher instance = new AdCallbackDispatcher();

    public static AdCallbackDispatcher getInstance() {
        return instance;
    }

    /**
     * Uses getPosition, not getAd, which makes a position on first use; when this returns null,
     * each method below drops the event.
     */
    private AdEventContext position(int positionId) {
        return AdLoader.getInstance().getPosition(positionId);
    }

    /**
     * A finished load goes to onAdLoaded, which tells the listeners and then hands the ad to the
     * show controller.
     */
    void onAdFinish(int positionId, CachedAd ad) {
        AdEventContext position = position(positionId);
        if (position != null) position.onAdLoaded(ad);
    }

    void onAdFail(int positionId, StatusCode code) {
        AdEventContext position = position(positionId);
        if (position != null) position.onLoadFailed(code);
    }

    void onAdShowed(int positionId, CachedAd ad) {
        AdEventContext position = position(positionId);
        if (position != null) position.onAdShown(ad);
    }

    void onAdClicked(int positionId, CachedAd ad) {
        AdEventContext position = position(positionId);
        if (position != null) position.onAdClicked(ad);
    }

    void onRewarded(int positionId, CachedAd ad, RewardResult result) {
        AdEventContext position = position(positionId);
        if (position != null) position.onAdRewarded(ad, result);
    }

    void onAdClosed(int positionId, CachedAd ad) {
        AdEventContext position = position(positionId);
        if (position != null) position.onAdClosed(ad);
    }
}
