// Stand-in for AdColony's com.adcolony.sdk.AdColony: every request is filled at once, with no
// network; the reward listener is kept for the interstitials shown.
package com.adcolony.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    static AdColonyRewardListener rewardListener;

    public static boolean requestAdView(Context context, AdColonyAdViewListener listener, AdColonyAdSize size) {
        AdColonyAdView view = new AdColonyAdView(context, size);
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestFilled(view));
        return true;
    }

    /**
     * The zone id is not used, so any zone is filled; the real SDK requests an ad for the given
     * zone.
     */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        AdColonyInterstitial ad = new AdColonyInterstitial(listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestFilled(ad));
        return true;
    }

    public static boolean setAppOptions(AdColonyAppOptions options) {
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean removeRewardListener() {
        rewardListener = null;
        return true;
    }
}
