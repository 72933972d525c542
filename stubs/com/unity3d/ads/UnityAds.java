// Stand-in for Unity Ads' com.unity3d.ads.UnityAds: needs no initialization, a placement loads at
// once with no network, and a show starts and finishes as completed.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class UnityAds {
    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {NOT_INITIALIZED, INTERNAL_ERROR, SHOW_ERROR}

    public enum PlacementState {READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL}

    private static final Set<IUnityAdsExtendedListener> listeners = new CopyOnWriteArraySet<>();
    private static final Set<String> ready = new LinkedHashSet<>();

    public static boolean isSupported() {
        return true;
    }

    public static boolean isInitialized() {
        return true;
    }

    /**
     * The game id and test mode are ignored, where Unity Ads registers the game with its service.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsExtendedListener listener, boolean testMode) {
        addListener(listener);
    }

    public static void addListener(IUnityAdsExtendedListener listener) {
        listeners.add(listener);
    }

    public static void load(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready.add(placementId);
            for (IUnityAdsExtendedListener l : listeners) l.onUnityAdsReady(placementId);
        });
    }

    public static boolean isReady() {
        return !ready.isEmpty();
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity) {
        if (isReady()) show(activity, ready.iterator().next());
    }

    public static void show(Activity activity, String placementId) {
        // A placement that is not ready is dropped silently, where Unity Ads reports a show error
        // to its listeners.
        if (!ready.remove(placementId)) return;
        for (IUnityAdsExtendedListener l : listeners) l.onUnityAdsStart(placementId);
        for (IUnityAdsExtendedListener l : listeners) l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
