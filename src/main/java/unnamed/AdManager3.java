/*
 * Acts as the scratch-card front end: every public method first checks isDataValid, which needs
 * the reward switch read in onInit plus an enabled ScratchCardApi, then reads a value from that
 * data or hands a slot id from it to AdManager.nativeAds(). onInit builds the data object, the
 * Handler and the count-listener holder, then starts a repeating timer. Each timer run reposts
 * itself, rebinds the update listener, refreshes the data and pushes the remaining count to
 * listeners. onScratchResult records a result, pays coin prizes and notifies listeners. While
 * invalid, getters fall back to 0, null, false or, for isUsedUp, true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResultType;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.scard.R;
import com.calrero.fwk.utils.LogUtils;

import java.util.List;

public class AdManager3 extends BaseTurntableController implements AdLoader2 {
    /**
     * Built once and kept across re-inits, so every timer run goes through the same callback
     * object.
     */
    protected ScheduledTask.Callback timerTaskListener;
    /**
     * Created only on a first init, so listeners added later survive non-first re-inits; it stays
     * null if the first init found the data disabled.
     */
    private ScratchCardManager3 resultListener;
    /**
     * Copied from AdManager.isRewardEnabled() on each onInit; false until then, which makes
     * isDataValid fail.
     */
    private boolean rewardEnabled = false;
    /**
     * Replaced by a new ScratchCardController on each init that passes the reward switch; an init
     * with the switch off leaves the old object in place.
     */
    private ScratchCardApi scratchCardData;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread running
     * onInit; null before an enabled init and after releaseHandler.
     */
    protected Handler handler;
    /**
     * Created lazily by startScratchTimer and then reused; it is the Runnable that gets posted to
     * handler.
     */
    protected ScheduledTask timerTask;

    public static AdManager3 getInstance() {
        return SingletonHolder.instance;
    }

    private boolean isDataValid() {
        // Both checks are needed: the data can exist yet be disabled, and the switch can be off
        // while data from an earlier init is still held.
        boolean hasData = scratchCardData != null && scratchCardData.isEnabled();
        boolean isPuzzleCardOpen = rewardEnabled;
        boolean result = hasData && isPuzzleCardOpen;
        if (!result) {
            LogUtils.d("LuckyController_ScratchCardManager", "checkData():数据校验失败 , 激励系统开关=" + isPuzzleCardOpen);
        }
        return result;
    }

    /**
     * 启动刮刮卡定时器
     */
    protected void startScratchTimer() {
        if (!isDataValid()) {
            return;
        }

        // Handler is null before an enabled onInit or after releaseHandler, and then no timer is
        // started.
        if (handler == null) {
            return;
        }

        try {
            // Clears every pending callback on this Handler, not only timerTask, so an earlier
            // queued run cannot fire alongside the new one.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Task and callback are built only once; later calls just repost the existing task.
        if (timerTask == null) {
            if (timerTaskListener == null) {
                timerTaskListener = new ScheduledTask.Callback() {
                    @Override
                    public void onRun(ScheduledTask task) {
                        // Each run re-checks validity, so the chain of reposts ends once the data
                        // or the switch turns off.
                        if (!isDataValid()) {
                            return;
                        }

                        long delay = getDelay();
                        // Inside the run only a negative delay ends the chain; a zero delay
                        // reposts at once, while the start path below also stops on zero.
                        if (delay < 0) {
                            return;
                        }

                        if (handler != null) {
                            // Removing first keeps at most one copy queued; a 90000 ms delay logs
                            // 90 seconds, and integer division turns 1500 ms into 1.
                            handler.removeCallbacks(task);
                            handler.postDelayed(task, delay);
                            LogUtils.e("LuckyController_ScratchCardManager", "开始刮刮卡波数 定时任务，" + (delay / 1000) + "秒后开始重启任务");
                            // The listener is rebound and the data refreshed before the count is
                            // read, so listeners get the refreshed remaining chances.
                            registerCallback();
                            scratchCardData.refresh();
                            if (resultListener != null) {
                                resultListener.notifyCountChange(scratchCardData.getRemainingChances());
                            }
                        }
                    }
                };
            }
            timerTask = new ScheduledTask(timerTaskListener);
        }

        long delay = getDelay();
        // A zero or negative delay from the start path leaves no timer queued.
        if (delay <= 0) {
            return;
        }

        handler.removeCallbacks(timerTask);
        handler.postDelayed(timerTask, delay);
        LogUtils.e("LuckyController_ScratchCardManager", "开始刮刮卡波数 定时任务，" + (delay / 1000) + "秒后开始重启任务");
    }

    private AdManager3() {

    }

    private static class SingletonHolder {
        private static final AdManager3 instance = new AdManager3();
    }

    @Override
    protected boolean onInit(Context context, boolean isFirst, boolean isDebug) {
        rewardEnabled = AdManager.isRewardEnabled();
        if (!rewardEnabled) {
            LogUtils.e("LuckyController_ScratchCardManager", "激励系统开关 = 关闭，屏蔽模块逻辑");
            return false;
        }

        LogUtils.d("LuckyController_ScratchCardManager", "第一次初始化 = " + isFirst);
        // On a first init any Handler from an earlier run is emptied and dropped; a failure there
        // is only logged and init goes on.
        if (isFirst) {
            try {
                releaseHandler();
            } catch (Exception e) {
                LogUtils.e("LuckyController_ScratchCardManager", "二次初始化时候，销毁旧数据发生异常！！！！！！！！！！！！");
                e.printStackTrace();
            }
        }

        scratchCardData = new ScratchCardController(context, isDebug);
        boolean result = scratchCardData.isEnabled();
        // When the new data object is disabled, no Handler or timer is set up and false is
        // returned.
        if (result) {
            if (isFirst) {
                resultListener = new ScratchCardManager3();
            }
            // A new Handler replaces the field, then startScratchTimer posts the reused task on
            // it.
            handler = new Handler();
            startScratchTimer();
        }
        return result;
    }

    /**
     * 判断是否生效
     */
    public boolean checkAction(ConfigUpdate elementRefresh) {
        // Short-circuits, so the remote config is only applied while data is valid, and
        // applyRemoteConfig's answer becomes the result.
        return isDataValid() && scratchCardData.applyRemoteConfig(elementRefresh);
    }


    /**
     * 相同场景刮刮卡回调
     */
    public void registerCallback() {
        if (!isDataValid()) {
            return;
        }
        // A new hour's update reloads the day's counts, a new day's reset clears them first; both
        // pass isFirst false, so listeners and the old Handler are not released first.
        scratchCardData.bind(new ScratchListener() {
            @Override
            public void onUpdate() {
                init(context, false, false);
            }

            @Override
            public void onReset() {
                init(context, false, true);
            }
        });
    }

    @Override
    public int getStep() {
        if (isDataValid()) {
            return scratchCardData.getRemainingChances();
        }
        return 0;
    }

    /**
     * 获取刮刮卡倒计时间隔
     */
    @Override
    public long getDelay() {
        if (isDataValid()) {
            // Countdown in milliseconds; the 0 returned when invalid makes startScratchTimer post
            // nothing.
            return scratchCardData.getCountdownMillis();
        }
        return 0;
    }

    public void releaseHandler() {
        if (handler != null) {
            try {
                handler.removeCallbacksAndMessages(null);
                // With handler null, both startScratchTimer and the timer callback stop posting
                // until onInit builds a new Handler.
                handler = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getTaskId() {
        if (isDataValid()) {
            // Rewarded slot id, the same one used by showPopup, showVideo, showRewardVideo and
            // preload.
            return scratchCardData.getRewardPosition();
        }
        return 0;
    }

    @Override
    public int getFeedTaskId() {
        if (isDataValid()) {
            // Third native slot id, also used by showFeed and setBannerVisible.
            return scratchCardData.getNativePosition3();
        }
        return 0;
    }

    /**
     * 获取刮刮卡最大次数
     */
    @Override
    public int getCount() {
        if (isDataValid()) {
            // Returns the played count, which onScratchResult passes as the count argument to
            // addCoins.
            return scratchCardData.getPlayedCount();
        }
        return 0;
    }

    /**
     * 获取当前的刮刮卡，和扣除次数的金币数
     */
    @Override
    public int getAmount() {
        if (isDataValid()) {
            return scratchCardData.getChanceCount();
        }
        return 0;
    }

    /**
     * 获取刮刮卡结果
     */
    @Override
    public ScratchCardResult getResult() {
        if (isDataValid()) {
            return scratchCardData.getResult();
        }
        return null;
    }

    /**
     * 展示结果前占位
     */
    @Override
    public List<ScratchReward> getItems() {
        if (isDataValid()) {
            return scratchCardData.getPrizeList();
        }
        return null;
    }

    /**
     * 展示banner广告
     *
     * @param activity        活动
     * @param adContainerView 广告容器View
     */
    @Override
    public void showBanner(Activity activity, ViewGroup adContainerView, AdSlotConfig callback) {
        if (!isDataValid()) {
            return;
        }

        // First native slot, shared with hideBanner, startListBanner and stopListBanner, shown
        // with a fixed small white layout.
        int taskId = scratchCardData.getNativePosition1();
        AdManager.nativeAds().showBanner(taskId, activity, adContainerView, R.layout.ads_refresh_small_white_layout, callback);
    }

    @Override
    public void hideBanner(ViewGroup adContainerView) {
        if (!isDataValid()) {
            return;
        }

        int taskId = scratchCardData.getNativePosition1();
        // Clears the same first native slot that showBanner fills; the container argument is not
        // used.
        AdManager.nativeAds().clear(taskId);
    }

    @Override
    public boolean canScratch() {
        if (isDataValid()) {
            return scratchCardData.canScratch();
        }
        return false;
    }

    @Override
    public boolean isUsedUp() {
        if (isDataValid()) {
            return scratchCardData.isTodayComplete();
        }
        // Invalid data reads as used up, so a disabled module looks like it has no plays left.
        return true;
    }

    /**
     * 展示弹窗广告
     */
    @Override
    public void showPopup(Activity activity) {
        if (!isDataValid()) {
            return;
        }

        int taskId = scratchCardData.getRewardPosition();
        // Shows the rewarded slot with neither a listener nor a track.
        AdManager.nativeAds().show(taskId, activity, null, null);
    }

    /**
     * 展示信息流广告
     *
     * @param adContainerView 容器View
     */
    @Override
    public void showFeed(Activity activity, ViewGroup adContainerView, AdSlotConfig callback) {
        if (!isDataValid()) {
            return;
        }

        int taskId = scratchCardData.getNativePosition3();
        AdManager.nativeAds().showNativeAd(taskId, activity, adContainerView, callback);
    }

    @Override
    public void showListBanner(ViewGroup adContainerView) {
        if (!isDataValid()) {
            return;
        }

        // The cover slot id is cleared even though the method is named
        // showListBanner.
        int taskId = scratchCardData.getNativePosition2();
        AdManager.nativeAds().clear(taskId);
    }

    /**
     * 关闭激励列表广告封面
     */
    @Override
    public void stopListBanner(ViewGroup container) {
        if (!isDataValid()) {
            return;
        }

        // Clears the first native slot, not the second one that showListBanner clears; the
        // container argument is not used.
        int taskId = scratchCardData.getNativePosition1();

        try {
            AdManager.nativeAds().clear(taskId);
            LogUtils.d("LuckyController_ScratchCardManager", "handleStopListBanner");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 开启刮线刮卡列表广播封面
     */
    @Override
    public void startListBanner(ViewGroup container) {
        if (!isDataValid()) {
            return;
        }

        int taskId = scratchCardData.getNativePosition1();

        try {
            // Passes a null Activity and a null callback; any exception from the ad call is only
            // printed.
            AdManager.nativeAds().showNativeAd(taskId, null, container, null);
            LogUtils.d("LuckyController_ScratchCardManager", "handleStartListBanner");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加金币
     *
     * @param amount 金币金额
     */
    @Override
    public void addCoins(long amount, String source, int count, int wheel) {
        if (!isDataValid()) {
            LogUtils.d("LuckyController_ScratchCardManager", "加金币:校验失败，无效");
            return;
        }

        LogUtils.d("LuckyController_ScratchCardManager", "加金币:" + amount);
        // Apart from the validity gate and logging, crediting is left to
        // AdManager.getCoinManager().
        AdManager.getCoinManager().addCoins(amount, source, count, wheel);
    }


    /**
     * 结果回调，更新UI
     */
    @Override
    public void onScratchResult(final ScratchCardResult result) {
        if (!isDataValid()) {
            return;
        }

        // recordResult may return null, and then no coins are granted and listeners are not
        // notified.
        ScratchCardResult updatedResult = scratchCardData.recordResult(result);
        if (updatedResult != null) {
            // Only COIN results pay out; other result types still refresh the listeners' remaining
            // count below.
            if (updatedResult.getType() == ScratchCardResultType.COIN) {
                int coinToAdd = updatedResult.getReward().getRewardCoin();
                addCoins(coinToAdd, "scratchcard", getCount(), 2);
                StaticsEvents.reportScratchGoldReward(coinToAdd, 1);
            }

            if (resultListener != null) {
                resultListener.notifyCountChange(scratchCardData.getRemainingChances());
            }
        }
    }

    @Override
    public void addListener(ScratchCountListener errorLog) {
        if (!isDataValid()) {
            return;
        }

        // If the first init had disabled data, resultListener is null and the listener is dropped
        // without notice.
        if (resultListener != null) {
            resultListener.addListener(errorLog);
        }
    }

    public void removeListener(ScratchCountListener listener) {
        // Not gated by isDataValid, so listeners can still be removed after the module turns off.
        if (resultListener != null) {
            resultListener.removeListener(listener);
        }
    }

    @Override
    public void registerListener(ScratchCountListener listener) {
        if (!isDataValid()) {
            return;
        }

        // Does the same as addListener.
        if (resultListener != null) {
            resultListener.addListener(listener);
        }
    }

    /**
     * 显示视频广告
     */
    @Override
    public void showVideo(Activity activity, RewardAdListener callback, AdSlotConfig track, boolean preload) {
        if (!isDataValid()) {
            return;
        }

        int taskId = scratchCardData.getRewardPosition();
        // With preload set, the slot is preloaded right before show; without it, only show is
        // called.
        if (preload) {
            AdManager.nativeAds().preload(taskId, track);
        }

        AdManager.nativeAds().show(taskId, activity, callback, track);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        if (!isDataValid()) {
            return;
        }

        int taskId = scratchCardData.getNativePosition3();
        // Toggles the third native slot, the one showFeed fills.
        AdManager.nativeAds().setBannerVisible(taskId,visible);
    }

    /**
     * 展示刮刮卡封面广告
     *
     * @param activity        活动
     * @param adContainerView 广告容器View
     */
    @Override
    public void showBannerAd(Activity activity, ViewGroup adContainerView, AdSlotConfig track) {
        if (!isDataValid()) {
            return;
        }

        // Second native slot, shared with isAdReady, showAd, preloadAd and the clear in
        // showListBanner.
        int taskId = scratchCardData.getNativePosition2();
        AdManager.nativeAds().showNativeAd(taskId, activity, adContainerView, track);
    }

    @Override
    public boolean isAdReady() {
        if (!isDataValid()) {
            return false;
        }

        int taskId = scratchCardData.getNativePosition2();
        return AdManager.nativeAds().isAdReady(taskId);
    }

    @Override
    public void showAd() {
        if (!isDataValid()) {
            return;
        }

        int taskId = scratchCardData.getNativePosition2();
        AdManager.nativeAds().show(taskId, null, null, null);
    }

    /**
     * 获取广告配置
     */
    @Override
    public AbConfig getConfig() {
        AbConfig config = null;
        if (isDataValid()) {
            int taskId = scratchCardData.getAbTest();
            // A non-positive config id skips the lookup; with valid data the caller always gets a
            // default AbConfig, and without it gets null.
            if (taskId > 0) {
                config = ServiceLocator.getInstance().getConfig(taskId, AbConfig.class);
            }else {
                LogUtils.d("LuckyController_ScratchCardManager", AdManager3.class.getSimpleName() + ":AB 业务ID未配置");
            }

            if (config == null) {
                config = new AbConfig();
            }
        }

        return config;
    }

    /**
     * 展示激励视频
     */
    @Override
    public boolean showRewardVideo(Activity activity, RewardAdListener callback, AdSlotConfig track) {
        if (!isDataValid()) {
            return false;
        }

        int taskId = scratchCardData.getRewardPosition();

        // Always preloads before showing, unlike showVideo, and returns show's result; false when
        // data is invalid.
        AdManager.nativeAds().preload(taskId, track);

        return AdManager.nativeAds().show(taskId, activity, callback, track);
    }

    /**
     * 预加载激励视频
     */
    @Override
    public void preload(Activity activity) {
        if (isDataValid()) {
            // The activity argument is not used; preload gets a null track.
            AdManager.nativeAds().preload(scratchCardData.getRewardPosition(), null);
        }
    }

    /**
     * 预加载封面广告
     */
    @Override
    public void preloadAd() {
        if (isDataValid()) {
            AdManager.nativeAds().preload(scratchCardData.getNativePosition2(), null);
        }
    }
}
