/*
 * Singleton facade over the turntable data controller and the shared ad manager. onInit reads the
 * global reward switch and rebuilds the data controller. When that controller reports enabled, it
 * sets up the coin listener (first init only), a Handler and a refresh timer. Every gated call
 * goes through checkValid and returns false, 0, -1 or null when the module is off. Otherwise it
 * asks the data controller, often for an ad position that it passes to AdManager.nativeAds(). The
 * timer arms a data listener that re-runs init, so the data controller is rebuilt on schedule.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.ji.rewardsdk.luckmodule.turntable.bean.DailyRewardConfig;
import com.ji.rewardsdk.luckmodule.turntable.bean.RewardItem;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurnResult;
import com.ji.rewardsdk.luckmodule.turntable.bean.TurntableInfo;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.turnsdk.R;
import com.calrero.fwk.utils.LogUtils;

import java.util.List;

/**
 * 管理类
 */

public class TurntableManager extends BaseTurntableController implements TurntableController {

    private static final String TAG = "LuckyController_TurntableManager";

    /**
     * Created only on a first init and kept across refresh re-inits, so coin listeners registered
     * on it survive them.
     */
    private TurntableListener listener;
    private ScheduledTask refreshTask;
    /**
     * Replaced on every enabled-switch onInit; null until the first, which makes checkValid fail.
     */
    private TurntableData controller;
    /**
     * Made in onInit on the calling thread's Looper; release clears and nulls it.
     */
    private Handler handler;

    /**
     * Snapshot of the global reward switch, taken at each onInit.
     */
    private boolean rewardEnabled = false;
    /**
     * Built once and reused, so every refresh task runs the same callback.
     */
    private ScheduledTask.Callback refreshCallback;

    private TurntableManager() {

    }



    @Override
    protected boolean onInit(Context context, boolean first , boolean init) {

        rewardEnabled = AdManager.isRewardEnabled();

        // When the switch is off, controller is left as it was, but checkValid fails on
        // rewardEnabled anyway.
        if (!rewardEnabled) {
            LogUtils.error(TAG, "激励系统开关 = 关闭，屏蔽模块逻辑");
            return false;
        }


        LogUtils.info(TAG, "第一次初始化 = " + first);
        // A first init clears the old handler's pending callbacks; re-inits from refreshData pass
        // false and skip this.
        if (first) {
            try {
                release();
            } catch (Exception e) {
                LogUtils.error(TAG, "二次初始化时候，销毁旧数据发生异常！！！！！！！！！！！！");
                e.printStackTrace();
            }
        }

        // The refresh path passes init as true.
        controller = new TurntableController2(context, init);

        boolean enabled = controller.isEnabled();

        if (enabled) {

            if (first) {
                listener = new TurntableListener();
            }

            // new Handler() binds to this thread's Looper, so onInit must run on a thread that has
            // one.
            handler = new Handler();
            scheduleRefresh();
        }
        return enabled;
    }

    @Override
    public boolean showRewardAd(Activity activity, RewardAdListener listener, AdSlotConfig config) {
        if (!checkValid()) {
            return false;
        }

        // The slot config is applied to the position before show, so the ad shown uses this
        // call's config.
        int adPosition = controller.getRewardPosition();
        AdManager.nativeAds().setAdConfig(adPosition, config);
        return AdManager.nativeAds().show(adPosition, activity, listener, config);
    }

    @Override
    public void showNativeAd(Activity activity, ViewGroup adContainer, AdSlotConfig config) {
        if (!checkValid()) {
            return;
        }

        // Position 3 is shared with showNativeAd3, isNativeAdReady and dismissNativeAd.
        int pos = controller.getNativePosition3();
        AdManager.nativeAds().showNativeAd(pos, activity, adContainer, config);
    }



    @Override
    public void setFirstDay(boolean isFirstDay) {
        if (!checkValid()) {
            return;
        }

        controller.setFirstDay(isFirstDay);
    }

    @Override
    public void setAutoSwitch(boolean autoSwitch) {
        if (!checkValid()) {
            return;
        }

        // Position 2 is also used by showNativeAd2 and showNativeAdWithRefresh.
        int pos = controller.getNativePosition2();
        AdManager.nativeAds().setAutoSwitch(pos,autoSwitch);


    }


