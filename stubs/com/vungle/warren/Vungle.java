// Stand-in for Vungle's com.vungle.warren.Vungle: init succeeds at once, every load is ready at
// once with no network, and a played ad starts and ends as fully watched.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Vungle {
    static Context context;

    public static void init(String appId, Context appContext, InitCallback callback) {
        context = appContext.getApplicationContext();
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void loadAd(String id, LoadAdCallback callback) {
        loadAd(id, null, callback);
    }

    public static void loadAd(String id, AdConfig config, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoad(id));
    }

    public static void playAd(String id, AdConfig config, PlayAdCallback callback) {
        callback.onAdStart(id);
        callback.onAdEnd(id, true, false);
    }

    public static VungleNativeAd getNativeAd(String id, AdConfig config, PlayAdCallback callback) {
        return new VungleNativeAd(context, id, callback);
    }
}
