// Stand-in for Mintegral's com.mintegral.msdk.out.MTGSplashHandler: show puts an empty splash view
// into the container.
package com.mintegral.msdk.out;

import android.view.View;
import android.view.ViewGroup;

public class MTGSplashHandler {
    public void show(ViewGroup container) {
        container.addView(new View(container.getContext()));
    }
}