    @Override
    public void showBannerAd(Activity activity, ViewGroup adContainer, AdSlotConfig config) {
        if (!checkValid()) {
            return;
        }

        // The banner shares position 1 with the native ad 1 methods.
        int pos = controller.getNativePosition1();
        AdManager.nativeAds().showBanner(pos, activity, adContainer, R.layout.ad_big_banner_refreshauto_layout,config);
    }


    @Override
    public void addCoinListener(CoinChangeListener coinListener) {

        if (!checkValid()) {
            return;
        }

        if (listener != null) {
            listener.addCoinListener(coinListener);
        }
    }

    @Override
    public void removeCoinListener(CoinChangeListener coinListener) {
        if (!checkValid()) {
            return;
        }

        if (listener != null) {
            listener.removeCoinListener(coinListener);
        }
    }


    @Override
    public void addCoins(long coinCount , String gainFrom,int requestId ,int preload) {
        if (!checkValid()) {
            LogUtils.info(TAG, "加金币:校验失败，无效");
            return;
        }
        LogUtils.info(TAG, "加金币:" + coinCount);
        // Coins are added first, so the listener receives the new total, not the added amount.
        AdManager.getCoinManager().addCoins(coinCount,gainFrom,requestId,preload);
        if (listener != null) {
            listener.onCoinChange(AdManager.getCoinManager().getCoins());
        }

    }


    @Override
    public boolean hasRemainingCount() {
        if (!checkValid()) {
            return false;
        }

        return controller.hasRemainingCount();
    }

    @Override
    public void spin(int successTimes) {
        if (!checkValid()) {
            return;
        }

        // spin returns the coins won; only a positive result refreshes the extra rewards and
        // notifies the listener, and onCountChanged receives that coin amount.
        int spinCoin = controller.spin(successTimes);
        if (spinCoin > 0) {

            controller.refreshExtraRewards();

            if (null != listener) {
                listener.onCountChanged(spinCoin);
            }
        }

    }

    @Override
    public int getFinishedCount() {
        if (!checkValid()) {
            return 0;
        }
        return controller.getFinishedCount();
    }


    @Override
    public int getPrizeResult() {
        if (!checkValid()) {
            return -1;
        }
        int prizeResult = controller.getPrizeResult();
        LogUtils.info(TAG, "转盘结果 Result: " + prizeResult + " = " + TurntableItems.itemNameOf
                (prizeResult));
        return prizeResult;
    }

    @Override
    public TurntableInfo getConfig() {
        if (!checkValid()) {
            return null;
        }

        return controller.getConfig();
    }

    @Override
    public List<TurnResult> getBoxes() {
        if (!checkValid()) {
            return null;
        }
        return controller.getBoxes();
    }


    @Override
    public List<RewardItem> getExtraRewards() {
        if (!checkValid()) {
            return null;
        }
        return controller.getExtraRewards();
    }

    @Override
    public void showNativeAd1(ViewGroup adContainer) {
        if (!checkValid()) {
            return;
        }
        // showNativeAd1, attachNativeAd1 and refreshNativeAd1 make the same call: position 1 with
        // no activity and no slot config.
        int pos = controller.getNativePosition1();
        AdManager.nativeAds().showNativeAd(pos, null, adContainer, null);
    }

    @Override
    public void showNativeAd3(ViewGroup adContainer) {
        if (!checkValid()) {
            return;
        }

        int pos = controller.getNativePosition3();
        AdManager.nativeAds().showNativeAd(pos, null, adContainer, null);
    }

    @Override
    public void showNativeAd2(ViewGroup adContainer) {
        if (!checkValid()) {
            return;
        }
        int pos = controller.getNativePosition2();
        AdManager.nativeAds().showNativeAd(pos, null, adContainer, null);
    }

    @Override
    public int getNativePosition2() {
        if (!checkValid()) {
            return 0;
        }

        return controller.getNativePosition2();
    }






    @Override
    public void attachNativeAd1(ViewGroup root) {
        if (!checkValid()) {
            return;
        }
        int pos = controller.getNativePosition1();
        AdManager.nativeAds().showNativeAd(pos, null, root, null);
    }

