/*
 * Places a loaded AdColony banner view, centred at its own wrap-content size, into the holder's
 * layout and then tells the banner it was shown. close destroys the banner before the base holder
 * closes.
 */
package unnamed;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 广告展示容器
 */
public class AdDisplayTask extends AdViewHolder<AdColonyBannerWrapper, AdColonyBannerAd> {

    @Override
    protected void onBindAd() {
        Log.e("AdsAPI", "显示广告内容：" + wrapper.style.getName());
        // adLayout takes precedence and adContainer is the fallback. Any exception while adding to
        // the fallback is ignored, and notifyShown still runs afterwards.
        if(adLayout != null) {
            // Clearing first keeps a single ad view in the layout when the holder is bound again.
            adLayout.removeAllViews();
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adParams.gravity = Gravity.CENTER;
            adLayout.addView(adObject.adView, adParams);
        }else {
            try {
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adParams.gravity = Gravity.CENTER;

                adContainer.removeAllViews();
                adContainer.addView(adObject.adView, adParams);
            }catch (Exception e) {
            }
        }
        if(adObject != null) {
            adObject.notifyShown();
        }
    }

    @Override
    public void close() {
        if(adObject != null) {
            adObject.destroy();
        }
        super.close();
    }
}
