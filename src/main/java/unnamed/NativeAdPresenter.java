/*
 * Binds a loaded Facebook NativeAd to the holder's layout. It detaches the ad from earlier views,
 * fills the AdChoices, title, body and call-to-action views, and registers the container for
 * interaction. It then starts the layout check and reports the impression. Closing notifies the ad
 * object before the base close runs.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.calrero.fwk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdPresenter extends AdViewHolder<AdViewData, NativeAdWrapper2> {
    @Override
    protected void onBindAd() {
        LogUtils.info("AdsAPI", "显示广告内容：" + wrapper.style.getName());

        NativeAd adObj = adObject.nativeAd;
        // Unregistering first means a rebind starts with no view still registered to this ad.
        adObj.unregisterView();
        // 广告中可点击的view列表
        List<View> clickableViews = new ArrayList<>();
        adLayout.prepare();

        // 添加AdChoices标识
        if (adLayout.adChoicesContainer != null && adLayout.showAdChoices) {
            AdChoicesView adChoicesView = new AdChoicesView(adLayout.getContext(), adObj, true);
            adLayout.adChoicesContainer.addView(adChoicesView);
            adLayout.adChoicesContainer.setBackgroundDrawable(null);
        }

        MediaView coverView = adLayout.mediaView;
        TextView titleView = adLayout.titleView;
        TextView textView = adLayout.bodyView;
        TextView callToActionView = adLayout.callToActionView;
        MediaView iconView = adLayout.iconView;

        // 设置广告文字，标题可以为空
        if (titleView != null) {
            setText(titleView, adObj.getAdvertiserName());
            clickableViews.add(titleView);
        }
        setText(textView, adObj.getAdBodyText());
        if (callToActionView != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            callToActionView.setVisibility(adObj.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            callToActionView.setText(adObj.getAdCallToAction());
            clickableViews.add(callToActionView);
        }
        adLayout.updateLayout();

        // Without an icon view, the overload taking only the media view is used; the clickable
        // list holds just whichever title and call-to-action views exist.
        if (iconView == null) {
            adObj.registerViewForInteraction(adContainer, coverView, clickableViews);
        } else {
            adObj.registerViewForInteraction(adContainer, iconView, coverView, clickableViews);
        }

        adLayout.startCheck();

        if (adObject != null) {
            adObject.notifyImpression();
        }
    }

    @Override
    public void close() {
        if (adObject != null) {
            adObject.notifyClose();
        }
        super.close();
    }
}
