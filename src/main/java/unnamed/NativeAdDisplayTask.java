package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a Vungle MREC's view into the ad layout when there is one, else into the container.
 */
public class NativeAdDisplayTask extends AdViewHolder<VungleNativeWrapper, VungleNativeAdHolder> {
    @Override
    protected void onBindAd() {
        View view = adObject.getNativeAd().renderNativeView();
        // The ad layout is used when set, else the container.
        ViewGroup parent = adLayout != null ? adLayout : adContainer;
        // Cleared first so only this ad's view is in it.
        parent.removeAllViews();
        parent.addView(view);
    }
}
