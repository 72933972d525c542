/*
 * Singleton facade over a JiController repository that task screens reach through TaskApi.
 * init(context) must run before anything else: it builds the handler, repository and apk launcher,
 * sets the refresh and cooldown intervals, and starts the lucky-coin refresh timer. Most getters
 * hand straight off to the repository. handleTaskClickWithCallback checks ad availability, rapid
 * clicks and registered blockers, then routes by task id or type to rewarded ads, reward claiming
 * and 400 ms delayed reward dialogs. Refresh listeners are notified when coins refresh on the
 * timer or a finished task reaches its required count.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.common.utils.UsageStatsUtils;
import com.ji.rewardsdk.statics.EventConfigs;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.rewardsdk.taskmodule.bean.AchievementTask;
import com.ji.rewardsdk.taskmodule.bean.IndexTask;
import com.ji.rewardsdk.taskmodule.bean.IntervalTask;
import com.ji.rewardsdk.taskmodule.bean.LevelTask;
import com.ji.rewardsdk.taskmodule.bean.LinkTask;
import com.ji.rewardsdk.taskmodule.bean.RandomRewardTask;
import com.ji.rewardsdk.taskmodule.bean.RewardConfig;
import com.ji.rewardsdk.taskmodule.bean.Task;
import com.ji.rewardsdk.taskmodule.bean.TurnGifConfig;
import com.ji.rewardsdk.taskmodule.view.activity.AchievementActivity;
import com.ji.rewardsdk.taskmodule.view.activity.WebActivity;
import com.calrero.ads.StatusCode;
import com.calrero.fwk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskController implements TaskApi {

    public static String TAG = "JiController";
    private static volatile TaskController instance;
    /**
     * Null until init, so calling any delegating method earlier throws NullPointerException.
     */
    private JiController taskRepository;
    private Handler handler;
    private Context context;
    private ApkLauncher apkLauncher;
    /**
     * Handlers that may veto a task click; the list is created in init.
     */
    private List<TaskActionHandler> blockers;
    /**
     * Milliseconds between lucky-coin refreshes: one hour, or five minutes in time-test mode.
     */
    private long refreshInterval;
    /**
     * Minimum gap in milliseconds used by isRefreshDue: ten minutes, or one minute in time-test
     * mode.
     */
    private long cooldownMs;
    private List<ProgressListener> refreshListeners = new ArrayList<>();
    /**
     * Built once and reused, so removeCallbacks in startRefreshTimer can always find the pending
     * run.
     */
    private Runnable refreshRunnable;

    private TaskController() {

    }

    public static TaskController getInstance() {
        if (instance == null) {
            synchronized (TaskController.class) {
                if (instance == null) {
                    instance = new TaskController();
                }
            }
        }
        return instance;
    }

    @Override
    public IndexTask getSignTask() {
        return taskRepository.trySign();
    }

    public ABConfig getShareInfo() {
        return taskRepository.getJiBusiness();
    }

    @Override
    public void addRefreshListener(ProgressListener listener) {
        // Null is ignored, and a listener already in the list (by equals) is not added twice.
        if (listener == null) {
            return;
        }
        if (!refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    @Override
    public void removeRefreshListener(ProgressListener listener) {
        if (listener == null) {
            return;
        }
        refreshListeners.remove(listener);
    }

    /**
     * The list is iterated directly, so listeners must not add or remove listeners from inside
     * onRefresh.
     */
    public void notifyRefreshListeners() {
        if (refreshListeners != null && refreshListeners.size() != 0) {
            for (ProgressListener item : refreshListeners) {
                item.onRefresh();
            }
        }
    }

    public void launchGameApk() {
        String url = taskRepository.getExtraUrl();
        // A null or empty extra url only logs an error, and nothing is launched.
        if (TextUtils.isEmpty(url)) {
            LogUtils.error(TAG, "未配置带量apk");
            return;
        }

        apkLauncher.launch(context, url);
    }

    @Override
    public int getCoinCount() {
        return taskRepository.getEnforceRewardPosition();
    }

    /**
     * 获取可领取金币任务列表
     */
    @Override
    public List<IntervalTask> getIntervalTasks() {
        return taskRepository.getAvailableTasks();
    }

    @Override
    public int getRemainingCount() {
        return taskRepository.getTaskProgressPercent();
    }

    /**
     * 获取普通金币奖励列表
     */
    @Override
    public List<RandomRewardTask> getNormalCoinTasks() {
        return taskRepository.getCoinTasks();
    }

    @Override
    public int getCompletedCount() {
        return taskRepository.getAvailableTaskCount();
    }

    @Override
    public int getMaxCount() {
        return taskRepository.getRewardPosition();
    }

    @Override
    public List<AchievementTask> getAllTasks() {
        return taskRepository.getSeriesSignTasks();
    }

    /**
     * 获取游戏列表
     */
    @Override
    public List<LinkTask> getGameTasks() {
        return taskRepository.getImportTasks();
    }

    /**
     * 获取分享内容
     */
    @Override
    public String getShareContent() {
        //优先使用远端配置的分享内容
        String localUrl = taskRepository.getShareLink();
        // A missing business object counts as an empty remote link. The remote link is used
        // whenever it is non-empty, otherwise the local one, and the chosen link follows the share
        // text after a blank line.
        String abUrl = taskRepository.getJiBusiness() == null ? "" : taskRepository.getJiBusiness().getShareLink();
        LogUtils.debug(TAG, "游戏分享链接 本地: " + localUrl);
        LogUtils.debug(TAG, "游戏分享链接 ab: " + abUrl);
        final String shareText = context.getString(R.string.ji_turntable_share_content) + "\n\n"
                + (TextUtils.isEmpty(abUrl) ? localUrl : abUrl);
        return shareText;
    }

    /**
     * 获取等级任务
     */
    @Override
    public List<LevelTask> getAchievements() {
        return taskRepository.getProgressRewards();
    }

    @Override
    public int getTodayProgress() {
        // Any exception from the repository is printed and turned into 0.
        try {
            return taskRepository.getJiAbId();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void resetIfNeeded() {
        // Day-change handling runs only when time checks are skipped or network time has been
        // synced; otherwise the local clock is not trusted and nothing is reset.
        boolean inTestMode = CommonUtils.shouldSkipTimeCheck();
        if (inTestMode) {
            taskRepository.checkDayChange();
        } else if (ServiceLocator.getInstance().getTimeSync().isSynced()) {
            taskRepository.checkDayChange();
        } else {
            LogUtils.info(TAG, "网络时间还没获取，不用重置");
        }
    }

    @Override
    public void startRefreshTimer() {
        // The first run waits for the remaining time, which is 0 when a refresh is already due,
        // and each run then re-posts itself every refreshInterval.
        long elapsedTime = getRemainingTime();

        if (refreshRunnable == null) {
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    taskRepository.refreshCoins();
                    notifyRefreshListeners();
                    LogUtils.debug(TAG, "定时刷新幸运金币时间已到，即将开始刷新金币..." + refreshInterval / 1000 + "秒后重新刷新");
                    handler.postDelayed(this, refreshInterval);
                }
            };
        }

        // Removing the pending run first keeps only one run scheduled, even when this is called
        // again after a rewarded ad.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, elapsedTime);
        LogUtils.info(TAG, "开始定时任务，" + elapsedTime / 1000 + "秒后开始重启任务");
    }

    @Override
    public TurnGifConfig getTurnGifConfig() {
        return taskRepository.getRewardSettings();
    }

    @Override
    public boolean isRefreshDue() {
        // Worked case with a one-hour interval and ten-minute cooldown: refreshed 55 minutes ago
        // leaves 5 minutes remaining, which is below the cooldown, so the result is false.
        // Refreshed 20 minutes ago leaves 40 minutes; if the last click was 12 minutes ago, the
        // result is true.
        long remainingTime = getRemainingTime();
        if (remainingTime < cooldownMs) {
            return false;
        } else {
            long serverTime = CommonUtils.getServerTime();
            long lastClickTime = taskRepository.getLuckClickTime();
            // Absolute difference, so a server time earlier than the stored click still gives a
            // positive gap.
            long subtime = Math.abs(serverTime - lastClickTime);
            if (subtime >= this.cooldownMs) {

                return true;
            } else {

                return false;
            }
        }
    }

    @Override
    public long getNewUserReward() {
        Task task = taskRepository.findAvailableTask("new_user_reward");

        if (task != null) {
            return task.getRewardNum();
        }
        // Falls back to the fixed 8888 when no available new-user task is found.
        return 8888;
    }

    @Override
    public int getLevel() {
        return taskRepository.getDialogClosePosition();
    }

    @Override
    public List<IndexTask> getSignTasks() {
        return taskRepository.getSignTasks();
    }

    @Override
    public int getPendingCount() {
        return taskRepository.getNativePosition();
    }

    @Override
    public int getPlayCount() {

        return taskRepository.getCurrentSignReward();
    }

    @Override
    public int getProgress() {

        return taskRepository.getSignDays();
    }

    @Override
    public boolean isPermissionGranted() {

        return UsageStatsUtils.hasUsageStats(context);

    }

    // 获取任务 Task
    @Override
    public IntervalTask getRewardTask(String taskId) {
        return taskRepository.findAvailableTask(taskId);
    }

    public void init(Context context) {
        // new Handler() binds to the calling thread's Looper, so init must run on a thread that
        // has one.
        handler = new Handler();
        this.context = context;
        taskRepository = JiController.create(context);
        apkLauncher = ApkLauncher.create(context, taskRepository.getExtraUrl(), taskRepository.getAvailableTasks());

        this.blockers = new ArrayList<>();
        // 检查是否有提醒需要重新设置(时间超过上次设置的时间15天)
        handler.post(new Runnable() {
            @Override
            public void run() {
                checkSignReminder();
            }
        });

        // Both intervals must be set before startRefreshTimer, because getRemainingTime reads
        // refreshInterval.
        this.refreshInterval = CommonUtils.isTimeTestEnabled() ? 5 * 60 * 1000L : 60 * 60 * 1000L;
        this.cooldownMs = CommonUtils.isTimeTestEnabled() ? 60 * 1000L : 10 * 60 * 1000L;

        startRefreshTimer();
        resetIfNeeded();
    }

    @Override
    public List<AchievementTask> getRecentTasks() {
        return taskRepository.getAchievementTasks();
    }

    @Override
    public long getRemainingTime() {
        // With a one-hour interval and 1,000,000 ms since the last refresh, 2,600,000 ms remain.
        // Once the gap reaches the interval, the result is 0.
        long sinceRefresh = Math.abs(CommonUtils.getServerTime() - taskRepository.getLuckRefreshTime());
        return sinceRefresh >= refreshInterval ? 0 : refreshInterval - sinceRefresh;
    }

    @Override
    public List<RewardConfig> getDailyTasks() {
        return taskRepository.getCashRewards();
    }

    /**
     * 获取任务
     */
    @Override
    public Task getTask(String taskId) {
        // Calls with onlyGetTask false, so fetching a task this way also credits its coins.
        return getTaskWithReport(taskId, false);
    }

    /**
     * 是否可以进入该任务
     */
    private boolean canShowTask(Task task, Activity activity) {
        // Every blocker is asked, even after one has vetoed, and any single veto makes the result
        // false.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        boolean result = true;
        for (TaskActionHandler blocker : blockers) {
            boolean shouldBlock = blocker.handleTaskAction(task);
            if (shouldBlock) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 获取成就任务
     */
    @Override
    public AchievementTask getTaskByName(String achievementName) {
        return taskRepository.findAchievement(achievementName);
    }

    /**
     * <p>标记任务已完成</p>
     */
    @Override
    public Task getTaskAndRefresh(String taskId) {
        Task task = taskRepository.finishTask(taskId);

        // Listeners are notified only when the finished count equals the count needed per reward
        // exactly.
        if (task != null && task.isToBeCollected()) {
            if (task.getTimesNeededPerReward() == task.getTimesFinished()) {
                notifyRefreshListeners();
            }
        }
        return task;
    }

    private void showCoinDialog(final Activity activity, final Task task, final AdSlotConfig callback) {
        // The reward dialog opens 400 ms later on the handler thread, with the task's reward used
        // for both amounts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskRewardDialog coinDialog = new ObtainCoinDialog(activity, task.getTaskId(), task.getTaskName(), false, task.getRewardNum(), task.getRewardNum());
                coinDialog.setAdConfig(callback);
                coinDialog.show();
            }
        }, 400);
    }

    private void showDoubleDialog(final Activity activity, final Task task, final AdSlotConfig callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the fixed id "double_task" instead of the task's own id.
                TaskRewardDialog coinDialog = new GetCompareCoinDialog(activity, "double_task",
                        "任务激励翻倍", true, task.getRewardNum(), task.getRewardNum());
                coinDialog.setAdConfig(callback);
                coinDialog.show();
            }
        }, 400);
    }

    /**
     * 获取任务
     *
     * @param onlyGetTask 是否仅用于获取任务对象
     */
    @Override
    public Task getTaskWithReport(String taskId, boolean onlyGetTask) {
        Task task = taskRepository.claimTask(taskId);
        // The task is claimed whatever onlyGetTask says. When coins are credited, new_user_reward
        // is passed 3 as its last argument, extra_task_import gets no coins, and every other id is
        // passed 2. Matching ignores case.
        if (task != null && !onlyGetTask) {
            if ("new_user_reward".equalsIgnoreCase(taskId)) {
                AdManager.getCoinManager().addCoins(task.getRewardNum(), taskId, task.getTimesCollected(), 3);
            } else if (!"extra_task_import".equalsIgnoreCase(taskId)) {
                AdManager.getCoinManager().addCoins(task.getRewardNum(), taskId, task.getTimesCollected(), 2);
            }
        }
        return task;
    }

    @Override
    public boolean tryShowAdTask(Activity activity) {
        boolean isAdActive = AdManager.isRewardEnabled();
        // Returns false without showing anything when rewarded ads are off or the click comes too
        // quickly after the last one. A true result means an ad was requested, not that a reward
        // was given.
        if (!isAdActive) {
            return false;
        }

        if (CommonUtils.isRapidClick()) {
            return false;
        }

        StaticsEvents.reportLuckyGoldSubtimeClick();
        final AdSlotConfig config = EventConfigs.keyConfigTen;
        AdManager.nativeAds().preload(taskRepository.getRewardPosition(), config);
        AdManager.nativeAds().show(taskRepository.getRewardPosition(), activity, new RewardAdListener() {
            @Override
            public void onRewarded() {   // 奖励
                // Records the click time and reschedules the refresh countdown from the
                // repository's refresh time.
                taskRepository.recordLuckClick();
                startRefreshTimer();
            }
        }, config);

        return true;
    }

    /**
     * 处理任务点击
     */
    @Override
    public void handleTaskClick(Task task, Activity activity) {
        handleTaskClickWithCallback(task, activity, null);
    }

    /**
     * 处理任务点击, 带回调
     */
    @Override
    public void handleTaskClickWithCallback(final Task task, final Activity activity, final AdSlotConfig callback) {

        // Returns without action when ads are off, the click is too rapid, or the activity or a
        // blocker rules the task out.
        boolean isAdActive = AdManager.isRewardEnabled();
        if (!isAdActive) {
            return;
        }

        if (CommonUtils.isRapidClick()) {
            return;
        }
        LogUtils.debug(TAG, "点击task:" + task.toString());
        StaticsEvents.reportGeneralTaskClick(task.getTaskName());

        if (!canShowTask(task, activity)) {
            return;
        }

        // Branch order matters: the two id prefixes are tested before the task types, and a
        // waiting IntervalTask is stopped before the turntable and undo branches.
        if (task.getTaskId().startsWith("normal_sign_task")) {
            // 一键翻倍签到任务
            if (task.isToBeCollected()) {
                AdManager.nativeAds().preload(taskRepository.getRewardPosition(), callback);
                AdManager.nativeAds().show(taskRepository.getRewardPosition(), activity, new RewardAdListener() {
                    @Override
                    public void onRewarded() {
                        int dayCount = 0;
                        if (task instanceof IndexTask) {
                            // A zero-based sign index becomes a day count, so index 0 reports day
                            // 1; a task that is not an IndexTask reports 0.
                            dayCount = ((IndexTask) task).getIndex() + 1;
                        }
                        AdManager.getTaskManager().getTask(task.getTaskId());

                        //上报签到奖励翻倍
                        StaticsEvents.reportCheckinGoldRewardDouble((long) task.getRewardNum(), dayCount);
                        showDoubleDialog(activity, task, callback);
                    }
                }, callback);
            }
        } else if (task.getTaskId().startsWith("normal_coin_task")) {
            if (task.isToBeCollected()) {
                if (task instanceof RandomRewardTask && ((RandomRewardTask) task).isEnforceReward()) {
                    // The ad uses the callback's "D1" child with source "2". It is null when there
                    // is no callback or no such child.
                    AdSlotConfig hideCallback = null;

                    if (callback != null) {
                        hideCallback = callback.getChild("D1");
                    }
                    if (hideCallback != null) {
                        hideCallback.setSource("2");
                    }
                    AdManager.nativeAds().preload(taskRepository.getRewardPosition(), hideCallback);

                    final AdSlotConfig finalHideCallback = hideCallback;
                    AdManager.nativeAds().show(taskRepository.getRewardPosition(), activity, new RewardAdListener() {
                        @Override
                        public void onAdEvent(StatusCode statusCode) {
                            // Any ad status event fetches the task with onlyGetTask true, which
                            // claims it without crediting coins.
                            AdManager.getTaskManager().getTaskWithReport(task.getTaskId(), true);
                        }

                        @Override
                        public void onRewarded() {
                            StaticsEvents.reportLuckyGoldRandomVideoShow();
                            AdManager.getTaskManager().getTask(task.getTaskId());

                            if (callback != null) {
                                callback.setSource("2");
                            }
                            showDialogDelayed(activity, task, callback);
                        }
                    }, finalHideCallback);

                } else {
                    // Tasks without an enforced reward are claimed and shown right away, with no
                    // ad.
                    AdManager.getTaskManager().getTask(task.getTaskId());
                    showDialogDelayed(activity, task, callback);
                }


            }
        } else if (task instanceof AchievementTask) {
            if (task.isToBeCollected()) {
                AdManager.nativeAds().preload(taskRepository.getRewardPosition(), callback);
                AdManager.nativeAds().show(taskRepository.getRewardPosition(), activity, new RewardAdListener() {
                    @Override
                    public void onRewarded() {
                        AdManager.getTaskManager().getTask(task.getTaskId());

                        StaticsEvents.reportAchievementGoldReward(1, task.getTaskName());
                        showCoinDialog(activity, task, callback);
                    }
                }, callback);
            }
        } else if (task instanceof LinkTask) {
            // An undone link task shows a download toast when usage permission is granted, and the
            // download queue dialog otherwise.
            if (task.isUndo()) {
                if (AdManager.getTaskManager().isPermissionGranted()) {
                    Toast.makeText(context, "即将开始下载", Toast.LENGTH_SHORT).show();
                } else {
                    DownloadQueueDialog downloadQueueDialog = new DownloadQueueDialog(activity);
                    downloadQueueDialog.show();

                    StaticsEvents.reportDrTaskDetailPShow((LinkTask) task);
                }
            } else if (task.isToBeCollected()) {
                StaticsEvents.reportGeneralGoldReward(task.getRewardNum(), context.getString(R.string.ji_text_import_play_rec_games) + task.getTaskName());
                AdManager.getTaskManager().getTask(task.getTaskId());
                showDialogDelayed(activity, task, callback);
                StaticsEvents.reportDrTaskDetailClick((LinkTask) task, 4);
            }
        } else if (task instanceof LevelTask) {
            if (task.isToBeCollected()) {
                // Unlike the other ad branches, this one skips preload and passes no ad config.
                AdManager.nativeAds().show(taskRepository.getRewardPosition(), activity, new RewardAdListener() {
                    @Override
                    public void onRewarded() {
                        AdManager.getTaskManager().getTask(task.getTaskId());

                        StaticsEvents.reportAchievementGoldReward(1, task.getTaskName());
                        showCoinDialog(activity, task, callback);
                    }
                }, null);
            }
        } else if (task instanceof IntervalTask && ((IntervalTask) task).hasRewardInterval() && ((IntervalTask) task).getRemainingSeconds() > 0) {
            // 间隔未到，不处理
        } else if ("extra_task_turntable".equalsIgnoreCase(task.getTaskId())) {
            // The turntable starts with source "2" and whether the task is already done.
            ScratchCardManager.getInstance().getTurnSdk().startTurntableFromTask(activity, "2", task.getTaskId(), task.isDone());
        } else if (task.isUndo()) {
            if (TextUtils.equals(task.getTaskId(), "watch_welfare_video")) {
                AdManager.nativeAds().preload(taskRepository.getRewardPosition(), callback);
                AdManager.nativeAds().show(taskRepository.getRewardPosition(), activity, new RewardAdListener() {
                    @Override
                    public void onRewarded() {    // 奖励
                        StaticsEvents.reportGeneralGoldReward(task.getRewardNum(), task.getTaskName());
                        AdManager.getTaskManager().getTask(task.getTaskId());
                        showCoinDialog(activity, task, callback);
                    }
                }, callback);
            } else if (TextUtils.equals(task.getTaskId(), "extra_game_start")) {
                launchGameApk();
            } else if (TextUtils.equals(task.getTaskId(), "new_user_reward")) {
                AdManager.showNewUserReward(activity, 2);
            } else if (TextUtils.equals(task.getTaskId(), "achievement_hall")) {
                AchievementActivity.start(activity);
                StaticsEvents.reportAchievementTaskClick(0);
            } else if (TextUtils.equals(task.getTaskId(), "click_ad_reward")) {
                AdManager.nativeAds().preload(taskRepository.getRewardPosition(), callback);
                // No reward listener is given, so nothing is claimed here when the ad finishes.
                AdManager.nativeAds().show(taskRepository.getRewardPosition(), activity, (RewardAdListener) null, callback);
            } else if ("h5_web".equalsIgnoreCase(task.getTaskId())) {
                WebActivity.start(activity);
            } else {
                // Any other undone task id closes the activity.
                activity.finish();
            }
        } else if (task.isToBeCollected()) {
            if (TextUtils.equals(task.getTaskId(), "achievement_hall")) {
                AchievementActivity.start(activity);
                StaticsEvents.reportAchievementTaskClick(1);
            } else {
                // getTask credits the reward's coins before the comparison dialog is shown.
                getTask(task.getTaskId());
                StaticsEvents.reportGeneralGoldReward(task.getRewardNum(), task.getTaskName());
                showDialogDelayed(activity, task, callback);
            }
        } else if (task.isDone()) {
            // Done tasks respond only for the achievement hall and the h5 page; other done tasks
            // are ignored.
            if (TextUtils.equals(task.getTaskId(), "achievement_hall")) {
                AchievementActivity.start(activity);
            } else if ("h5_web".equalsIgnoreCase(task.getTaskId())) {
                WebActivity.start(activity);
            }
        }
    }

    private void showDialogDelayed(final Activity activity, final Task task, final AdSlotConfig callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {// 显示金币对比
                // Uses the task's own id and name, and the reward for both compared amounts.
                TaskRewardDialog dialog = new GetCompareCoinDialog(activity, task.getTaskId(), task.getTaskName(), false, task.getRewardNum(),
                        task.getRewardNum());
                dialog.setAdConfig(callback);
                dialog.show();
            }
        }, 400);
    }

    @Override
    public int getDailyCount() {
        return this.taskRepository.getEnforceNativePosition();
    }

    @Override
    public void addBlocker(TaskActionHandler taskActionHandler) {
        // Duplicates by equals are ignored. The list exists only after init.
        if (!blockers.contains(taskActionHandler)) {
            blockers.add(taskActionHandler);
        }
    }

    @Override
    public void removeBlocker(TaskActionHandler taskActionHandler) {
        blockers.remove(taskActionHandler);
    }

    /**
     * 日历插入权限处理
     */
    @Override
    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Context activity) {
        // Only request code 1201 is handled. An empty result array counts as a refusal.
        if (requestCode == 1201) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户同意了权限
                LogUtils.debug(TAG, "签到提醒，用户同意日历权限申请，直接插入日历事件");
                boolean inserted = CalendarPermissionUtils.insertSignReminder(activity);
                if (inserted) {
                    // The calendar reminder reward is finished only if the event was actually
                    // inserted.
                    AdManager.getTaskManager().getTaskAndRefresh("open_calendar_remind_reward");
                }
            } else {
                LogUtils.debug(TAG, "签到提醒，用户拒绝日历权限申请");
            }
        }
    }

    /**
     * 打开权限设置页面
     */
    @Override
    public void openUsageAccessSettings(Activity currentActivity) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // The settings screen is opened for a result with request code 322.
        currentActivity.startActivityForResult(intent, 322);
    }

    @Override
    public void setRefreshTime(long time) {
        this.taskRepository.setLastSignRemindTime(time);
    }

    /**
     * 检查是否需要设置签到提醒
     */
    private void checkSignReminder() {
        long currentTime = CommonUtils.currentTimeMillis();
        long lastSetTime = taskRepository.getLastSignRemindTime();
        // Whole days by integer division: 16 days gives 16, which is over 15, so the reminder is
        // inserted again, while exactly 15 days is not. A stored time of 0 skips reinsertion.
        long overdaysnum = (currentTime - lastSetTime) / (24 * 60 * 60 * 1000);
        if (lastSetTime != 0 && overdaysnum > 15) {
            LogUtils.debug(TAG, "超过上一次设置的提醒时间:" + lastSetTime + "，需要重新设置");
            CalendarPermissionUtils.insertSignReminder(context);
        } else {
            LogUtils.debug(TAG, "不需要设置签到提醒时间:" + lastSetTime);
        }
    }
}
