/*
 * Drives the show flow for one ad position. An ad arriving through show, or taken from the cache
 * by showCached, goes to tryShow, which caches it and asks for the next ad when the client is not
 * waiting; otherwise it checks max show count, interval time and interval count before showAd puts
 * it into the container. The waiting flag is the shared state that decides this: showCached sets
 * it, and showAd, onShowFailed, cancelShow, clearWaiting and onMissedShow clear it. Lifecycle
 * callbacks are forwarded to the AdTimingTracker, and failure and close paths request the next ad.
 */
package unnamed;

import android.view.ViewGroup;

import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;
import com.calrero.fwk.utils.LogUtils;

/**
 * 广告展示的流程管理。
 */
public class AdShowController {

    /**
     * 在一个广告位上发生的所有事件的跟踪器
     */
    AdTimingTracker eventDispatcher;
    /**
     * Set by every tryShow call, even when the ad is only cached; cancelShow clears it through a
     * posted task.
     */
    CachedAd currentAd;
    AdEventContext adPosition;
    boolean waiting;//客户端是否在等待展示广告
    boolean missed;//记录错过此次show的机会
    /**
     * Parent view and child position passed to CachedAd.showIn by showAd; both are set by
     * setContainer.
     */
    ViewGroup container;
    int containerIndex;

    AdShowController(AdEventContext adPosition) {
        this.adPosition = adPosition;
        this.eventDispatcher = new AdTimingTracker(adPosition);
    }

    /**
     * 记录广告位的展示次数
     */
    private void reportShowCount(AdEventContext positionId) {
        // A position without show limit settings records nothing; with an interval count of 3, the
        // play record index moves forward by 3.
        if (positionId == null) return;
        AdShowLimit showLimit = positionId.showLimit;
        if (showLimit == null || showLimit.settings == null) return;
        int count = showLimit.getShowIntervalCount();
        if (count > 0) {
            adPosition.showLimit.playRecord.advanceIndex(count);
        }
    }

    private void clearCurrentAd() {
        currentAd = null;
    }

    /**
     * 当客户端调用show的时候，或者加载到广告需要展示的时候，都需要做此处理
     */
    private boolean tryShow(CachedAd ad) {
        // currentAd is set before the checks so that onShowFailed can put this same ad back into
        // the cache.
        currentAd = ad;
        // Not waiting means the ad arrived with no pending client show, so it is kept for later
        // and loading goes on.
        if (!waiting) {
            if (missed) LogUtils.w("AdcAPI", "have missed show chance");
            adPosition.getAdCache().cacheAd(ad);
            adPosition.requestNextAd();
            return false;
        }
        // The checks run in this order, and the first one that fails names the error and stops the
        // rest.
        if (!adPosition.isUnderMaxShowCount()) {
            onShowFailed(StatusCode.fromMessage("over max show count"));
            return false;
        }
        if (!adPosition.isIntervalTimeAllowed()) {
            onShowFailed(StatusCode.fromMessage("interval time not allow to show"));
            return false;
        }
        if (!adPosition.isIntervalCountAllowed()) {
            onShowFailed(StatusCode.fromMessage("interval count not allow to show"));
            return false;
        }
        return showAd(ad);
    }

    /**
     * 上层容器
     */
    void setContainer(ViewGroup container, int childIndex) {
        this.container = container;
        this.containerIndex = childIndex;
    }

    /**
     * Order: waiting is cleared, the ad goes back to the cache, the tracker is told, then the
     * position's listener gets the error and a new load starts.
     */
    void onShowFailed(StatusCode error) {
        setWaiting(false);
        adPosition.getAdCache().cacheAd(currentAd);
        onAdFailed(error);
        AdLoader.getInstance().getPosition(adPosition.getPositionId()).getListener().onAdEvent(error);
        adPosition.requestNextAd();
    }

    void onAdLoaded(CachedAd cachedAd) {
        eventDispatcher.reportShow(cachedAd);

    }

    void setWaiting(boolean waiting) {
        this.waiting = waiting;

    }

    void onShowStart(boolean successful, AdEventContext event) {
        missed = false;
        eventDispatcher.reportShown(successful);
        reportShowCount(event);
        // Only reward or full-screen configs are tracked by AdLogger; other positions only write a
        // debug line.
        if (event.getConfig().reward || event.getConfig().full) {//只记录激励视频，插屏广告位。
            AdLogger.getInstance().track(event);
            AdLogger.logDebug(event, "步骤一：" + (event.getConfig().reward ? "激励视频" : "插屏") + "广告位，更新AdPosition = " + event);
        } else {
            AdLogger.logDebug(event, "非激励视频或者插屏广告位，不记录AdPosition");
        }

    }

