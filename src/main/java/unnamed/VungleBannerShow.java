/*
 * Puts a Vungle banner view into the holder's layout and renders it. The banner goes into adLayout
 * when present, otherwise into adContainer, always centred at wrap-content size after the old
 * views are removed.
 */
package unnamed;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.calrero.fwk.utils.LogUtils;
import com.vungle.warren.VungleBanner;

public class VungleBannerShow extends AdViewHolder<VungleBannerWrapper, VungleBannerHolder> {

	@Override
	protected void onBindAd() {
		LogUtils.info("AdsAPI", "显示广告内容："+wrapper.style.getName());

		VungleBanner bv = adObject.getBanner();
		// With no banner view, nothing is attached or rendered.
		if (bv != null) {
			// The banner's own lifecycle management is switched off before it is attached.
			bv.disableLifeCycleManagement(true);

			if (adLayout != null) {
				adLayout.removeAllViews();
				FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				param.gravity = Gravity.CENTER;
				adLayout.addView(bv, param);
			} else {
				try {
					FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					param.gravity = Gravity.CENTER;
					adContainer.removeAllViews();
					adContainer.addView(bv, param);
				} catch (Exception e) {
				}
			}
			bv.renderAd();
		}
	}

}
