/*
 * Runs one ad source's request cycle. request checks that a request is allowed, reads the unit id
 * from the source config, runs prepare, arms a main-thread timeout and then posts onRequest, which
 * creates a fresh CachedAd and calls the subclass's doRequest. Subclasses report results through
 * onLoaded, onFailed, onShowed, onClicked, onClosed and onRewarded; each logs, sends an
 * AdEventLogger event and forwards to the AdListener2. A refused request, a missing unit id, a
 * failure or a timeout reaches the listener as onAdLoaded with null. setConfig and setSlotInfo
 * must run before request, since logging and the timeout read style and slotInfo.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calrero.ads.AdListener2;
import com.calrero.ads.AdLog;
import com.calrero.ads.CachedAd;
import com.calrero.ads.Style;
import com.calrero.fwk.utils.LogUtils;

/**
 * 广告适配基类
 */
public abstract class BaseAdAdapter implements AdHandle, Runnable {

    //广告监听
    AdListener2 listener;
    //缓存广告信息
    CachedAd cachedAd;

    /**
     * 广告ID
     */
    String unitId;

    /**
     * 广告指定的样式
     */
    Style style;
    /**
     * 广告源配置
     */
    AdSourceConfig config;
    /**
     * 第三方广告平台id
     */
    int platformId;

    /** 广告槽位配置 */
    AdSlotInfo slotInfo;

    /**
     * Supplies the adapter's index in the order list, bound to the cached ad on load; it must be
     * set before onLoaded runs.
     */
    AdEventSink eventSink;

    /**
     * 是否已超时
     */
    boolean timedOut = false;

    /**
     * 请求超时时长
     */
    long timeout;

    /**
     * 广告请求时的当前时间
     */
    long startTime;

    /**
     * 定时任务的处理者
     */
    Handler handler;

    /**
     * 通知 广告已展示
     */
    private void notifyShown() {
        if (null != listener) {
            listener.onAdShown(cachedAd);
        }
    }

    /**
     * 上报 广告请求
     */
    private void reportRequest() {
        AdEventLogger.rewardedEvent(slotInfo, style, unitId).send();
    }

    /**
     * 上报 广告点击
     */
    private void reportClick() {
        // The show duration comes from cachedAd, which only exists once onRequest has run.
        long showDuration = cachedAd.getShowDuration();
        AdEventLogger.clickEvent(slotInfo, style, unitId, getCachedAdObject(), showDuration).send();
    }

    /**
     * 点击时长
     */
    private void trackClickDuration() {
        cachedAd.getClickDuration();
    }

    /**
     * 上报 广告领奖
     */
    private void reportRewarded() {
        long rewardDuration = cachedAd.getRewardDuration();
        AdEventLogger.rewardedEventTimed(slotInfo, style, unitId, rewardDuration).send();
    }

    /**
     * 上报 广告展示
     */
    private void reportShow() {
        // The close duration read from cachedAd is sent as this event's show duration.
        long showDuration = cachedAd.getCloseDuration();
        AdEventLogger.showEvent(slotInfo, style, unitId, getCachedAdObject(), showDuration).send();
    }

