/*
 * Loads an IronSource banner for BaseAdLoader. prepareThen checks that an IronSource key is
 * configured and starts an EActivity whose onCreated initialises the SDK for banners. doRequest
 * obtains an activity, directly or by request, and loadBanner creates and loads a banner layout
 * with this object as its listener. The shared errorReported flag lets only the first load success
 * or failure reach onLoaded or onFailed. pauseAd and resumeAd report closed and showed.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.build.ads.EActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.BannerAdListener;
import com.calrero.ads.Style;
import com.calrero.fwk.utils.LogUtils;

public class IronSourceBannerAd extends BaseAdLoader implements BannerAdListener {
    /**
     * Set by the first of onBannerAdLoaded and onBannerAdLoadFailed; the other callback is then
     * ignored.
     */
    boolean errorReported = false;
    IronSourceBannerLayout bannerLayout;

    private void loadBanner(Activity activity) {
        com.ironsource.mediationsdk.p size = com.ironsource.mediationsdk.p.d;
        // Size precedence: the style's configured source first, then the config's style name, then
        // the default constant.
        com.ironsource.mediationsdk.p s1 = Style.parseIronSourceBannerSize(getAdSettings().getSource(style));
        com.ironsource.mediationsdk.p s2 = Style.parseIronSourceBannerSize(config.getStyleName());
        if (s1 != null) {
            size = s1;
        } else if (s2 != null) {
            size = s2;
        }
        bannerLayout = IronSource.createBanner(activity, size);
        bannerLayout.setBannerListener(this);
        IronSource.loadBanner(bannerLayout, unitId);
    }

    /**
     * Used by the load-error, missing-key and EActivity failure paths; when no layout exists yet
     * it only reports the error.
     */
    private void destroyAndFail(String err) {
        if (bannerLayout != null) {
            bannerLayout.c();
        }
        onFailed(err);
    }

    private void notifyBannerLoaded() {
        if (bannerLayout != null) {
            AdWrapper<BannerLayoutHolder> wrapper = new BannerAdAdapter(new BannerLayoutHolder(this, bannerLayout));
            wrapper.setTag(unitId);
            // The banner's size travels with the wrapper as its extra.
            wrapper.setExtra(bannerLayout.getSize());
            onLoaded(wrapper);
        }
    }

    // region bannerListener
    @Override
    public void onBannerAdLoadFailed(com.ironsource.mediationsdk.logger.b err) {
        if (errorReported) {
            return;
        }
        errorReported = true;
        String msg = " onError-code:";
        if (err != null) {
            // The message is " onError-code:" followed by the error's code and text, or "
            // onError-code:null" when no error object arrives.
            msg += err.a() + "，mgs：" + err.b();
        } else {
            msg += "null";
        }
        destroyAndFail(msg);
    }

    @Override
    protected void prepareThen(Runnable load) {
        super.prepareThen(load);
        // The key check runs after super.prepareThen; an empty or null key fails without starting
        // the EActivity.
        if (TextUtils.isEmpty(slotInfo.getIronSourceKey())) {
            destroyAndFail("ironsource key not config");
            return;
        }
        EActivity.Callback loader = new EActivity.Callback() {
            @Override
            public void onFail() {
                destroyAndFail("EActivity creat fail");
            }

            @Override
            public void onCreated(Activity activity) {
                IronSourceBannerAd.this.log("init ironsource banner");
                // The SDK is initialised only for the banner unit, inside the activity that the
                // EActivity callback supplies.
                IronSource.init(activity, slotInfo.getIronSourceKey(), IronSource.AD_UNIT.BANNER);
                IronSource.shouldTrackNetworkState(getContext(), true);
            }
        };
        EActivity.start(getContext(), loader);
    }

    @Override
    public void onBannerAdClicked() {
        LogUtils.debug("AdsAPI", "onBannerAdClicked");
        onClicked();
    }

    @Override
    public void onBannerAdLoaded() {
        if (errorReported) {
            return;
        }
        errorReported = true;
        // Only a success that arrives before any failure produces a wrapper.
        notifyBannerLoaded();
    }

    @Override
    public void release() {
    }

    // endregion

    // region fwkClass
    @Override
    protected void doRequest() {
        EActivity.ActivityCallback getActivityFromSdk = new EActivity.ActivityCallback() {
            @Override
            public void onNoActivity() {
                onFailed("activity = NULL");
            }

            @Override
            public void onActivity(Activity activity) {
                loadBanner(activity);
            }
        };
        Activity activity = getActivity();
        if (activity == null) {
            // With no current activity, one is requested from the app context; loading waits for
            // onActivity.
            EActivity.requestActivity(getContext(), getActivityFromSdk);
        } else {
            getActivityFromSdk.onActivity(activity);
        }
    }

    /**
     * Pausing reports the ad as closed, and resuming reports it as shown again.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void pauseAd() {
        onClosed();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void resumeAd() {
        onShowed();
    }
    // endregion
}
