// Stand-in for Vungle's com.vungle.warren.Banners: banners load at once with no network.
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;

public class Banners {
    public static void loadBanner(String id, AdConfig.AdSize size, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoad(id));
    }

    public static VungleBanner getBanner(String id, AdConfig.AdSize size, PlayAdCallback callback) {
        return Vungle.isInitialized() ? new VungleBanner(Vungle.context, id, callback) : null;
    }
}