    /**
     * 取消定时任务
     */
    private void cancelTimer() {
        // handler is only created when a timer was armed. removeCallbacks drops this adapter's
        // pending run, which is the timeout.
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    public BaseAdAdapter setListener(AdListener2 listener) {
        this.listener = listener;
        return this;
    }

    public BaseAdAdapter setSlotInfo(AdSlotInfo slotInfo) {
        this.slotInfo = slotInfo;
        return this;
    }

    public BaseAdAdapter setEventSink(AdEventSink eventSink) {
        this.eventSink = eventSink;
        return this;
    }

    public BaseAdAdapter setConfig(AdSourceConfig config) {
        this.config = config;
        // platformId and style are derived from the config here. log and getTimeout read them, so
        // this has to come before request.
        platformId = config.getPlatformId();
        style = config.getStyle();
        return this;
    }

    /**
     * 上报 广告加载成功
     */
    private void reportLoaded() {
        // Sends the load event with the time since the timer started, as computed by elapsed.
        AdEventLogger.retryRequestEvent(slotInfo, style, unitId, getCachedAdObject(), elapsed()).send();
    }

    /**
     * 上报 客户端展示
     */
    public void reportClientShow() {
        // Uses the same values as the show report but sends a client-show event. It is public so
        // it can be called from outside the callback chain.
        long showDuration = cachedAd.getCloseDuration();
        AdEventLogger.clientShowEvent(slotInfo, style, unitId, getCachedAdObject(), showDuration).send();
    }

    /**
     * 广告被点击
     */
    void onClicked() {
        log("onAdClicked");
        reportClick();
        notifyClicked();
    }

    /**
     * 广告关闭
     */
    void onClosed() {
        log("onAdClosed");
        trackClickDuration();
        notifyClosed();
    }

    /**
     * 广告失败
     */
    void onFailed(String reason) {
        log("onAdFailed-reson:" + reason);
        reportFailed(reason);
        // Cancelling first stops a later onTimeout from sending a second null result after this
        // failure.
        cancelTimer();

        // After a timeout the listener has already received null from onTimeout, so no second null
        // is sent. The failure is still logged and reported above.
        if (timedOut) {
            return;
        }
        if (listener != null) {
            listener.onAdLoaded((CachedAd) null);
        }
    }

    /**
     * 广告领奖
     */
    void onRewarded(RewardResult reason) {
        log("onRewarded");
        reportRewarded();
        notifyRewarded(reason);
    }

    /**
     * 广告请求及第三方平台异常上报
     */
    private void reportFailed(String reason) {
        AdEventLogger.requestFailEvent(slotInfo, style, unitId, null, elapsed(), reason).send();
    }

    /**
     * 获取开始请求到广告返回结果的耗时
     *
     * @return ms
     */
    private long elapsed() {
        // startTime is set only when a timer is armed, so a first request with no timeout reports
        // 0. Example: startTime 1000 and a current time of 1450 give 450 ms.
        if (startTime != 0) {
            return System.currentTimeMillis() - startTime;
        }

        return 0;
    }

    /**
     * 广告加载成功
     */
    void onLoaded(AdWrapper wrapper) {
        reportLoaded();
        // The wrapper gets the configured style before it is bound into cachedAd, whose style is
        // logged below.
        wrapper.setStyle(style);
        cachedAd.bind(config, wrapper, eventSink.getCurrentIndex());

        // When the timeout already fired there is no timer left to cancel, so only a log line is
        // written. The listener still receives the loaded ad below, after the null it got from
        // onTimeout.
        if (!timedOut) {
            cancelTimer();
        } else {
            log("onAdLoaded-已超时");
        }
        // If the listener throws while taking the ad, the exception becomes a failure through
        // onFailed. That reports it and sends a null result unless the request timed out.
        try {
            log("onAdLoaded:" + cachedAd.getStyle());
            notifyLoaded();
        } catch (Exception e) {
            e.printStackTrace();
            onFailed(e.getMessage());
        }
    }

    /**
     * 展示前的准备：有的广告源此时才接管其共用的监听
     */
    public void register() {
    }

    /**
     * 发起广告请求
     */
    void onRequest() {
        // Each request gets a new CachedAd, so every callback, report and release in this cycle
        // refers to it.
        cachedAd = new CachedAd(this);
        log("onAdRequest");
        reportRequest();
        doRequest();
    }

    /**
     * 广告展示成功
     */
    void onShowed() {
        log("onAdShowed");

        reportShow();

        notifyShown();
    }

    /**
     * 广告显示失败
     *
     * @param reason 失败原因
     */
    protected void handleShowFailed(String reason) {
        LogUtils.log("AdsAPI", "ads show fail:" + reason);

        // Unlike the other reports, this one is sent by the logger itself.
        AdEventLogger.showFailEvent(slotInfo, style, unitId, null, elapsed(), reason);
        // cachedAd is null until a request reaches onRequest.
        if (null != cachedAd) {
            cachedAd.markClosed();
        }
    }

    @Override
    public void release() {
        // A loaded ad that nobody took goes to the pool, where other positions can find it.
        if (cachedAd != null && cachedAd.getEntry() != null) {
            AdPoolManager.getInstance().addAd(cachedAd);
        }
    }

    public Activity getActivity() {
        // An explicit activity wins. Otherwise the context is used if it is an Activity, and null
        // is returned if neither applies.
        if (slotInfo.getActivity() != null) {
            return slotInfo.getActivity();
        }

        if (slotInfo.getContext() instanceof Activity) {
            return (Activity) slotInfo.getContext();
        }

        return null;
    }

    protected SourceStyleConfig getAdSettings() {
        SourceStyleConfig adSettings = slotInfo.getAdSettings();

        if (adSettings != null) {
            return adSettings;
        }

        // With no slot settings, an empty SourceStyleConfig is used.
        return new SourceStyleConfig();
    }

    public AdSlotInfo getSlotInfo() {
        return slotInfo;
    }

    public Context getContext() {
        // This is the reverse of getActivity's preference: the context first, and the activity
        // only when no context is set.
        Context context = slotInfo.getContext();
        if (context == null && slotInfo.getActivity() != null) {
            context = slotInfo.getActivity();
        }
        return context;
    }

    protected long getTimeout() {
        // Returns the timeout for this style in milliseconds, as used by startTimeout. A value of
        // zero or less means no timer.
        return getAdSettings().getTimeout(style);
    }

    protected String getUnitIdFromConfig() {
        return config.getUnitId();
    }

    /**
     * 判断广告是否能够请求
     *
     * @return 是否能够请求
     */
    protected abstract boolean canRequest();

    /**
     * 是否有有效的广告ID
     *
     * @return 广告ID是否有效
     */
    protected boolean isUnitIdValid() {
        // A unit id counts only with more than three characters: "abcd" passes, while "abc", ""
        // and null fail. validateUnitId, which request uses, checks only for emptiness.
        return !TextUtils.isEmpty(unitId) && unitId.length() > 3;
    }

    /**
     * 请求前的准备
     */
    protected abstract void prepare();

    /**
     * 打印日志
     */
    @SuppressLint("DefaultLocale")
    protected void log(String message) {
        AdLog.info(String.format("[pId:%d,pName:%s,sid:%d,mid:%d,adStyle:%s,unitId:%s] ==>%s",
                slotInfo == null ? 0 : slotInfo.getPId(),
                slotInfo.getPName(),
                slotInfo.getSid(),
                platformId,
                style.getName(),
                unitId, message));
    }

    protected abstract void doRequest();

    @Override
    public void run() {
        // The adapter itself is the delayed task posted by startTimeout, so running it means the
        // timeout elapsed.
        onTimeout();
    }

    /**
     * 计时超时回调
     */
    void onTimeout() {
        // This flag makes later onFailed calls skip their null result. onLoaded still delivers the
        // ad.
        timedOut = true;
        log("超时:" + timeout);

        if (listener != null) {
            listener.onAdLoaded((CachedAd) null);
        }

        AdEventLogger.requestOutEvent(slotInfo, unitId, style, timeout).send();
    }

    /**
     * 请求广告
     */
    public void request() {
        log("开始请求");
        // When the subclass refuses, the listener gets a null result at once, and no timer or
        // request starts.
        if (!canRequest()) {
            if (listener != null) {
                listener.onAdLoaded((CachedAd) null);
            }
            return;
        }

        // unitId is assigned before validation so that log lines and events carry it.
        unitId = getUnitIdFromConfig();
        if (!validateUnitId()) {
            return;
        }
        // prepare runs on the caller's thread, then startTimeout arms the timer and posts the
        // actual request.
        prepareThen(() -> startTimeout());
    }

    /**
     * 开启超时回调
     */
    private void startTimeout() {
        // Example: a timeout of 5000 posts run to the main looper 5000 ms after startTime. A
        // timeout of 0 arms nothing, leaves timedOut and startTime as they were, and lets the
        // request run with no deadline.
        timeout = getTimeout();
        if (timeout > 0) {
            log("开始计时:" + timeout);
            timedOut = false;
            startTime = System.currentTimeMillis();
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this, timeout);
        } else {
            log("不计时");
        }

        // The request is posted to the main thread after the timer is armed, so the timed span
        // includes the posting delay.
        runOnMain(this::onRequest);
    }

