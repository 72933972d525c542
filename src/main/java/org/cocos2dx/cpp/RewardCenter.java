/*
 * Connects the game with the reward SDK reached through AdManager. It copies the SDK's check-in,
 * daily task, achievement and coin state into the shared statsData snapshot, pushes that snapshot
 * to the game through host.sdkListener, and shows the SDK's reward dialogs when the game asks.
 * Sync methods only fill statsData; the send and refresh methods call them and then notify the
 * listener. Dismiss and result callbacks on the dialogs report outcomes back the same way. Ad slot
 * positions are read from the ji_ab JSON at construction and kept in static fields shared by all
 * instances.
 */
package org.cocos2dx.cpp;

import android.text.TextUtils;

import cat.like.mouse.AppActivity;

import com.lannonia.LayoutUtils;
import com.ji.rewardsdk.taskmodule.bean.AchievementTask;
import com.ji.rewardsdk.taskmodule.bean.IntervalTask;
import com.ji.rewardsdk.taskmodule.bean.IndexTask;
import com.ji.rewardsdk.taskmodule.bean.Task;
import com.ji.rewardsdk.taskmodule.bean.WithdrawBean;
import com.lordetra.xmuso.xfly.sdk.GameTaskData;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;
import com.lordetra.xmuso.xfly.sdk.JiTaskDialogType;
import com.lordetra.xmuso.xfly.sdk.TaskSnapshot;
import com.calrero.fwk.utils.PrefsHelper;
import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.PrefsFactory;
import com.calrero.fwk.utils.PrefsStore;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.PlaneUnlockDialog;
import unnamed.ConfigUpdate;
import unnamed.AdManager;
import unnamed.Analytics;
import unnamed.UnlockDialogChecker;
import unnamed.AdSlotConfig;
import unnamed.AnalyticsEvent;
import unnamed.AdManager3;
import unnamed.TaskRewardDialog;
import unnamed.ObtainCoinDialog;
import unnamed.GetCompareCoinDialog;
import unnamed.DoubleRewardDialog2;
import unnamed.CalendarPermissionUtils;

public class RewardCenter {
    private final AppActivity activity;
    /**
     * Both positions stay -1 until a ji_ab config is found; a config that lacks a key gives 0
     * through optInt, not -1.
     */
    private static int nativePosition = -1;
    private static int closeFullPosition = -1;
    private PrefsStore prefs;
    private final GameSdkController host;
    /**
     * One mutable snapshot that every sync reuses; each sync method overwrites only its own part
     * of it.
     */
    TaskSnapshot statsData = new TaskSnapshot();

    /**
     * host must be non-null here, because its activity is read at once.
     */
    RewardCenter(GameSdkController host) {
        this.host = host;
        this.activity = this.host.activity;
        this.loadAbConfig();
    }

    public static int getCloseFullPosition() {
        return closeFullPosition;
    }

    public static int getNativePosition() {
        return nativePosition;
    }

    private void loadAbConfig() {
        JSONObject config = PrefsHelper.getJson(this.activity, "ji_ab");
        // A null config leaves both positions at their earlier values.
        if (config != null) {
            closeFullPosition = config.optInt("game_dialog_close_full_position");
            nativePosition = config.optInt("game_dialog_native_position");
        }
    }

    private void notifyGameDialogClosed() {
        if (this.host != null && this.host.sdkListener != null) {
            this.host.sdkListener.onDialogClosed();
        }

    }

    private void syncAchievementData() {
        List achievements = AdManager.getTaskManager().getRecentTasks();
        GameTaskData.AchievementList achievementList = this.statsData.taskData.achievements;
        // The array is sized to the SDK list, so a null entry leaves a null slot at the same
        // index, unlike the daily list, which is compacted.
        achievementList.items = new GameTaskData.AchievementItem[achievements.size()];

        for (int index = 0; index < achievements.size(); ++index) {
            AchievementTask achievement = (AchievementTask) achievements.get(index);
            if (achievement != null) {
                GameTaskData.AchievementItem item = new GameTaskData.AchievementItem();
                item.taskId = achievement.getTaskId();
                item.name = achievement.getLocalizedName(this.activity);
                item.desc = item.name;
                item.img = achievement.getImgDone();
                item.reward = achievement.getRewardNum();
                // isUndo gives 0, isToBeCollected 1 and isDone 2, checked in that order so the
                // first true one wins; an item that matches none of them keeps the new item's
                // default state.
                if (achievement.isUndo()) {
                    item.state = 0;
                } else if (achievement.isToBeCollected()) {
                    item.state = 1;
                } else if (achievement.isDone()) {
                    item.state = 2;
                }

                achievementList.items[index] = item;
            }
        }

    }

