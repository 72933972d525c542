/*
 * Declares every call the game makes into the platform SDK layer, grouped as setup, state polling,
 * ads, reward-SDK tasks and coins, platform pages and analytics. DesktopLauncher builds GameApp
 * with a DesktopSdkBridge, and GameApp passes whichever bridge it receives into MainStage.
 * Requests and their answers are split, so some callers must wait for the listener's callback
 * instead of reading a result on return. Setup comes first: initSdk and setListener, then the
 * rest.
 */
package com.lordetra.xmuso.xfly.sdk;

import com.badlogic.gdx.utils.ObjectMap;

import java.util.HashMap;

/**
 * The SDK layer as the game calls it: ads, the reward SDK's tasks and coins, analytics and
 * platform pages. org.cocos2dx.cpp.GameSdkController implements it on Android; answers come back
 * through the SdkListener handed to setListener.
 */
public interface SdkBridge {
    void initSdk();

    void setListener(SdkListener listener);

    ObjectMap<String, Object> getStateValues();

    boolean getSwitch(String key, boolean defaultValue);

    void setLanguage(String langStr);

    // state and polling
    void refreshNetworkState();

    void refreshJiSwitch();

    void refreshTasks();

    void updateTasks();

    void checkTasks();

    /** The answer comes through SdkListener.onServerTime. */
    long requestServerTime();

    void requestLoadState();

    boolean allowSkipLoading();

    boolean isJiSwitchOpen();

    boolean isNetworkOk();

    boolean isTimeOk();

    boolean isFunRateEnabled();

    void onGameIdle();

    void onLoadingEnd();

    void onLoadingExit();

    // ads
    boolean showRewardVideo(int reward, boolean showLoading);

    void showInterstitial(int placementId);

    void loadAd(int placementId);

    void showBanner();

    void resumeBanner();

    void setBannerVisible(boolean visible);

    void showNativeAd();

    void loadNativeAd();

    void reportVideoEntrance(int entrance);

    // reward SDK tasks and coins
    void doTask(JiTaskBean taskName);

    /**
     * The task methods take JiTaskBean constants, which are shared enum singletons, so a key or
     * adTag set for one call stays on that bean for every later call until it is set again.
     */
    void startTask(JiTaskBean taskName);

    void finishTask(JiTaskBean taskName);

    void updateTaskProgress(JiTaskBean taskName, int progress);

    void onTaskEvent(String code);

    void reportTaskReward(JiTaskBean taskName, String rewardMethod, String rewardCombo, String rewardResult);

    /**
     * This overload takes rewardResult before rewardCombo, the reverse of the four-argument form,
     * so arguments must be matched by position to this signature.
     */
    void reportTaskReward(JiTaskBean taskName, String rewardMethod, String rewardResult, String rewardCombo,
                          String remark);

    void updateProgress(int value);

    void reportProgress(int first, int second);

    void reportAchievement(int achievementId, String level, int times, int remainTimes);

    void updateCoins(int coins);

    TaskSnapshot getTaskSnapshot();

    /** Spends coins; the result comes through SdkListener.onCoinCost with the same request id. */
    void spendCoin(int requestId, int cost);

    void addTestCoin(int coins);

    void showVideoRewardDialog(JiTaskBean bean, int rewardCoins);

    void showTaskDialog(JiTaskBean bean, String text1, String text2, String text3, String text4);

    void showDoubleCoinDialog(JiTaskBean bean, String text1, String text2, String text3);

    void onPlaneLevelReached(int planeLevel, String planeName, int rewardCoins, int extra);

    void claimCheckInReward(int dayIndex);

    void handleTaskClick(JiTaskBean bean);

    void onTaskCollect(JiTaskBean bean);

    void onAchievementCollect(String achievementId);

    void openEntrance(EntranceButtonType type);

    /**
     * Both forms open the same entrance and differ only in the eventPrefix passed along.
     */
    void openEntrance(EntranceButtonType type, String eventPrefix);

    // platform pages and notifications
    void rateApp(int level);

    void sendFeedback();

    void openPrivacyPolicy();

    void openTerms();

    void scheduleNotification(String phone, String period);

    /**
     * The same as the two-argument form, with secs added.
     */
    void scheduleNotification(String phone, String period, int secs);

    void handleRequest(String request);

    void downloadWxHeadIcon(String path);

    // analytics
    void setGameLevel(int level);

    void setStatsParams(HashMap<String, String> params);

    /**
     * All seven logEvent overloads take the event type and paramString first, then optional int,
     * String or ObjectMap extras, so a caller picks the form that matches its data.
     */
    void logEvent(int type, String paramString);

    void logEvent(int type, String paramString, int param1);

    void logEvent(int type, String paramString, int param1, int param2);

    void logEvent(int type, String paramString, ObjectMap<String, Object> extras);

    void logEvent(int type, String paramString, String param1, ObjectMap<String, Object> extras);

    void logEvent(int type, String paramString, int param1, ObjectMap<String, Object> extras);

    void logEvent(int type, String paramString, int param1, int param2, ObjectMap<String, Object> extras);
}
