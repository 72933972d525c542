/*
 * Fills a combination ad layout with a Facebook native banner ad and registers it for clicks.
 * onBindAd first unregisters any earlier binding and resets the layout. It adds the AdChoices icon
 * when the layout has a container and asks for it, and writes the advertiser, body and
 * call-to-action text. It then registers the layout with the title and action label as clickable
 * before showing it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.build.ads.CombinationAdLayout;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeBannerAd;
import com.calrero.fwk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerAdRenderer extends AdViewHolder<NativeBannerAdWrapper, NativeBannerAd> {

    @Override
    protected void onBindAd() {
        LogUtils.log("AdsAPI", "显示广告内容：" + wrapper.style.getName());
        // Unregistering first means a rebind does not leave the previous views registered with
        // this ad.
        adObject.unregisterView();
        CombinationAdLayout layout = adLayout;

        layout.reset();

        //adChoicesContainer可处理时加载
        if (layout.adChoicesContainer != null && layout.showAdChoices) {
            // Adding the AdChoicesView
            AdChoicesView adChoicesView = new AdChoicesView(layout.getContext(), adObject, true);
            layout.adChoicesContainer.addView(adChoicesView);
            layout.adChoicesContainer.setBackgroundDrawable(null);
        }

        // Registering a touch listener to execute the call to action
        List<View> clickableViews = new ArrayList<>();
        MediaView coverMediaView = layout.mediaView;
        TextView nativeAdTitle = layout.titleView;
        TextView nativeAdBody = layout.bodyView;
        TextView sponsoredLabel = layout.callToActionView;
        // Setting the Text.
        if (nativeAdTitle != null) {
            setText(nativeAdTitle, adObject.getAdvertiserName());
            clickableViews.add(nativeAdTitle);
        }
        // The body text is set but never added to clickableViews, so only the title and
        // call-to-action label are passed as click targets.
        setText(nativeAdBody, adObject.getAdBodyText());

        if (sponsoredLabel != null) {
            // INVISIBLE keeps the label's space in the layout when the ad has no call to action,
            // and its text is still set.
            sponsoredLabel.setVisibility(adObject.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            setText(sponsoredLabel, adObject.getAdCallToAction());
            clickableViews.add(sponsoredLabel);
        }

        // Register the layout and the click listener with the native ad
        adObject.registerViewForInteraction(layout, coverMediaView, clickableViews);

        layout.show();

    }

}