    private void syncDailyTaskData() {
        List tasks = AdManager.getTaskManager().getIntervalTasks();
        GameTaskData.DailyTaskList dailyTaskList = this.statsData.taskData.dailyTasks;
        // The first pass counts non-null tasks so the array has no gaps: 5 tasks with one null
        // give a 4-slot array, filled in list order.
        int count = 0;

        for (int index = 0; index < tasks.size(); ++index) {
            IntervalTask task = (IntervalTask) tasks.get(index);
            if (task != null) {
                ++count;
            }
        }

        dailyTaskList.items = new GameTaskData.DailyTaskItem[count];
        count = 0;

        for (int index = 0; index < tasks.size(); ++index) {
            IntervalTask task = (IntervalTask) tasks.get(index);
            if (task != null) {
                GameTaskData.DailyTaskItem item = new GameTaskData.DailyTaskItem();
                item.taskId = task.getTaskId();
                item.name = task.getLocalizedName(this.activity);
                item.desc = item.name;
                item.target = task.getTimesNeededPerReward();
                item.progress = task.getTimesFinished();
                item.img = task.getImg();
                // The reward goes to the game as a string, and every daily item has type 1.
                item.reward = task.getRewardNum() + "";
                item.type = 1;
                if (task.isUndo()) {
                    item.state = 0;
                } else if (task.isToBeCollected()) {
                    item.state = 1;
                } else if (task.isDone()) {
                    item.state = 2;
                }

                dailyTaskList.items[count] = item;
                ++count;
            }
        }

    }

    void onTaskAction(JiTaskBean bean) {
        if (LogUtils.isDebug()) {
            LogUtils.info("JiGameSdkCenter", "onTaskAction:" + bean);
        }

        // A null bean is ignored. Otherwise the SDK refreshes the task, and the game is told only
        // if the task has become collectable.
        if (bean != null) {
            AdManager.getTaskManager().getTaskAndRefresh(bean.taskId);
            Task task = AdManager.getTaskManager().getRewardTask(bean.taskId);
            if (task != null && task.isToBeCollected()) {
                this.sendTaskCollectToGame(bean);
            }
        }

    }

    void onTaskCollect(final JiTaskBean bean) {
        LogUtils.info("JiGameSdkCenter", "onTaskCollect:" + bean);
        // bean must be non-null. A missing task is logged, and a task that is not yet collectable
        // does nothing. Otherwise a coin dialog shows the reward, tagged with the bean's ad tag
        // and name, and the game learns of the collection only when the dialog is dismissed.
        Task task = AdManager.getTaskManager().getRewardTask(bean.taskId);
        if (task == null) {
            LogUtils.info("JiGameSdkCenter", "onTaskCollect nou found task:" + bean);
        } else if (task.isToBeCollected()) {
            AdManager.getTaskManager().getTask(task.getTaskId());
            int reward = task.getRewardNum();
            String taskId = task.getTaskId();
            String taskName = task.getTaskName();
            ObtainCoinDialog dialog = new ObtainCoinDialog(this.host.activity, taskId, taskName, false, reward, reward);
            AdSlotConfig.Builder builder = new AdSlotConfig.Builder("app_");
            builder.setAdTag("" + bean.adTag);
            builder.setLabel(bean.name);
            dialog.setAdConfig(builder.build());
            dialog.setDismissCallback((d) -> {
                this.sendTaskCollectToGame(bean);
            });
            dialog.show();
        }
    }

    public void handleTaskClick(JiTaskBean bean) {
        // Routes a tap by task id; ids other than these three do nothing.
        if (TextUtils.equals(bean.taskId, "open_calendar_remind_reward")) {
            // The calendar task is reported only once reminders are enabled, so a tap without them
            // has no effect.
            if (CalendarPermissionUtils.isRemindEnabled(this.activity)) {
                this.sendTaskCollectToGame(bean);
            }
        } else if (bean.taskId.equals(JiTaskBean.login_daily.taskId)) {
            // The refresh uses the shared login_daily bean, not the one passed in.
            this.onTaskAction(JiTaskBean.login_daily);
        } else if (bean.taskId.equals(JiTaskBean.new_user_reward.taskId)) {
            Object newUserTask = null;
            List tasks = AdManager.getTaskManager().getIntervalTasks();
            // Only the first interval task carrying the new-user id is handed to the SDK's own
            // click handling.
            if (tasks != null && tasks.size() > 0) {
                Iterator iterator = tasks.iterator();

                while (iterator.hasNext()) {
                    IntervalTask task = (IntervalTask) iterator.next();
                    if (task.getTaskId().equals(JiTaskBean.new_user_reward.taskId)) {
                        newUserTask = task;
                        break;
                    }
                }
            }

            if (newUserTask != null) {
                AdManager.getTaskManager().handleTaskClick((Task) newUserTask, this.activity);
            }
        }

    }

