/*
 * Shows a banner ad inside the holder's container, and empties and hides that container on close.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class BannerViewShow extends AdViewHolder<AdViewData,SplashHandlerHolder> {

    @Override
    protected void onBindAd() {
        if(adContainer != null) {
            adContainer.setVisibility(View.VISIBLE);
            // Visibility is restored first because close leaves the container GONE.
            adObject.handler.show(adContainer);
        }
    }

    @Override
    public void close() {
        if(adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
        super.close();
    }
}
