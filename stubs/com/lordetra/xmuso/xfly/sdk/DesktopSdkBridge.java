package com.lordetra.xmuso.xfly.sdk;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for the Android SDK layer (org.cocos2dx.cpp.GameSdkController and RewardCenter: ads,
 * the reward SDK's coins and dialogs, analytics, platform pages), which a desktop doesn't have.
 * It answers states and switches from its defaults (a switch may be set with -Dname=true|false),
 * keeps the reward coin balance (in the preferences "DesktopSdk"), and hands the game's requests back through SdkListener on the
 * next frame as the Android side does: a rewarded video counts as watched at once, a reward
 * dialog as taken. It keeps the reward SDK's daily tasks (counted from the game's doTask and
 * finishTask), its plane-level achievements and its 7-day check-in, and pays their coins when
 * collected. It opens nothing; pages and entrances are only logged.
 */
public class DesktopSdkBridge implements SdkBridge {
    /** The daily tasks the game reports, the times each needs and what it says; a task pays TASK_COINS. */
    private static final JiTaskBean[] TASKS = {JiTaskBean.login_daily, JiTaskBean.merge_plane, JiTaskBean.unlock_new_plane,
            JiTaskBean.get_speed_buff, JiTaskBean.drivePlane, JiTaskBean.luckyStar, JiTaskBean.watch_reward_video};
    private static final int[] TIMES = {1, 10, 1, 1, 1, 3, 3};
    private static final String[] TASK_TEXTS = {"Log in", "Merge planes", "Unlock a new plane", "Speed up",
            "Fly a plane", "Catch lucky stars", "Watch videos"};
    private static final int TASK_COINS = 100, ACHIEVEMENT_COINS = 500;
    /** The plane levels that make an achievement, and the check-in's coins by day. */
    private static final int[] ACHIEVEMENTS = {5, 10, 15, 20}, CHECK_IN = {100, 200, 300, 400, 500, 600, 1000};
    private SdkListener listener;
    private final ObjectMap<String, Object> states = new ObjectMap<>();
    private final TaskSnapshot snapshot = new TaskSnapshot();
    private Preferences prefs;

    public DesktopSdkBridge() {
        states.put("language", Locale.getDefault().getLanguage());
        states.put("isNetworkOK", true);
    }

    /** Runs on the game thread at the next frame, with the listener set. */
    private void later(Runnable answer) {
        Gdx.app.postRunnable(() -> {
            if (listener != null) {
                answer.run();
            }
        });
    }

    private void log(String text) {
        Gdx.app.log("SdkBridge", text);
    }

    private void saveCoins(long coins) {
        snapshot.coins = coins;
        prefs.putLong("coins", coins).flush();
    }

    /** Credits reward coins, then tells the game, which flies coins to its coin panel. */
    private void addCoins(long coins) {
        saveCoins(snapshot.coins + coins);
        later(() -> {
            listener.onStatsChanged();
            listener.onShowDialog(JiTaskDialogType.TaskCollectCoin);
        });
    }

    @Override
    public void initSdk() {
        prefs = Gdx.app.getPreferences("DesktopSdk");
        snapshot.coins = prefs.getLong("coins", 0);
        later(() -> {
            listener.onLoadStateChanged(true);
            listener.onSdkReady();
        });
    }

    @Override
    public void setListener(SdkListener listener) {
        this.listener = listener;
    }

    @Override
    public ObjectMap<String, Object> getStateValues() {
        return states;
    }

    @Override
    public boolean getSwitch(String key, boolean defaultValue) {
        return Boolean.parseBoolean(System.getProperty(key, String.valueOf(defaultValue)));
    }

    @Override
    public void setLanguage(String langStr) {
        states.put("language", langStr);
    }

    @Override
    public void refreshNetworkState() {
    }

    @Override
    public void refreshJiSwitch() {
    }

    @Override
    public void refreshTasks() {
    }

    @Override
    public void updateTasks() {
    }

    @Override
    public void checkTasks() {
    }

