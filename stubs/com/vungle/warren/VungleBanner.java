// Stand-in for Vungle's com.vungle.warren.VungleBanner: an empty banner view that starts playing
// when rendered.
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

public class VungleBanner extends FrameLayout {
    private final String id;
    private PlayAdCallback callback;

    VungleBanner(Context context, String id, PlayAdCallback callback) {
        super(context);
        this.id = id;
        this.callback = callback;
    }

    public void disableLifeCycleManagement(boolean disable) {
    }

    public void renderAd() {
        if (callback != null) callback.onAdStart(id);
    }

    public void destroyAd() {
        callback = null;
    }
}
