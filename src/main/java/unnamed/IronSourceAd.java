/*
 * Loads IronSource rewarded videos for a slot. prepareThen checks that the slot has an IronSource
 * key, doRequest opens a helper activity and initialises the SDK with it, and loadAd hands a
 * wrapped ad to onLoaded once a video is available. One static listener is shared by all instances
 * and routes SDK callbacks to whichever instance last set itself as owner in doRequest or
 * register. A close or a failed show clears the owner, so callbacks after that are ignored.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.build.ads.EActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoCallback;
import com.calrero.ads.AdLog;

public class IronSourceAd extends BaseAdLoader {

    /**
     * Shared across instances, so only the most recent owner receives callbacks.
     */
    private static IronSourceListener listener = new IronSourceListener();

    @Override
    protected void prepareThen(Runnable loadIt) {
        // With no key configured the load fails at once and loadIt never runs.
        if (TextUtils.isEmpty(slotInfo.getIronSourceKey())) {
            reportError("ironsource key not config");
            return;
        }
        loadIt.run();
    }

    private void reportError(String errMsg) {
        onFailed(errMsg);
    }

    @Override
    public void release() {

    }

    @Override
    protected void doRequest() {
        EActivity.start(getContext(), new EActivity.Callback() {
            @Override
            public void onCreated(Activity activity) {
                try {
                    log("init ironsource rewarded");

                    // The owner is set before init so that availability callbacks raised during
                    // init reach this instance.
                    listener.setOwner(IronSourceAd.this);
                    IronSource.setRewardedVideoListener(listener);
                    IronSource.init(activity, slotInfo.getIronSourceKey(), IronSource.AD_UNIT.REWARDED_VIDEO);
                    IronSource.shouldTrackNetworkState(getContext(), true);
                    boolean hasAd = IronSource.isRewardedVideoAvailable();
                    AdLog.warn("IronSource是否已缓存：" + hasAd);

                    // If no video is cached yet, loading waits for onAvailabilityChanged(true) to
                    // call loadAd.
                    if (hasAd) {
                        loadAd();
                    }
                } catch (Exception e) {
                    reportError("request ironSource reward video exception:" + e.getMessage());
                }

            }

            @Override
            public void onFail() {
                reportError("EActivity creat fail");
            }
        });
    }

    /**
     * Wraps a new rewarded ad for this unit, tags it with the unit id and attaches cachedAd as its
     * listener before reporting success.
     */
    private void loadAd() {
        IronSourceRewardedAd ironsourceAd = new IronSourceRewardedAd(this, unitId);
        AdWrapper<IronSourceRewardedAd> wrapper = new WrappedHolder(ironsourceAd);
        wrapper.setTag(unitId);
        wrapper.setAdListener(cachedAd);
        onLoaded(wrapper);
    }

    @Override
    public void register() {
        if (listener == null) {
            return;
        }
        listener.setOwner(this);
    }

    public void resetListener() {
        if (listener == null) {
            return;
        }
        listener.setOwner((IronSourceAd) null);
    }

    private static class IronSourceListener implements RewardedVideoCallback {

        IronSourceAd owner;

        @Override
        public void onRewarded(Placement placement) {
            AdLog.debug("AdsAPI", "onRewardedVideoAdRewarded");
            if (owner == null) return;
            try {
                RewardResult info = new RewardResult();
                // The reward result is built with no extra data before it is forwarded.
                info.with(null);
                owner.onRewarded(info);
            } catch (Exception e) {
                AdLog.debug("AdsAPI", "onRewardedVideoAdRewarded Exception:" + e.getMessage());
            }
        }

        public void setOwner(IronSourceAd adAdapter) {
            owner = adAdapter;
        }

        @Override
        public void onAvailabilityChanged(boolean bool) {
            // A false availability is reported to the current owner as a load failure.
            if (bool) {
                AdLog.debug("AdsAPI", "onRewardedVideoAvailabilityChanged:" + bool);
                if (owner != null) {
                    owner.loadAd();
                }
            } else {
                if (owner != null) {
                    owner.reportError("ironSource return no ad");
                }
            }
        }

        @Override
        public void onShowFailed(IronSourceError ironSourceError) {
            AdLog.debug("AdsAPI", "onRewardedVideoAdShowFailed:" +ironSourceError.toString());
            if (owner == null) return;
            // The failure is reported first, then this listener's own onClosed runs so the owner
            // also sees a close and is detached.
            owner.handleShowFailed(ironSourceError.b());
            try {
                onClosed();
                owner.resetListener();
            } catch (Exception e) {
                AdLog.debug("AdsAPI", "onRewardedVideoAdShowFailed Exception:" + e.getMessage());
            }
        }

        @Override
        public void onClicked(Placement placement) {
            AdLog.debug("AdsAPI", "onRewardedVideoAdClicked");
            if (owner == null) return;
            try {
                owner.onClicked();
            } catch (Exception e) {
                AdLog.debug("AdsAPI", "onRewardedVideoAdClicked Exception:" + e.getMessage());
            }
        }

        @Override
        public void onClosed() {
            AdLog.debug("AdsAPI", "onRewardedVideoAdClosed");
            if (owner == null) return;
            try {
                // After the close the owner is detached, so no further callbacks reach this loader
                // until it registers again.
                owner.onClosed();
                owner.resetListener();
            } catch (Exception e) {
                AdLog.debug("AdsAPI", "onRewardedVideoAdClosed Exception:" + e.getMessage());
            }
        }

        @Override
        public void onOpened() {
            AdLog.debug("AdsAPI", "onRewardedVideoAdOpened");
            if (owner == null) return;
            try {
                // Opening the video counts as the ad being shown.
                owner.onShowed();
            } catch (Exception e) {
                AdLog.debug("AdsAPI", "onRewardedVideoAdOpened Exception:" + e.getMessage());
            }
        }
    }
}