    @Override
    public long requestServerTime() {
        later(() -> listener.onServerTime(System.currentTimeMillis()));
        return 0;
    }

    @Override
    public void requestLoadState() {
        later(() -> listener.onLoadStateChanged(true));
    }

    @Override
    public boolean allowSkipLoading() {
        return true;
    }

    /** The reward system is open unless -Djiswitch=false. */
    @Override
    public boolean isJiSwitchOpen() {
        return getSwitch("jiswitch", true);
    }

    @Override
    public boolean isNetworkOk() {
        return true;
    }

    @Override
    public boolean isTimeOk() {
        return true;
    }

    /** The rating prompt's switch is closed unless -Dfunrate=true. */
    @Override
    public boolean isFunRateEnabled() {
        return getSwitch("funrate", false);
    }

    @Override
    public void onGameIdle() {
    }

    @Override
    public void onLoadingEnd() {
    }

    @Override
    public void onLoadingExit() {
    }

    @Override
    public boolean showRewardVideo(int reward, boolean showLoading) {
        log("rewarded video " + reward + ": watched");
        later(() -> listener.onVideoRewarded(1101, true));
        return false;
    }

    @Override
    public void showInterstitial(int placementId) {
        log("interstitial " + placementId + ": closed");
        later(() -> listener.onInterstitialClosed(placementId));
    }

    @Override
    public void loadAd(int placementId) {
    }

    @Override
    public void showBanner() {
    }

    @Override
    public void resumeBanner() {
    }

    @Override
    public void setBannerVisible(boolean visible) {
    }

    @Override
    public void showNativeAd() {
    }

    @Override
    public void loadNativeAd() {
    }

    @Override
    public void reportVideoEntrance(int entrance) {
    }

    @Override
    public void doTask(JiTaskBean taskName) {
        countTask(taskName);
    }

    @Override
    public void startTask(JiTaskBean taskName) {
    }

    @Override
    public void finishTask(JiTaskBean taskName) {
        countTask(taskName);
    }

    @Override
    public void updateTaskProgress(JiTaskBean taskName, int progress) {
    }

    @Override
    public void onTaskEvent(String code) {
    }

    @Override
    public void reportTaskReward(JiTaskBean taskName, String rewardMethod, String rewardCombo, String rewardResult) {
    }

    @Override
    public void reportTaskReward(JiTaskBean taskName, String rewardMethod, String rewardResult, String rewardCombo,
                                 String remark) {
    }

    @Override
    public void updateProgress(int value) {
    }

    @Override
    public void reportProgress(int first, int second) {
    }

    @Override
    public void reportAchievement(int achievementId, String level, int times, int remainTimes) {
    }

    @Override
    public void updateCoins(int coins) {
        addCoins(coins);
    }