    @Override
    public void refreshNativeAd1(ViewGroup root) {
        if (!checkValid()) {
            return;
        }
        int pos = controller.getNativePosition1();
        AdManager.nativeAds().showNativeAd(pos, null, root, null);
    }

    @Override
    public boolean isNativeAdReady() {
        if (!checkValid()) {
            return false;
        }

        int pos = controller.getNativePosition3();
        return AdManager.nativeAds().isAdReady(pos);
    }

    @Override
    public void dismissNativeAd() {
        if (!checkValid()) {
            return;
        }
        int pos = controller.getNativePosition3();
        AdManager.nativeAds().clear(pos);
    }

    public long getAdTimeout() {
        // Returns the coin manager's current total and skips checkValid, so it answers even when
        // the module is off.
        return AdManager.getCoinManager().getCoins();
    }

    @Override
    public boolean isDisabled() {
        return !checkValid();
    }




    @Override
    public int getRewardPosition() {
        if (!checkValid()) {
            return 0;
        }

        return controller.getRewardPosition();
    }

    @Override
    public int getFreeCount() {
        if (!checkValid()) {
            // -1 when the module is off, so callers can tell it from zero free turns.
            return -1;
        }

        return controller.getFreeCount();
    }

    @Override
    public int getRecordCount(int index) {
        if (!checkValid()) {
            return 0;
        }

        return controller.getRecordCount(index);
    }

    @Override
    public AbConfig getAbConfig() {
        // Stays null only when the module is off; when on, a group of 0 or below or a missing
        // service config yields a default AbConfig.
        AbConfig config = null;
        if (checkValid()) {
            int ab = controller.getAbTestGroup();
            if (ab > 0) {
                config = ServiceLocator.getInstance().getConfig(ab, AbConfig.class);
            } else {
                LogUtils.info(TAG, TurntableManager.class.getSimpleName() + ":TurntableAB 业务ID未配置");
            }

            if (config == null) {
                config = new AbConfig();
            }

        }
        return config;
    }

    /**
     * 校验数据：
     * 1） 开关  2) 总开关   两个条件同时通过，逻辑才能执行
     */
    private boolean checkValid() {
        // controller is null before the first onInit, so every gated method does nothing until
        // then.
        boolean canDo = (controller != null && controller.isEnabled()) && rewardEnabled;
        if (!canDo) {
            LogUtils.info(TAG, "checkData():数据校验失败 , 激励系统开关=" + rewardEnabled);
        }
        return canDo;
    }

    @Override
    public int getCount() {
        if (!checkValid()) {
            return 0;
        }
        return controller.getCount();
    }


    public void refreshData() {
        if (!checkValid()) {
            return;
        }

        // Nothing reloads here: the data controller gets a listener whose onRefresh re-runs the
        // inherited init with first false and init true.
        controller.setListener(new ProgressListener() {
            @Override
            public void onRefresh() {
                init(context, false , true);
            }
        });
    }


    @Override
    public void showRewardAdWithPreload(Activity activity, RewardAdListener listener, AdSlotConfig config, boolean preload) {
        if (!checkValid()) {
            return;
        }

        int adPosition = controller.getRewardPosition();

        // Without preload the slot config goes only to show, not to setAdConfig.
        if (preload) {
            AdManager.nativeAds().setAdConfig(adPosition, config);
        }

        AdManager.nativeAds().show(adPosition,activity,listener,config);
    }

    @Override
    public void showNativeAdWithRefresh(Activity activity, ViewGroup adContainer, AdSlotConfig config) {

        if (!checkValid()) {
            return;
        }

        int pos = controller.getNativePosition2();
        AdManager.nativeAds().showNativeAd(pos,activity,adContainer,config);
    }

    @Override
    public void preloadAd(Activity activity) {
        if (!checkValid()) {
            return;
        }
        int pos = controller.getRewardPosition();
        // Preloads the reward position with a null config.
        AdManager.nativeAds().preload(pos, null);
    }

    @Override
    public void claimExtraReward(int index) {
        if (!checkValid()) {
            return;
        }

        // The index doubles as the request id and 2 as the preload argument to addCoins, which
        // also notifies the listener. The reward then sets the refresh time and is reported as an
        // int with type 3.
        long extraReward = controller.claimExtraReward(index);
        if (extraReward > 0) {
            addCoins(extraReward , "turntable_extra" , index , 2);
            controller.setRefreshTime(extraReward);
            StaticsEvents.reportTurntableGoldReward((int) extraReward,3);
            if (listener != null) {
                listener.onDurationChanged(getDuration());
            }
        }

    }

