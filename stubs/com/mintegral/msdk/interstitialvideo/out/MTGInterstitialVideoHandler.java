// Stand-in for Mintegral's com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler:
// loads at once; a show plays to the end and closes.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MTGInterstitialVideoHandler {
    private final String unitId;
    private InterstitialVideoListener listener;

    /**
     * The context is ignored here, unlike the real handler, which needs it to fetch and show ads.
     */
    public MTGInterstitialVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onLoadSuccess("", unitId);
            listener.onVideoLoadSuccess("", unitId);
        });
    }

    public void show() {
        if (listener == null) return;
        listener.onAdShow();
        listener.onVideoComplete("", unitId);
        listener.onAdClose(true);
    }
}
