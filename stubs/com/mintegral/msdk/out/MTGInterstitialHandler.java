// Stand-in for Mintegral's com.mintegral.msdk.out.MTGInterstitialHandler: preloads at once; a show
// succeeds and closes at once, as nothing is drawn.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class MTGInterstitialHandler {
    private InterstitialListener listener;

    public MTGInterstitialHandler(Context context, Map<String, Object> params) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInterstitialLoadSuccess();
        });
    }

    public void show() {
        if (listener == null) return;
        listener.onInterstitialShowSuccess();
        listener.onInterstitialClosed();
    }
}
