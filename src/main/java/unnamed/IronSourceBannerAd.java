package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.build.ads.EActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.calrero.ads.Style;
import com.calrero.fwk.utils.LogUtils;

public class IronSourceBannerAd extends BannerAdLoader implements BannerAdListener {
    /**
     * Shared by the loaded and failed callbacks so only the first outcome is reported.
     */
    boolean errorReported = false;
    IronSourceBannerLayout bannerLayout;

    private void loadBanner(Activity activity) {
        com.ironsource.mediationsdk.p size = com.ironsource.mediationsdk.p.d;
        // The placement setting wins over the config size; if both fail to parse, the default size
        // is used.
        com.ironsource.mediationsdk.p s1 = Style.parseIronSourceBannerSize(getAdSettings().getBannerSize(placement));
        com.ironsource.mediationsdk.p s2 = Style.parseIronSourceBannerSize(config.getBannerSize());
        if (s1 != null) {
            size = s1;
        } else if (s2 != null) {
            size = s2;
        }
        bannerLayout = IronSource.createBanner(activity, size);
        bannerLayout.setBannerListener(this);
        IronSource.loadBanner(bannerLayout, adId);
    }

    private void destroyAndFail(String err) {
        if (bannerLayout != null) {
            // The banner layout is destroyed before the failure is reported.
            bannerLayout.c();
        }
        onLoadFailed(err);
    }

    private void notifyBannerLoaded() {
        if (bannerLayout != null) {
            AdWrapper<IronSourceBannerView> wrapper = new BannerAdWrapper(new IronSourceBannerView(this, bannerLayout));
            wrapper.setAdId(adId);
            wrapper.setBannerSize(bannerLayout.getSize());
            wrapper.setPlacement(placement);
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
            msg += err.a() + "，mgs：" + err.b();
        } else {
            msg += "null";
        }
        destroyAndFail(msg);
    }

    @Override
    protected void init(Runnable load) {
        super.init(load);
        // Without a key the SDK is never initialised and loading fails at once.
        if (TextUtils.isEmpty(sdkConfig.getIronSourceKey())) {
            destroyAndFail("ironsource key not config");
            return;
        }
        EActivity.ActivityCallback loader = new EActivity.ActivityCallback() {
            @Override
            public void onFailed() {
                destroyAndFail("EActivity creat fail");
            }

            @Override
            public void onActivityReady(Activity activity) {
                IronSourceBannerAd.this.log("init ironsource banner");
                IronSource.init(activity, sdkConfig.getIronSourceKey(), IronSource.AD_UNIT.BANNER);
                IronSource.shouldTrackNetworkState(getContext(), true);
            }
        };
        EActivity.obtain(getContext(), loader);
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
        notifyBannerLoaded();
    }

    @Override
    protected void onRelease() {
    }

    // endregion

    // region fwkClass
    @Override
    protected void loadAd() {
        EActivity.ActivityCallback getActivityFromSdk = new EActivity.ActivityCallback() {
            @Override
            public void onFailed() {
                onLoadFailed("activity = NULL");
            }

            @Override
            public void onActivityReady(Activity activity) {
                loadBanner(activity);
            }
        };
        Activity activity = getActivity();
        if (activity == null) {
            // With no current activity, one is requested from the SDK context; loading waits for
            // onActivityReady.
            EActivity.obtain(sdkConfig.getContext(), getActivityFromSdk);
        } else {
            getActivityFromSdk.onActivityReady(activity);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void pauseAd() {
        onClosed();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void resumeAd() {
        onShown();
    }
    // endregion
}