    /**
     * 通知 广告领奖
     */
    private void notifyRewarded(RewardResult reason) {
        if (listener != null) {
            listener.onAdRewarded(cachedAd, reason);
        }
    }

    /**
     * 通知 广告点击
     */
    private void notifyClicked() {
        if (listener != null) {
            listener.onAdClicked(cachedAd);
        }
    }

    /**
     * 通知 广告关闭
     */
    private void notifyClosed() {
        if (listener != null) {
            listener.onAdClosed(cachedAd);
        }
    }

    /**
     * 广告加载成功
     */
    private void notifyLoaded() {
        if (listener != null) {
            listener.onAdLoaded(cachedAd);
        }
    }

    static boolean post(Runnable task) {
        return ThreadHelper.post(task);
    }

    /**
     * 主线程运行任务
     */
    static void runOnMain(Runnable task) {
        ThreadHelper.postToMain(task);
    }

    /**
     * 广告id是否有效，没有id时回调空结果
     */
    protected boolean validateUnitId() {
        // On an empty id the listener gets a null result, and request stops before prepare or any
        // timer.
        if (TextUtils.isEmpty(unitId)) {
            log("unitId is null");

            if (listener != null) {
                listener.onAdLoaded((CachedAd) null);
            }
            return false;
        }

        return true;
    }

    /**
     * 先准备，再执行后续任务
     */
    protected void prepareThen(Runnable action) {
        // prepare finishes before action runs. Subclasses that override this method decide when
        // action runs.
        prepare();
        if (action != null) {
            action.run();
        }
    }

    /**
     * 获取广告的附加信息（如横幅尺寸）
     */
    private Object getCachedAdObject() {
        // The ad or its entry may be absent, for example before a load completes. Events then
        // carry null.
        if (cachedAd != null && cachedAd.getEntry() != null) {
            return cachedAd.getEntry().getExtra();
        }
        return null;
    }


}
