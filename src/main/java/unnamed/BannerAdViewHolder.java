/*
 * Puts a banner ad's view on screen and starts it, and destroys the ad on close. onBindAd adds the
 * view, wrap-sized and centred, to adLayout when that exists and to adContainer otherwise,
 * clearing the target first; close destroys the ad object and then runs the base close.
 */
package unnamed;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BannerAdViewHolder extends AdViewHolder<AppLovinBannerWrapper, AppLovinBannerHolder> {
    @Override
    protected void onBindAd() {
        Log.e("AdsAPI", "显示广告内容：" + this.wrapper.style.getName());
        if (adLayout != null) {
            // Clearing first leaves this banner as the only view in the layout when the holder is
            // bound again.
            adLayout.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            adLayout.addView(adObject.view, layoutParams);
        } else {
            // An exception while adding to adContainer is swallowed, so execution still reaches
            // the start call below.
            try {
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.gravity = Gravity.CENTER;
                adContainer.removeAllViews();
                adContainer.addView(adObject.view, layoutParams1);
            } catch (Exception e) {
            }
        }
        if (null != adObject) {
            adObject.start();
        }
    }

    @Override
    public void close() {
        if (null != adObject) {
            adObject.destroy();
        }
        super.close();
    }
}