    /**
     * The day's goal: 20 turns, for the big reward (type 400).
     */
    @Override
    public DailyRewardConfig getDailyRewardConfig() {
        // Progress comes from getFinishedCount, so it reads 0 when the module is off.
        return new DailyRewardConfig(20, getFinishedCount(), 400);
    }

    public long getRefreshInterval() {
        if (checkValid()) {
            // Milliseconds until the next refresh; 0 when the module is off, which keeps
            // scheduleRefresh from posting.
            return controller.getMillisUntilRefresh();
        }
        return 0;
    }

    public long getDuration() {
        if (checkValid()) {
            return controller.getTotalTime();
        }
        return 0;
    }

    public int getNativePosition4() {
        if (checkValid()) {
            return controller.getNativePosition4();
        }
        return 0;
    }

    public static TurntableManager getInstance() {
        // Holder idiom: the instance is built on the first getInstance call, with class
        // initialisation making that thread-safe.
        return InstanceHolder.INSTANCE;
    }

    public void release() {
        if (handler != null) {
            try {
                // Removing all callbacks cancels a pending refresh task, and the null handler
                // stops a running one from reposting itself.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void scheduleRefresh() {
        if (!checkValid()) {
            return;
        }

        // Without a handler, as after release or a disabled init, nothing is scheduled.
        if (handler != null) {

            try {
                // Clears any earlier post so only one refresh task is pending.
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (refreshTask == null) {
                if(refreshCallback == null) {
                    refreshCallback = new ScheduledTask.Callback() {
                        @Override
                        public void onRun(ScheduledTask task) {

                            // checkValid is read on each run, so turning the module off lets the
                            // chain lapse.
                            if (!checkValid()) {
                                return;
                            }

                            long interval = getRefreshInterval();
                            if (interval <= 0) {
                                return;
                            }
                            if (handler != null) {
                                // The task reposts itself with a freshly read interval, so the
                                // refresh repeats; 3,600,000 ms is logged as 3600 seconds.
                                handler.removeCallbacks(task);
                                handler.postDelayed(task, interval);
                                LogUtils.info(TAG, "开始转盘隔天数据更新 定时任务，" + interval / 1000 + " 秒后开始重启任务");
                                // Arms the re-init listener after reposting, then sends the
                                // finished count to the coin listener.
                                refreshData();
                                //更新下finish status 玩的次数
                                if (listener != null) {
                                    listener.onCountChanged(controller.getFinishedCount());
                                }
                            }
                        }
                    };
                }

                refreshTask = new ScheduledTask(refreshCallback);
            }

            long interval = getRefreshInterval();
            // An interval of zero or less leaves the task unposted.
            if (interval <= 0) {
                return;
            }
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, interval);
            LogUtils.info(TAG, "开始转盘隔天数据更新 定时任务，" + interval / 1000 + " 秒后开始重启任务");
        }
    }

    @Override
    public boolean hasFreeTurns() {
        if (!checkValid()) {
            return false;
        }

        return controller.hasFreeTurns();
    }

    public boolean showThankYou(Activity activity, AdSlotConfig config) {

        if (!checkValid()) {
            return false;
        }

        int pos = controller.getNativePosition4();

        // Position 0 or below skips the ad and returns false.
        if(pos > 0) {

            boolean show = controller.shouldShowThankYou(getAbConfig().getSlot(),controller.getAbTestGroup());
            if(show) {
                LogUtils.info(TAG,"谢谢窗口 满足插屏时机");
                // The position's cached ad is cleared on both branches; when the timing allows,
                // show's result is returned.
                AdManager.nativeAds().clear(pos);
                return AdManager.nativeAds().show(pos, activity, null, config);

            }else {
                LogUtils.info(TAG,"谢谢窗口 不满足插屏时机");
                AdManager.nativeAds().clear(pos);
            }
        }

        return false;
    }

    private static class InstanceHolder {
        private static final TurntableManager INSTANCE = new TurntableManager();
    }
}
