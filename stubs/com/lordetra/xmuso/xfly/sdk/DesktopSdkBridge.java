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
 * dialog as taken. Its task snapshot is a reward SDK's that holds no tasks, achievements or
 * check-in, so the task window shows the game's own tasks. It opens nothing; pages and entrances
 * are only logged.
 */
public class DesktopSdkBridge implements SdkBridge {
    private SdkListener listener;
    private final ObjectMap<String, Object> states = new ObjectMap<>();
    private final TaskSnapshot snapshot = new TaskSnapshot();
    private Preferences prefs;

    public DesktopSdkBridge() {
        states.put("language", Locale.getDefault().getLanguage());
        states.put("isNetworkOK", true);
        // no check-in to sign today
        snapshot.taskData.checkIn.todayState = 2;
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

    /** The stats (coins, collectable counts) are sent again, as after the Android side's sync. */
    @Override
    public void checkTasks() {
        later(() -> listener.onStatsChanged());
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
    }

    @Override
    public void startTask(JiTaskBean taskName) {
    }

    @Override
    public void finishTask(JiTaskBean taskName) {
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

    @Override
    public TaskSnapshot getTaskSnapshot() {
        return snapshot;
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
        addCoins(rewardCoins);
        later(() -> listener.onDialogClosed());
    }

    @Override
    public void claimCheckInReward(int dayIndex) {
        log("check-in day " + dayIndex + ": nothing to claim");
    }

    @Override
    public void handleTaskClick(JiTaskBean bean) {
        log("task " + bean);
    }

    @Override
    public void onTaskCollect(JiTaskBean bean) {
        log("collect task " + bean + ": nothing to collect");
    }

    @Override
    public void onAchievementCollect(String achievementId) {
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