    /** Today's tasks, the achievements and the check-in, built afresh from the saved counts. */
    @Override
    public TaskSnapshot getTaskSnapshot() {
        long today = System.currentTimeMillis() / 86400000L;
        if (prefs.getLong("day") != today) {
            for (JiTaskBean task : TASKS) {
                prefs.remove(task.taskId);
                prefs.remove(task.taskId + "_got");
            }
            prefs.putLong("day", today).flush();
        }
        GameTaskData data = snapshot.taskData = new GameTaskData();
        snapshot.collectableTaskCount = snapshot.collectableAchievementCount = 0;
        data.dailyTasks.items = new GameTaskData.DailyTaskItem[TASKS.length];
        for (int i = 0; i < TASKS.length; i++) {
            GameTaskData.DailyTaskItem item = data.dailyTasks.items[i] = new GameTaskData.DailyTaskItem();
            item.taskId = item.name = TASKS[i].taskId;
            item.desc = TASK_TEXTS[i];
            item.target = TIMES[i];
            item.progress = Math.min(prefs.getInteger(item.taskId), TIMES[i]);
            item.img = "icon_task";
            item.reward = "" + TASK_COINS;
            item.type = 1;
            item.state = state(item.progress == TIMES[i], prefs.getBoolean(item.taskId + "_got"));
            snapshot.collectableTaskCount += item.state == 1 ? 1 : 0;
        }
        data.achievements.items = new GameTaskData.AchievementItem[ACHIEVEMENTS.length];
        for (int i = 0; i < ACHIEVEMENTS.length; i++) {
            GameTaskData.AchievementItem item = data.achievements.items[i] = new GameTaskData.AchievementItem();
            item.taskId = "plane_" + ACHIEVEMENTS[i];
            item.name = item.desc = "Plane level " + ACHIEVEMENTS[i];
            item.img = "plane" + ACHIEVEMENTS[i];
            item.reward = ACHIEVEMENT_COINS;
            item.state = state(prefs.getInteger("planeLevel") >= ACHIEVEMENTS[i], prefs.getBoolean(item.taskId));
            snapshot.collectableAchievementCount += item.state == 1 ? 1 : 0;
        }
        // a day is signed once, then may be doubled once
        boolean signed = prefs.getLong("checkInDay") == today;
        data.checkIn.rewards = CHECK_IN;
        data.checkIn.checkInDays = prefs.getInteger("checkInDays");
        data.checkIn.todayIndex = (data.checkIn.checkInDays - (signed ? 1 : 0)) % 7;
        data.checkIn.todayState = !signed ? 0 : prefs.getBoolean("checkInDoubled") ? 2 : 1;
        return snapshot;
    }

    private static int state(boolean done, boolean collected) {
        return collected ? 2 : done ? 1 : 0;
    }

    /** Counts one time of a daily task; the game is told when that finishes the task. */
    private void countTask(JiTaskBean task) {
        getTaskSnapshot();
        int times = prefs.getInteger(task.taskId) + 1;
        prefs.putInteger(task.taskId, times).flush();
        for (int i = 0; i < TASKS.length; i++) {
            if (TASKS[i] == task && times == TIMES[i]) {
                taskDataChanged();
            }
        }
    }

    private void taskDataChanged() {
        later(() -> listener.onTaskDataChanged(getTaskSnapshot().taskData));
    }

    /** Marks a task, achievement or check-in collected (key to true) and pays its coins. */
    private void collect(String key, int coins) {
        prefs.putBoolean(key, true).flush();
        log(key + ": " + coins + " coins");
        addCoins(coins);
        taskDataChanged();
    }

    @Override
    public void spendCoin(int requestId, int cost) {
        boolean paid = snapshot.coins >= cost;
        if (paid) {
            saveCoins(snapshot.coins - cost);
        }
        later(() -> {
            listener.onStatsChanged();
            listener.onCoinCost(requestId, paid);
        });
    }

    @Override
    public void addTestCoin(int coins) {
        addCoins(coins);
    }

    @Override
    public void showVideoRewardDialog(JiTaskBean bean, int rewardCoins) {
        log("reward dialog " + bean + ": " + rewardCoins + " coins");
        addCoins(rewardCoins);
        if (bean == JiTaskBean.video_drive_plane) {
            later(() -> listener.onVideoReward(bean.taskId, rewardCoins));
        }
    }

    /** The dialog offers text1 more gold (text4 being the total after it); the video is watched. */
    @Override
    public void showTaskDialog(JiTaskBean bean, String text1, String text2, String text3, String text4) {
        log("reward dialog " + bean + ": " + text1 + " gold");
        later(() -> {
            listener.onRewardDialogClosed();
            listener.onTaskReward(bean.taskId, text1);
        });
    }

    /** The dialog offers text1 gold (text3 being the total after it); the video is watched. */
    @Override
    public void showDoubleCoinDialog(JiTaskBean bean, String text1, String text2, String text3) {
        log("reward dialog " + bean + ": " + text1 + " gold");
        later(() -> listener.onDoubleCoinResult(bean.taskId, text1));
    }

