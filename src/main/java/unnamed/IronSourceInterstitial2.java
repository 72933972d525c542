/*
 * Loads IronSource interstitials for the base ad loader through one static listener shared by all
 * instances. That listener forwards IronSource events to whichever loader register or a request
 * last set as owner. The first request initializes the SDK from an Activity supplied by EActivity,
 * and a static flag then sends later requests straight to loadInterstitial. A ready interstitial
 * is wrapped in an AdCacheWrapper tagged with the unit id and handed to onLoaded. A close or a
 * show failure detaches the owner.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.build.ads.EActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialCallback;
import com.calrero.ads.AdLog;

public class IronSourceInterstitial2 extends BaseAdLoader {
    /**
     * Static, so once any instance completes the first init, every instance skips it. It is set
     * only at the end of onCreated, so two requests made before then both go through EActivity.
     */
    private static boolean initialized = false;
    /**
     * The listener is registered with IronSource.setInterstitialListener only on the init path, so
     * this one object receives every event. Its owner field decides which loader handles them.
     */
    private static IronSourceListener listener = new IronSourceListener();

    private void reportError(String error) {
        onFailed(error);
    }

    private void attachAd() {
        IronSourceInterstitial adExtra = new IronSourceInterstitial(this, this.unitId);
        AdWrapper caller = new AdCacheWrapper(adExtra);
        caller.setTag(this.unitId);

        this.onLoaded((AdWrapper)caller);
    }

    @Override
    public void register() {
        if(listener == null) {
            return;
        }
        listener.setOwner(this);
    }

    @Override
    protected void prepareThen(Runnable task) {
        // Without an IronSource key, the request fails at once with a message and the task does
        // not run.
        if(TextUtils.isEmpty(slotInfo.getIronSourceKey())) {
            this.reportError("ironsource key not config");
            return;
        }
        task.run();
    }

    @Override
    public void release() {
    }

    @Override
    protected void doRequest() {
        if(IronSourceInterstitial2.initialized) {
            listener.setOwner(this);
            IronSource.loadInterstitial();
        }else {
            EActivity.start(getContext(), new EActivity.Callback() {
                @Override
                public void onFail() {
                    reportError("EActivity create fail");
                }

                @Override
                public void onCreated(Activity activity) {
                    log("load ironsource full");
                    listener.setOwner(IronSourceInterstitial2.this);
                    IronSource.setInterstitialListener(listener);
                    IronSource.init(activity, slotInfo.getIronSourceKey(), IronSource.AD_UNIT.INTERSTITIAL);
                    IronSource.shouldTrackNetworkState(getContext(), true);
                    IronSource.loadInterstitial();
                    // The interstitial may already be cached right after loadInterstitial, and
                    // then it is attached at once. onInterstitialAdReady also calls attachAd when
                    // it fires.
                    boolean result = IronSource.isInterstitialReady();
                    AdLog.warn("IronSource是否已缓存：" + result);
                    if(result) {
                        attachAd();
                    }
                    // The flag is set even when nothing is cached yet; in that case the result
                    // arrives later through the listener.
                    IronSourceInterstitial2.initialized = true;
                }
            });
        }

    }

    public void clearListener() {
        if(IronSourceInterstitial2.listener == null) {
            return;
        }
        listener.setOwner(null);
    }

    private static class IronSourceListener implements InterstitialCallback {
        IronSourceInterstitial2 owner;

        public IronSourceListener() {
        }

        @Override
        public void onInterstitialAdReady() {
            AdLog.debug("AdsAPI", " onInterstitialAdReady");
            // Events that arrive with no owner, before any register or after clearListener, are
            // dropped.
            if(owner == null) {
                return;
            }
            owner.attachAd();
        }

        @Override
        public void onInterstitialAdLoadFailed(com.ironsource.mediationsdk.logger.b error) {
            AdLog.debug("AdsAPI", " onInterstitialAdLoadFailed");
            if(owner == null) {
                return;
            }
            // A null error gives the message "IronSource ErrorCode = " with nothing after it.
            owner.reportError("IronSource ErrorCode = " + (error == null ? "" : error.toString()));
        }

        public void setOwner(IronSourceInterstitial2 owner) {
            this.owner = owner;
        }

        @Override
        public void onInterstitialAdClosed() {
            AdLog.debug("AdsAPI", " onInterstitialAdClosed");
            if(owner == null) {
                return;
            }
            owner.onClosed();
            // After detaching, later IronSource events go nowhere until register or a new request
            // sets an owner again.
            owner.clearListener();
        }

        @Override
        public void onInterstitialAdShowFailed(com.ironsource.mediationsdk.logger.b adError) {
            AdLog.debug("AdsAPI", " onInterstitialAdShowFailed:" + adError.toString());
            if(owner == null) {
                return;
            }
            // The failure goes to handleShowFailed, then the loader is closed and detached, the
            // same ending as a normal close.
            owner.handleShowFailed(adError.b());
            owner.onClosed();
            owner.clearListener();
        }

        @Override
        public void onInterstitialAdOpened() {
            // Opening is only logged; the shown event comes from onInterstitialAdShowSucceeded.
            AdLog.debug("AdsAPI", " onInterstitialAdOpened");
        }

        @Override
        public void onInterstitialAdShowSucceeded() {
            AdLog.debug("AdsAPI", " onInterstitialAdShowSucceeded");
            if(owner == null) {
                return;
            }
            owner.onShowed();
        }

        @Override
        public void onInterstitialAdClicked() {
            AdLog.debug("AdsAPI", " onInterstitialAdClicked");
            if(owner == null) {
                return;
            }
            owner.onClicked();
        }
    }

}
