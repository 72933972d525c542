/*
 * Drives ad loading for one position id and forwards every AdListener2 event to the shared
 * AdCallbackDispatcher, tagged with that id. startLoad checks the ad switch, may answer at once
 * from AdCacheManager2, and otherwise cancels the previous AdSlotInfo, builds a new one from
 * AdRequestParams and starts the built AdRequest. Failures reported through onAdEvent retry
 * startLoad until the retry budget is spent. Call setConfig before anything else, since every log
 * line and load reads requestConfig.
 */
package unnamed;

import android.content.Context;

import com.calrero.ads.AdListener2;
import com.calrero.ads.CachedAd;
import com.calrero.ads.AdSystem;
import com.calrero.ads.StatusCode;
import com.calrero.fwk.utils.LogUtils;

public class AdRequester implements AdListener2 {

    /**
     * Counts retries already made. Only resetRetryCount sets it back to zero; a successful load
     * does not.
     */
    private int retryCount;
    private AdCacheManager2 adCache;
    private AdCallbackDispatcher callbackDispatcher;
    private int positionId;
    private AdRequestParams requestConfig;
    private Context context;
    private AdRequest loaderHandle;
    private AdSlotInfo currentLoader;

    public AdRequester(int positionId) {
        this.positionId = positionId;
        this.context = AdLoader.getContext();
        this.adCache = AdLoader.getInstance().getCacheManager();
        callbackDispatcher = AdCallbackDispatcher.getInstance();
    }

    public AdRequester setConfig(AdRequestParams requestConfig) {
        this.requestConfig = requestConfig;
        return this;
    }
    /**
     * Re-attaches this requester as the listener of the current AdSlotInfo, but only once the
     * AdRequest handle reports loaded.
     */
    public void notifyLoaded(){
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.positionName + "]->接受️回调");

        if (isLoaderReady()) {
            AdSlotInfo loader = this.currentLoader;
            if (loader != null) {
                loader.setListener(this);
            }
        }
    }
    /**
     * For example, with retryTimes 2 the first two failures each start a new load, and the third
     * failure goes to the dispatcher. Failures from startLoad's switch check bypass this method
     * and are never retried.
     */
    @Override
    public void onAdEvent(StatusCode error) {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.positionName + "]->onAdFail");
        if (this.requestConfig.retryTimes > this.retryCount) {
            this.retryCount++;
            startLoad();
        } else {
            LogUtils.log("AdcAPI", "请求器" + this.positionId + ":" + this.requestConfig.positionName + "：不重试");
            this.callbackDispatcher.onAdFail(this.positionId, error);
        }
    }


    @Override
    public void onAdLoaded(CachedAd result) {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.positionName + "]->onAdFinish");
        this.callbackDispatcher.onAdFinish(this.positionId, result);
    }

    @Override
    public void onAdRewarded(CachedAd cachedAd, RewardResult information) {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + "]->onRewarded");
        this.callbackDispatcher.onRewarded(this.positionId, cachedAd, information);
    }

    /**
     * Only detaches the listener, so the loader keeps running but its events no longer reach this
     * requester or the dispatcher.
     */
    public void cancelLoad() {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.positionName + "]->取消️回调");
        if (this.currentLoader != null) {
            this.currentLoader.setListener((AdListener2) null);
        }

    }

    @Override
    public void onAdClosed(CachedAd result) {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.positionName + "]->onAdClosed");
        this.callbackDispatcher.onAdClosed(this.positionId, result);

    }

    @Override
    public void onAdShown(CachedAd result) {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.positionName + "]->onAdShowed");
        this.callbackDispatcher.onAdShowed(this.positionId, result);

    }

    /**
     * Returns false until startLoad has built an AdRequest.
     */
    public boolean isLoaderReady() {
        if (this.loaderHandle != null) {
            return this.loaderHandle.isLoaded();
        }
        return false;
    }

    public AdRequester resetRetryCount() {
        this.retryCount = 0;
        return this;

    }

    @Override
    public void onAdClicked(CachedAd cachedAd) {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.positionName + "]->onAdClicked");
        this.callbackDispatcher.onAdClicked(this.positionId, cachedAd);
    }

    /**
     * Loads the cached ad with this requester as its listener, so its events are forwarded like
     * those of a fresh load. requestConfig.positionId is passed in two argument slots.
     */
    public void showCachedAd(CachedAd ad) {
        if (ad == null) return;
        ad.load(requestConfig.activity, requestConfig.moduleId, requestConfig.positionName, requestConfig.positionId, requestConfig.positionId, requestConfig.serverId, requestConfig.abData, this);
        notifyLoaded();
    }

    /**
     * Returns true only when a cached ad was delivered synchronously. Both the switched-off case
     * and a started network load return false, so false does not mean failure.
     */
    public boolean startLoad() {
        if (!requestConfig.adSwitchOn) {
            callbackDispatcher.onAdFail(positionId, StatusCode.fromMessage("positionId cfg or ab adSwitch is off"));
            return false;
        }
        if (!requestConfig.noCache) {
            CachedAd cacheAd = adCache.getCache(AdLoader.getInstance().getPosition(positionId));
            // A cache hit is reported at once through onAdFinish and no loader is created.
            if (cacheAd != null) {
                cacheAd.setIgnoreCache(true);
                callbackDispatcher.onAdFinish(positionId, cacheAd);
                return true;
            }
        }

        // The old loader is cancelled before it is replaced, so at most one AdSlotInfo per
        // requester stays active.
        notifyLoaded();
        if (currentLoader != null)
            currentLoader.cancel();

        AdSlotInfo adSlotInfo = AdSystem.getInstance(context).createRequest();
        adSlotInfo.setSceneId(requestConfig.positionId);
        adSlotInfo.setAdModule(requestConfig.moduleId);
        adSlotInfo.setName(requestConfig.positionName);
        adSlotInfo.setPositionId(requestConfig.positionId);
        adSlotInfo.setRewardId(requestConfig.serverId);
        adSlotInfo.setHolderType(requestConfig.abData);
        adSlotInfo.setUserTraceId(requestConfig.abOptions);
        adSlotInfo.setActivity(requestConfig.activity);
        adSlotInfo.addAllowedStyles(requestConfig.supportStyles);
        adSlotInfo.addExcludedStyles(requestConfig.unsupportStyles);
        // Falls back to the application context when the config gives none; this replaces the
        // context the request took from AdSystem.
        adSlotInfo.setContext(requestConfig.context != null ? requestConfig.context : context);
        adSlotInfo.setCallback(requestConfig.comparator);
        adSlotInfo.setConfig(requestConfig.sourceConfig);
        adSlotInfo.setListener(this);
        // currentLoader is set before build so that notifyLoaded and cancelLoad act on the new
        // slot from here on.
        currentLoader = adSlotInfo;

        loaderHandle = currentLoader.build();
        loaderHandle.start();

        LogUtils.log("AdcAPI", "请求器[" + positionId + ":" + requestConfig.positionName + "]->:开始请求moduleId:" + requestConfig.moduleId);
        return false;
    }
}
