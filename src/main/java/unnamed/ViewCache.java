/*
 * Places the ad view in adLayout when that exists and otherwise in adContainer. The target is
 * cleared first, and the view is centred at its natural size.
 */
package unnamed;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewCache extends AdViewHolder<ViewHolder, View> {

    @Override
    protected void onBindAd() {
        Log.e("AdsAPI", "显示广告内容：" + wrapper.style.getName());
        if (this.adLayout != null) {
            adLayout.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            adLayout.addView(adObject, params);
        } else {
            // Failures while adding to the fallback container are swallowed, leaving the ad
            // unshown.
            try {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                adContainer.removeAllViews();
                adContainer.addView(adObject, params);
            } catch (Exception e) {

            }
        }
    }
}
