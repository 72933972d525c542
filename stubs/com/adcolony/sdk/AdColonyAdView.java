// Stand-in for AdColony's com.adcolony.sdk.AdColonyAdView: an empty banner view.
package com.adcolony.sdk;

import android.content.Context;
import android.view.View;

public class AdColonyAdView extends View {
    private final AdColonyAdSize size;

    AdColonyAdView(Context context, AdColonyAdSize size) {
        super(context);
        this.size = size;
    }

    public AdColonyAdSize getAdSize() {
        return size;
    }

    /**
     * Releases nothing here and only reports success.
     */
    public boolean destroy() {
        return true;
    }
}
