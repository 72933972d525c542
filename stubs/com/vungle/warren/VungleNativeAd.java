// Stand-in for Vungle's com.vungle.warren.VungleNativeAd (MREC): an empty view that starts
// playing when rendered.
package com.vungle.warren;

import android.content.Context;
import android.view.View;

public class VungleNativeAd {
    private final View view;
    private final String id;
    private PlayAdCallback callback;

    VungleNativeAd(Context context, String id, PlayAdCallback callback) {
        this.view = new View(context);
        this.id = id;
        this.callback = callback;
    }

    public View renderNativeView() {
        if (callback != null) callback.onAdStart(id);
        return view;
    }

    public void finishDisplayingAd() {
        callback = null;
    }
}
