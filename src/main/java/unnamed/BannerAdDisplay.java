package unnamed;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Banner 广告展示控制类
 */

public class BannerAdDisplay extends AdViewHolder<BannerAdAdapter, BannerLayoutHolder> {


    @Override
    protected void onBindAd() {
        // Shows the banner in adLayout when present, otherwise in adContainer. Existing children
        // are removed so only one banner is shown.
        Log.e("AdsAPI","显示广告内容："+((BannerAdAdapter)wrapper).style.getName());
        if (adLayout !=null){
            adLayout.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            adLayout.addView(adObject.bannerLayout,layoutParams);
        }else {
            try {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                adContainer.removeAllViews();
                adContainer.addView(adObject.bannerLayout, layoutParams);
            } catch (Exception e) {
            }
        }
        // Runs after either branch, even when the fallback add throws and is swallowed. The
        // holder's notifyHidden resumes the banner, which reports it shown.
        if (adObject!=null){ adObject.notifyHidden();}
    }
}