    /**
     * 取消当前广告的展示
     */
    boolean cancelShow() {
        // Returns false when there is no current ad; otherwise waiting is cleared at once, while
        // currentAd is dropped through ThreadHelper.post rather than directly.
        if (currentAd == null) return false;
        if (currentAd.isClosed()) {
            adPosition.showingAds.remove(currentAd);
            currentAd.close();
        }
        waiting = false;
        ThreadHelper.post(this::clearCurrentAd);
        return true;
    }

    public void onIdle() {

    }

    public void clearWaiting() {
        this.waiting = false;
    }

    public void onMissedShow(StatusCode error) {
        // Only a pending show becomes a miss; missed stays true until onShowStart and only causes
        // a warning in tryShow.
        if (waiting) {
            waiting = false;
            missed = true;
            onAdFailed(error);
        }
    }


    /**
     * 当显示的广告页关闭的时候处理
     */
    void onAdClosed(CachedAd currentAd) {
        eventDispatcher.reportClosed(currentAd);
        // Banner and native ads stay in place after a close, so only other styles start a new
        // load; a null ad is reported but loads nothing.
        if (null != currentAd && !currentAd.getStyle().isBannerAd() && !currentAd.getStyle().isNativeAd()) {
            adPosition.requestNextAd();
        }
    }

    void onAdFailed(StatusCode error) {
        eventDispatcher.reportFailed(error);
        adPosition.requestNextAd();
        adPosition.resetRetry();
        AdLogger.getInstance().release();
    }

    void show(CachedAd cachedAd) {
        tryShow(cachedAd);
    }

    /**
     * 从缓存里取广告并展示，用于媒体调用 show 的时候
     */
    boolean showCached() {
        // With nothing cached, the reported reason is picked in order: switch off, max show count,
        // interval count, else no cache; an exception from the switch check is ignored and the
        // limit checks still run.
        CachedAd cachedAd = adPosition.getAdCache().getAd();
        if (null == cachedAd) {
            try {
                if (!adPosition.getConfig().isAdSwitchOn()) {
                    onAdFailed(StatusCode.fromMessage("ad switch is off"));
                    return false;
                }
            } catch (Exception e) {
                //do nothing
            }
            if (!adPosition.isUnderMaxShowCount()) {
                onAdFailed(StatusCode.fromMessage("over max show count"));
            } else if (!adPosition.isIntervalCountAllowed()) {
                onAdFailed(StatusCode.fromMessage("interval count not allow to show"));
            } else {
                onAdFailed(StatusCode.fromMessage("no cache ad when client call show"));
            }
            return false;
        }
        // Setting waiting makes tryShow skip its cache-and-return branch and go on to the limit
        // checks.
        setWaiting(true);
        return tryShow(cachedAd);
    }

    void onAdDismissed(CachedAd ad) {
        if (null != currentAd) {
            eventDispatcher.reportClick(ad);
        }
    }

    /**
     * 展示出广告，需要进行Limit数重置
     */
    public void onAdShown(CachedAd ad) {
        eventDispatcher.reportReward(ad);
        // A successful show sets the interval-count index back to 0; reportShowCount is what
        // advances it.
        adPosition.showLimit.playRecord.setCurrentIndex(0);
    }

    final boolean showAd(CachedAd cachedAd) {
        if (cachedAd == null) return false;
        // Cleared first, so an ad that arrives later is cached instead of being shown over this
        // one.
        waiting = false;
        adPosition.log(new Object[]{"showAd:" + cachedAd.getStyle()});
        if (cachedAd.getStyle().isRewardsVedioAd() || cachedAd.getStyle().isInterstitial()) {//只记录激励视频，插屏广告位。
            try {
                String adTypeStr;
                adTypeStr = (cachedAd.getStyle().isRewardsVedioAd()) ? "激励视频" : "插屏";
                AdLogger.logDebug(adPosition, "步骤二：", adTypeStr, "广告位，更新adinfo = " + cachedAd);
                AdLogger.getInstance().addAdListener(cachedAd);
            } catch (Exception e) {
                e.printStackTrace();
                AdLogger.logError(adPosition, "激励视频或者插屏广告位，更新adinfo异常:" + e.getMessage());
            }
        } else {
            AdLogger.logError(adPosition, "非激励视频或者插屏广告位，不记录adinfo");
        }
        adPosition.onAdShowing(cachedAd);
        // The ad is attached to the container before show() runs, and it is saved to the cache
        // whether or not show() succeeds.
        cachedAd.showIn(container, containerIndex);
        boolean cachedAdShowResult = cachedAd.show();
        if (cachedAdShowResult) {
            onAdShown(cachedAd);
        }
        adPosition.getAdCache().saveAd(cachedAd);
        return cachedAdShowResult;
    }

}
