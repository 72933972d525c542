package unnamed;

import android.content.Context;

import com.calrero.ads.AdListener2;
import com.calrero.ads.CachedAd;
import com.calrero.ads.AdManager;
import com.calrero.ads.StatusCode;
import com.calrero.fwk.utils.LogUtils;

/**
 * Requests an ad for one position id. It serves a cached ad if one exists, otherwise it starts a
 * network load, and it passes each SDK callback on to the dispatcher tagged with the position.
 */
public class AdRequester implements AdListener2 {

    private int retryCount;
    private AdCache adCache;
    private AdCallbackDispatcher callbackDispatcher;
    private int positionId;
    private AdRequestConfig requestConfig;
    private Context context;
    private AdLoadTask loaderHandle;
    private AdSlotInfo currentLoader;

    public AdRequester(int positionId) {
        this.positionId = positionId;
        this.context = AdLoader.getContext();
        this.adCache = AdLoader.getInstance().getAdCache();
        callbackDispatcher = AdCallbackDispatcher.getInstance();
    }

    public AdRequester setConfig(AdRequestConfig requestConfig) {
        this.requestConfig = requestConfig;
        return this;
    }
    /**
     * Attaches this requester to the current loader only after the load task reports that it has
     * loaded.
     */
    public void notifyLoaded(){
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.b + "]->接受️回调");

        if (isLoaderReady()) {
            AdSlotInfo loader = this.currentLoader;
            if (loader != null) {
                loader.setListener(this);
            }
        }
    }
    @Override
    public void onAdEvent(StatusCode error) {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.b + "]->onAdFail");
        if (this.requestConfig.maxRetries > this.retryCount) {
            this.retryCount++;
            startLoad();
        } else {
            LogUtils.log("AdcAPI", "请求器" + this.positionId + ":" + this.requestConfig.b + "：不重试");
            this.callbackDispatcher.onAdFail(this.positionId, error);
        }
    }


    @Override
    public void onAdLoaded(CachedAd result) {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.b + "]->onAdFinish");
        this.callbackDispatcher.onAdFinish(this.positionId, result);
    }

    @Override
    public void onAdFailed(CachedAd cachedAd, AdErrorInfo2 information) {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + "]->onRewarded");
        this.callbackDispatcher.onRewarded(this.positionId, cachedAd, information);
    }

    public void cancelLoad() {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.b + "]->取消️回调");
        if (this.currentLoader != null) {
            this.currentLoader.setListener((AdListener2) null);
        }

    }

    @Override
    public void onAdClosed(CachedAd result) {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.b + "]->onAdClosed");
        this.callbackDispatcher.onAdClosed(this.positionId, result);

    }

    @Override
    public void onAdShown(CachedAd result) {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.b + "]->onAdShowed");
        this.callbackDispatcher.onAdShowed(this.positionId, result);

    }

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
    public void onAdRewarded(CachedAd cachedAd) {
        LogUtils.log("AdcAPI", "请求器[" + this.positionId + ":" + this.requestConfig.b + "]->onAdClicked");
        this.callbackDispatcher.onAdClicked(this.positionId, cachedAd);
    }

    public void showCachedAd(CachedAd ad) {
        if (ad == null) return;
        ad.load(this.requestConfig.context, this.requestConfig.a, this.requestConfig.b, this.requestConfig.i, this.requestConfig.moduleId, this.requestConfig.k, this.requestConfig.j, this);
        notifyLoaded();
    }

    /**
     * Returns true only when a cached ad was delivered at once. A started network load returns
     * false, and its result arrives later through the callbacks.
     */
    public boolean startLoad() {
        if (!requestConfig.adSwitchOn) {
            callbackDispatcher.onAdFail(positionId, StatusCode.fromMessage("positionId cfg or ab adSwitch is off"));
            return false;
        }
        if (!requestConfig.skipCache) {
            CachedAd cacheAd = adCache.getAd(AdLoader.getInstance().getCacheKey(positionId));
            if (cacheAd != null) {
                // The cached ad is marked to ignore the cache, presumably so it is not served from
                // the cache again.
                cacheAd.setIgnoreCache(true);
                callbackDispatcher.onAdFinish(positionId, cacheAd);
                return true;
            }
        }

        notifyLoaded();
        // Any earlier load is cancelled before the new one starts.
        if (currentLoader != null)
            currentLoader.cancel();

        AdSlotInfo adSlotInfo = AdManager.getInstance(context).createRequest();
        adSlotInfo.d(requestConfig.i);
        adSlotInfo.c(requestConfig.a);
        adSlotInfo.a(requestConfig.b);
        adSlotInfo.b(requestConfig.moduleId);
        adSlotInfo.e(requestConfig.k);
        adSlotInfo.a(requestConfig.j);
        adSlotInfo.a(requestConfig.context);
        adSlotInfo.b(requestConfig.e);
        adSlotInfo.a(requestConfig.f);
        // Falls back to the application context when the config gives none. This overrides the
        // earlier setting from requestConfig.context.
        adSlotInfo.a(requestConfig.context != null ? requestConfig.context : context);
        adSlotInfo.a(requestConfig.d);
        adSlotInfo.a(requestConfig.m);
        adSlotInfo.setListener(this);
        currentLoader = adSlotInfo;

        loaderHandle = currentLoader.build();
        loaderHandle.start();

        LogUtils.log("AdcAPI", "请求器[" + positionId + ":" + requestConfig.b + "]->:开始请求moduleId:" + requestConfig.moduleId);
        return false;
    }
}