    /** The plane-unlock dialog pays its coins and is closed. */
    @Override
    public void onPlaneLevelReached(int planeLevel, String planeName, int rewardCoins, int extra) {
        log("plane unlocked: level " + planeLevel + " " + planeName + ", " + rewardCoins + " coins");
        prefs.putInteger("planeLevel", Math.max(planeLevel, prefs.getInteger("planeLevel"))).flush();
        taskDataChanged();
        addCoins(rewardCoins);
        later(() -> listener.onDialogClosed());
    }

    /** Today's day signs in, then, a second time, doubles its coins with a video (watched). */
    @Override
    public void claimCheckInReward(int dayIndex) {
        GameTaskData.CheckInData checkIn = getTaskSnapshot().taskData.checkIn;
        if (dayIndex != checkIn.todayIndex || checkIn.todayState == 2) {
            log("check-in day " + dayIndex + ": nothing to claim");
            return;
        }
        if (checkIn.todayState == 0) {
            prefs.putInteger("checkInDays", checkIn.checkInDays + 1).putLong("checkInDay", prefs.getLong("day"));
            prefs.putBoolean("checkInDoubled", false).flush();
            log("check-in day " + dayIndex + " signed");
            addCoins(CHECK_IN[dayIndex]);
            taskDataChanged();
        } else {
            collect("checkInDoubled", CHECK_IN[dayIndex]);
        }
    }

    @Override
    public void handleTaskClick(JiTaskBean bean) {
        log("task " + bean);
    }

    @Override
    public void onTaskCollect(JiTaskBean bean) {
        for (GameTaskData.DailyTaskItem item : getTaskSnapshot().taskData.dailyTasks.items) {
            if (item.taskId.equals(bean.taskId) && item.state == 1) {
                collect(bean.taskId + "_got", TASK_COINS);
                return;
            }
        }
        log("collect task " + bean + ": nothing to collect");
    }

    @Override
    public void onAchievementCollect(String achievementId) {
        for (GameTaskData.AchievementItem item : getTaskSnapshot().taskData.achievements.items) {
            if (item.taskId.equals(achievementId) && item.state == 1) {
                collect(achievementId, item.reward);
                return;
            }
        }
        log("collect achievement " + achievementId + ": nothing to collect");
    }

    @Override
    public void openEntrance(EntranceButtonType type) {
        log("open entrance " + type);
    }

    @Override
    public void openEntrance(EntranceButtonType type, String eventPrefix) {
        log("open entrance " + type + " (" + eventPrefix + ")");
    }

    @Override
    public void rateApp(int level) {
        log("rate app " + level);
    }

    @Override
    public void sendFeedback() {
        log("feedback");
    }

    @Override
    public void openPrivacyPolicy() {
        log("privacy policy");
    }

    @Override
    public void openTerms() {
        log("terms");
    }

    @Override
    public void scheduleNotification(String phone, String period) {
        log("notification " + phone + ": " + period);
    }

    @Override
    public void scheduleNotification(String phone, String period, int secs) {
        log("notification in " + secs + " s " + phone + ": " + period);
    }

    @Override
    public void handleRequest(String request) {
    }

    @Override
    public void downloadWxHeadIcon(String path) {
    }

    @Override
    public void setGameLevel(int level) {
    }

    @Override
    public void setStatsParams(HashMap<String, String> params) {
    }

    @Override
    public void logEvent(int type, String paramString) {
    }

    @Override
    public void logEvent(int type, String paramString, int param1) {
    }

    @Override
    public void logEvent(int type, String paramString, int param1, int param2) {
    }

    @Override
    public void logEvent(int type, String paramString, ObjectMap<String, Object> extras) {
    }

    @Override
    public void logEvent(int type, String paramString, String param1, ObjectMap<String, Object> extras) {
    }

    @Override
    public void logEvent(int type, String paramString, int param1, ObjectMap<String, Object> extras) {
    }

    @Override
    public void logEvent(int type, String paramString, int param1, int param2, ObjectMap<String, Object> extras) {
    }
}