    void sendDataToGame() {
        // If any sync throws, the exception is printed and swallowed, and the listener is not
        // called.
        try {
            this.syncCheckInData();
            this.syncDailyTaskData();
            this.syncAchievementData();
            if (this.host != null && this.host.sdkListener != null) {
                this.host.sdkListener.onTaskDataChanged(this.statsData.taskData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Full resync with no exception handling. syncStatsData fires onStatsChanged before
     * onDataReady is sent.
     */
    void refresh() {
        this.syncCheckInData();
        this.syncDailyTaskData();
        this.syncAchievementData();
        this.syncStatsData();
        if (this.host != null && this.host.sdkListener != null) {
            this.host.sdkListener.onDataReady();
        }

    }

    void syncCheckInData() {
        GameTaskData.CheckInData checkIn = this.statsData.taskData.checkIn;
        List tasks = AdManager.getTaskManager().getSignTasks();
        // Assumes the SDK returns at least dayIndex + 1 sign tasks, since the task for today is
        // read by index below.
        checkIn.rewards = new int[tasks.size()];

        for (int index = 0; index < tasks.size(); ++index) {
            checkIn.rewards[index] = ((IndexTask) tasks.get(index)).getRewardNum();
        }

        // Today's slot in the seven-day check-in cycle
        int dayIndex = AdManager.getTaskManager().getProgress() - 1;
        // Progress is wrapped onto 0..6: progress 0 gives -1, which becomes 6; progress 3 gives 2;
        // progress 8 or more gives 7 or above, which becomes 0.
        if (dayIndex < 0) {
            dayIndex = 6;
        }

        if (dayIndex >= 7) {
            dayIndex = 0;
        }

        checkIn.todayIndex = dayIndex;
        // checkInDays keeps the raw progress, not the wrapped index.
        checkIn.checkInDays = AdManager.getTaskManager().getProgress();
        IndexTask today = (IndexTask) tasks.get(dayIndex);
        if (today != null) {
            // 2 is the fallback when today's task matches none of the three checks.
            checkIn.todayState = 2;
            if (today.isUndo()) {
                checkIn.todayState = 0;
            } else if (today.isToBeCollected()) {
                checkIn.todayState = 1;
            } else if (today.isDone()) {
                checkIn.todayState = 2;
            }
        }

    }

    public void syncStatsData() {
        this.statsData.coins = AdManager.getCoinManager().getCoins();
        // Counters are reset before they are recounted, so repeated calls don't accumulate.
        this.statsData.collectableTaskCount = 0;
        this.statsData.collectableAchievementCount = 0;
        this.statsData.withdrawTotal = 0.0D;
        List records = AdManager.getCoinManager().getWithdrawRecords();
        Iterator iterator = records.iterator();

        while (iterator.hasNext()) {
            WithdrawBean record = (WithdrawBean) iterator.next();
            // Sums getNum over every withdraw record: records of 0.3 and 1.0 give 1.3.
            this.statsData.withdrawTotal += record.getNum();
        }

        LayoutUtils.log("可领取任务数量", AdManager.getTaskManager().getCompletedCount());
        List list = AdManager.getTaskManager().getIntervalTasks();

        int index;
        for (index = 0; index < list.size(); ++index) {
            if (((IntervalTask) list.get(index)).isToBeCollected()) {
                ++this.statsData.collectableTaskCount;
            }
        }

        list = AdManager.getTaskManager().getRecentTasks();

        for (index = 0; index < list.size(); ++index) {
            AchievementTask achievement = (AchievementTask) list.get(index);
            if (achievement != null && achievement.isToBeCollected()) {
                ++this.statsData.collectableAchievementCount;
            }
        }

        if (this.host != null && this.host.sdkListener != null) {
            this.host.sdkListener.onStatsChanged();
        }

    }

    public void onPlaneLevelReached(int planeLevel, String planeName, int rewardCoins, int extra) {
        // Every tenth level refreshes the matching achievement, so level 30 refreshes ACH30 while
        // level 25 refreshes nothing.
        if (planeLevel % 10 == 0) {
            AdManager.getTaskManager().getTaskAndRefresh("ACH" + planeLevel);
        }

        // The unlock dialog is shown only when UnlockDialogChecker allows it.
        if (UnlockDialogChecker.shouldShow(this.activity)) {
            this.showPlaneUnlockDialog(planeLevel, planeName, rewardCoins, extra);
        }

    }

    public void onAchievementCollect(final String achievementId) {
        // Looks the achievement up by name. A collectable one opens a coin dialog with ad tag 10;
        // on dismiss, achievements are resynced and the game is asked to show its achievement coin
        // dialog.
        Task achievement = AdManager.getTaskManager().getTaskByName(achievementId);
        if (achievement == null) {
            if (LogUtils.isDebug()) {
                LogUtils.info("JiGameSdkCenter", "onAchievementCollect nou found achievement:" + achievementId);
            }

        } else if (achievement.isToBeCollected()) {
            int reward = achievement.getRewardNum();
            AdManager.getTaskManager().getTask(achievementId);
            String taskId = achievement.getTaskId();
            String taskName = achievement.getTaskName();
            GetCompareCoinDialog dialog = new GetCompareCoinDialog(this.host.activity, taskId, taskName, true, reward, 0L);
            AdSlotConfig.Builder builder = new AdSlotConfig.Builder("app_");
            builder.setAdTag("10");
            builder.setLabel(taskId);
            dialog.setAdConfig(builder.build());
            dialog.setOnDismissListener((dialogInterface) -> {
                this.sendAchievementToGame(achievementId);
            });
            dialog.show();
        }
    }

    private void sendAchievementToGame(String achievementId) {
        this.syncAchievementData();
        LogUtils.info("JiGameSdkCenter", "sendAchievementDataToGame:" + achievementId);
        if (this.host != null && this.host.sdkListener != null) {
            this.host.sdkListener.onTaskDataChanged(this.statsData.taskData);
            this.host.sdkListener.onShowDialog(JiTaskDialogType.AchievementCollectCoin);
        }

    }

    private void sendTaskCollectToGame(JiTaskBean bean) {
        // Only the daily tasks are resynced before the game is told, so the check-in and
        // achievement parts of the snapshot keep their last values.
        this.syncDailyTaskData();
        LogUtils.info("JiGameSdkCenter", "onTaskCollect syncDailyTaskData:" + bean);
        if (this.host != null && this.host.sdkListener != null) {
            this.host.sdkListener.onTaskDataChanged(this.statsData.taskData);
            this.host.sdkListener.onShowDialog(JiTaskDialogType.TaskCollectCoin);
        }

    }

    public void showPlaneUnlockDialog(int planeLevel, String planeName, int rewardCoins, int extra) {
        String taskId = "unlock_new_plane_" + planeLevel;
        // The coins are credited before the dialog opens, so the player keeps them whatever
        // happens in the dialog. Level 12 gives the task id unlock_new_plane_12 and the icon
        // icon_plane_12.
        AdManager.getCoinManager().addCoins(rewardCoins, taskId, 0, 3);
        PlaneUnlockDialog dialog = new PlaneUnlockDialog(this.host.activity, taskId, taskId, false, rewardCoins, rewardCoins);
        dialog.setPlane(planeName, "icon_plane_" + planeLevel);
        AdSlotConfig.Builder builder = new AdSlotConfig.Builder("app_");
        builder.setAdTag(String.valueOf(5));
        builder.setLabel(taskId);
        dialog.setAdConfig(builder.build());
        dialog.setDismissCallback((d) -> {
            this.notifyGameDialogClosed();
        });
        dialog.show();
    }

    public void showRewardCenter() {
        AdSlotConfig.Builder builder = new AdSlotConfig.Builder("app_");
        builder.setAdTag("6");
        AdManager.openRewardCenter(this.activity, true, builder.build());
    }

    public void showRateDialog(int score) {
        // Credits a fixed 200 coins under gp_rate_task before the dialog is shown, then logs
        // gp_rate_reward with the score and that 200.
        AdManager.getCoinManager().addCoins(200, "gp_rate_task", 0, 3);
        TaskRewardDialog dialog = new GetCompareCoinDialog(this.activity, "gp_rate_task", "评分五星", false, 200L, 0L);
        AdSlotConfig.Builder builder = new AdSlotConfig.Builder("app_");
        builder.setAdTag("16");
        dialog.setAdConfig(builder.build());
        dialog.show();
        AnalyticsEvent event = Analytics.getInstance().newEvent("gp_rate_reward");
        event.put("eb_key1", score);
        event.put("eb_key2", 200);
        event.send();
    }

    /**
     * Claims the first check-in task whose day index matches; no match does nothing. A day still
     * to sign (the row's "sign in") signs today, as the reward SDK's task page does on opening, and
     * the game's row then shows today's double.
     */
    public void claimCheckInReward(int dayIndex) {
        List tasks = AdManager.getTaskManager().getSignTasks();
        Object checkInTask = null;
        if (tasks != null && tasks.size() > 0) {
            Iterator iterator = tasks.iterator();

            while (iterator.hasNext()) {
                IndexTask task = (IndexTask) iterator.next();
                if (task.getIndex() == dayIndex) {
                    checkInTask = task;
                    break;
                }
            }
        }

        if (checkInTask != null && ((IndexTask) checkInTask).isUndo()) {
            AdManager.getTaskManager().getSignTask();
            this.sendDataToGame();
        } else if (checkInTask != null) {
            // Any other state of the matched task is passed to the SDK's own click handling.
            AdManager.getTaskManager().handleTaskClick((IndexTask) checkInTask, this.activity);
        }

    }

    public void showTaskDialog(JiTaskBean bean, String text1, String text2, String text3, String text4) {
        LogUtils.info("JiGameSdkCenter", "飞机币大小翻倍弹窗:taskId:" + bean);
        DoubleRewardDialog2 dialog = new DoubleRewardDialog2(this.host.activity, bean, bean.toString(), bean.name, false, 0L, 0L);
        dialog.setRewards(text1, text2, text3, text4);
        dialog.setTaskBean(bean);
        AdSlotConfig.Builder builder = new AdSlotConfig.Builder("app_");
        builder.setAdTag(String.valueOf(bean.adTag));
        builder.setLabel(bean.getTaskId());
        dialog.setAdConfig(builder.build());
        // The dialog's result is forwarded with the bean's task id: onRewardDialogClosed is sent
        // first, then onTaskReward.
        dialog.setListener((result) -> {
            this.sendRewardToGame(bean.taskId, result);
        });
        dialog.show();
    }

    void showVideoRewardDialog(JiTaskBean bean, int rewardCoins) {
        // Coins are credited up front. On dismiss, only the video_drive_plane bean reports them to
        // the game through onVideoReward; other beans are credited silently.
        AdManager.getCoinManager().addCoins(rewardCoins, bean.taskId, 0, 1);
        LogUtils.debug("JiGameSdkCenter", "taskId:" + bean.taskId);
        ObtainCoinDialog dialog = new ObtainCoinDialog(this.host.activity, bean.taskId, bean.name, false, rewardCoins, rewardCoins);
        // Static positions from ji_ab, -1 when no config was loaded.
        dialog.setCloseAdId(getCloseFullPosition());
        dialog.setPrimaryAdId(getNativePosition());
        AdSlotConfig.Builder builder = new AdSlotConfig.Builder("app_");
        builder.setAdTag(String.valueOf(bean.adTag));
        builder.setLabel(bean.getTaskId());
        dialog.setAdConfig(builder.build());
        dialog.setDismissCallback((d) -> {
            if (bean.equals(JiTaskBean.video_drive_plane)) {
                this.sendCoinToGame(bean.taskId, rewardCoins);
            }

        });
        dialog.show();
    }

    public void showDoubleCoinDialog(JiTaskBean bean, String text1, String text2, String text3) {
        GetCompareCoinDialog dialog = new GetCompareCoinDialog(this.activity, bean.taskId, bean.name, false, 0L, 0L);
        dialog.setTexts(text1, text2, text3);
        dialog.setTask(bean);
        AdSlotConfig.Builder builder = new AdSlotConfig.Builder("app_");
        builder.setAdTag(String.valueOf(bean.adTag));
        builder.setLabel(bean.getTaskId());
        dialog.setAdConfig(builder.build());
        dialog.setCloseAdId(getCloseFullPosition());
        dialog.setPrimaryAdId(getNativePosition());
        dialog.show();
        dialog.setOnResultListener((result) -> {
            // A result of "0" is not forwarded; any other result goes to onDoubleCoinResult with
            // the bean's task id.
            if (!"0".equals(result)) {
                if (this.host != null && this.host.sdkListener != null) {
                    this.host.sdkListener.onDoubleCoinResult(bean.taskId, result);
                }

            }
        });
    }

    private void sendRewardToGame(String taskId, String result) {
        if (this.host != null && this.host.sdkListener != null) {
            this.host.sdkListener.onRewardDialogClosed();
            this.host.sdkListener.onTaskReward(taskId, result);
        }

    }

    private void sendCoinToGame(String taskId, long coins) {
        if (this.host != null && this.host.sdkListener != null) {
            this.host.sdkListener.onVideoReward(taskId, coins);
        }

    }

    public void spendCoin(int requestId, int cost) {
        int balance = (int) AdManager.getCoinManager().getCoins();
        // The amount is deducted by adding its negative, and only when the balance covers the
        // cost. A balance of 500 with cost 300 leaves 200 and reports true; cost 600 changes
        // nothing and reports false. On success, onStatsChanged fires before onCoinCost.
        if (balance >= cost) {
            AdManager.getCoinManager().addCoins(-cost, "costCoin", 0, 1);
            this.syncStatsData();
            if (this.host != null && this.host.sdkListener != null) {
                this.host.sdkListener.onCoinCost(requestId, true);
            }
        } else if (this.host != null && this.host.sdkListener != null) {
            this.host.sdkListener.onCoinCost(requestId, false);
        }

    }

    /**
     * Starts the reward SDK: coins, tasks and the ticker.
     */
    void init() {
        AdManager.init(this.activity);
    }

    /**
     * Coins the game hands to the reward SDK, such as those for a plane it takes back.
     */
    public void updateCoins(int coins) {
        AdManager.getCoinManager().addCoins(coins, "game_coin", 0, 1);
        this.syncStatsData();
    }

    public void addTestCoin(int coins) {
        // Same path as updateCoins, under the addCoin_Test source label.
        AdManager.getCoinManager().addCoins(coins, "addCoin_Test", 0, 1);
        this.syncStatsData();
    }

    public void release() {
    }

    /**
     * The coins changed: the reward SDK keeps its coins and tasks as they change, so nothing is
     * left to save here.
     */
    void onPause() {
    }

    // Task calls the reward SDK of this version keeps nothing for: it counts a task once it is
    // done (onTaskAction), and the dialogs report the rewards they pay. They are logged.
    void startTask(JiTaskBean bean) {
        LogUtils.info("JiGameSdkCenter", "startTask:" + bean);
    }

    void updateTaskProgress(JiTaskBean bean, int progress) {
        LogUtils.info("JiGameSdkCenter", "updateTaskProgress:" + bean + "," + progress);
    }

    void updateProgress(int value) {
        LogUtils.info("JiGameSdkCenter", "updateProgress:" + value);
    }

    void reportProgress(int first, int second) {
        LogUtils.info("JiGameSdkCenter", "reportProgress:" + first + "," + second);
    }

    void reportTaskReward(JiTaskBean bean, String... rewardInfo) {
        LogUtils.info("JiGameSdkCenter", "reportTaskReward:" + bean + "," + String.join(",", rewardInfo));
    }

    // Applies the rate config once, after the coin balance first reaches the threshold
    public void applyHourRateOnce() {
        // Needs a live activity and an enabled AdManager3; prefs are created lazily on first use.
        if (this.activity != null && !this.activity.isFinishing()) {
            if (AdManager3.getInstance() != null && AdManager3.getInstance().isEnabled()) {
                if (this.prefs == null) {
                    this.prefs = PrefsFactory.getPrefs(this.activity.getApplicationContext(), "MSCARTCHCHECKSP");
                }

                // Once the flag is set, the coins read as -1, which can never reach 380000, so the
                // update is not sent again. For example, 400000 coins with no flag passes the
                // check.
                long coins = this.prefs.getBoolean("IS_SET_HOU_RATE", false) ? -1L : AdManager.getCoinManager().getCoins();
                if (coins >= 380000L) {
                    ConfigUpdate update = new ConfigUpdate();
                    update.setHourRate(800);
                    update.setBaseRate(200);
                    update.setMinRate(0);
                    update.setMaxRate(0);
                    update.setOffset(0);
                    boolean applied = AdManager3.getInstance().checkAction(update);
                    // The flag is stored only when checkAction accepts the update, so a rejected
                    // update is tried again on a later call.
                    if (applied) {
                        this.prefs.putBoolean("IS_SET_HOU_RATE", true);
                    }
                }

            }
        }
    }
}
