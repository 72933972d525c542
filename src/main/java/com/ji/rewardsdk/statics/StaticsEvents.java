/*
 * Turns user actions in reward features (gold rewards, check-in, turntable, red packets, scratch
 * cards, withdrawals, download tasks) into analytics events. Almost every report method gets a
 * fresh event from getEvent, attaches values under "eb_key1" or "eb_key2", and calls report. Many
 * of these values are a snapshot of the current coin balance from AdManager. Configuration-driven
 * reporting has two paths: reportWithConfig flattens an AdSlotConfig into sendEvent's eb_key
 * fields, while sendWithConfig builds an ext_key map with buildParams and hands it to AdLoader for
 * one slot. The synchronized methods lock on the class, so concurrent sendEvent and sendMap calls
 * do not interleave.
 */
package com.ji.rewardsdk.statics;

import android.text.TextUtils;

import com.ji.rewardsdk.taskmodule.bean.LinkTask;
import com.calrero.ads.AdSystem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdLoader;
import unnamed.AdSlotConfig;
import unnamed.Analytics;
import unnamed.AnalyticsEvent;
import unnamed.AdManager;

public class StaticsEvents {

    /**
     * The eight methods in this group have empty bodies, so calling them records nothing.
     */
    public static void placeholderNoArg() {
    }
    public static void placeholderIntInt(int first, int second) {
    }
    public static void placeholderIntIntSecond(int first, int second) {
    }
    public static void placeholderInt(int value) {
    }
    public static void onGuideShow(int value) {
    }
    public static void onGuideClick(int value) {
    }
    public static void placeholderIntFourth(int value) {
    }
    public static void placeholderBoolean(boolean enabled) {
    }

    /**
     * Returns silently for a null config. The prefix is joined only when both it and the key are
     * non-empty, so prefix "ji_" with key "3" yields "ji_3", while an empty prefix leaves "3". The
     * event name becomes sendEvent's first argument, the joined key its eb_key1 value and the
     * sub-key its eb_key2 value; sendEvent drops the whole event if eventName is empty.
     */
    public static void reportWithConfig(String eventName, AdSlotConfig config) {
        if (config == null) {
            return;
        }
        String ebKey1 = config.getKey();
        String prefix = config.getPrefix();
        ebKey1 = (!TextUtils.isEmpty(ebKey1) && !TextUtils.isEmpty(prefix)) ? prefix + ebKey1 : ebKey1;
        String ebKey2 = config.getSubKey();
        Map<String, String> parms = config.getParams();
        StaticsEvents.sendEvent(eventName, ebKey1, ebKey2, parms);
    }

    public static void reportGeneralGoldReward(int num, String goldType) {
        getEvent("general_gold_reward")
                .put("eb_key1", num)
                .put("eb_key2", goldType)
                .report();
    }

    public static void reportAchievementGoldReward(int num, String taskName) {
        getEvent("achievement_gold_reward")
                .put("eb_key1", num)
                .put("eb_key2", taskName)
                .report();
    }

    public static void reportGeneralGoldRewardDouble(long gold, String type) {
        getEvent("general_gold_reward_double")
                .put("eb_key1", gold)
                .put("eb_key2", type)
                .report();
    }

    /**
     * Unlike the enter events below, the balance here goes under eb_key2 and eb_key1 stays unset.
     */
    public static void reportGoldExtractShow(){
        long nowCoins = AdManager.getInstance().getCoins();
        getEvent("gold_extract_show")
                .put("eb_key2",nowCoins)
                .report();
    }

    public static void reportGoldEnterClick(){
        long nowCoins = AdManager.getInstance().getCoins();
        getEvent("gold_enter_click")
                .put("eb_key1",nowCoins)
                .report();
    }

    public static void reportGoldEnterMove(){
        long nowCoins = AdManager.getInstance().getCoins();
        getEvent("gold_enter_move")
                .put("eb_key1",nowCoins)
                .report();
    }

    public static void reportLuckyGoldRandomVideoShow() {
        long gold = AdManager.getInstance().getCoins();
        getEvent("luckygold_radom_vedio_show")
                .put("eb_key1", gold)
                .report();
    }

    public static void reportLuckyGoldSubtimeClick() {
        long gold = AdManager.getInstance().getCoins();
        getEvent("luckygold_subtime_click")
                .put("eb_key1", gold)
                .report();
    }

    public static void reportWithdrawPaypalShow(String type) {
        getEvent("c_withdraw_paypal_show")
                .setEbKey1(type)
                .report();
    }

    /**
     * The ad counters are sent as strings; AdSystem.getInstance() and its recorder must be available
     * when this runs.
     */
    public static void reportWithdraw(String type) {
        // Each counter is read from the show recorder at call time, and the empty-string
        // concatenation turns it into text because the map holds String values.
        Map<String, String> parms = new HashMap<>();
        parms.put("video_times", "" + AdSystem.getInstance().getShowRecorder().getVideoTimes());
        parms.put("native_times", "" + AdSystem.getInstance().getShowRecorder().getNativeTimes());
        parms.put("full_times", "" + AdSystem.getInstance().getShowRecorder().getFullTimes());
        parms.put("banner_times", "" + AdSystem.getInstance().getShowRecorder().getBannerTimes());
        // The ad-type counters are merged in after eb_key1, so they travel as extra fields of the
        // same c_withdraw event.
        getEvent("c_withdraw")
                .setEbKey1(type)
                .putAll(parms)
                .report();
    }

    public static void reportScratchClickIcon(String num) {
        getEvent("scratch_click_icon")
                .put("eb_key1", num)
                .report();
    }

    public static void reportScratchGoldReward(int num, int banlance) {
        getEvent("scratch_gold_reward")
                .put("eb_key1", num)
                .put("eb_key2", banlance)
                .report();
    }

    /**
     * eb_key2 encodes the video flag as 2 when a video is shown and 1 otherwise. The close and
     * double-click events use the same encoding, so day 3 with video reports eb_key1=3, eb_key2=2.
     */
    public static void reportCheckInShow(boolean showVideo, int day) {
        getEvent("check_in_show")
                .put("eb_key1", day)
                .put("eb_key2", showVideo ? 2 : 1)
                .report();
    }

    public static void reportCheckInClose(boolean showVideo, int day) {
        getEvent("check_in_close")
                .put("eb_key1", day)
                .put("eb_key2", showVideo ? 2 : 1)
                .report();

    }

    public static void reportCheckInDoubleClick(boolean showVideo, int day) {
        getEvent("check_in_double_click")
                .put("eb_key1", day)
                .put("eb_key2", showVideo ? 2 : 1)
                .report();
    }

    /**
     * Here the mapping runs the other way from check-in: automatic mode sends 1 and manual sends
     * 2.
     */
    public static void reportTurntableAutomaticSwitch(boolean isAuto) {
        getEvent("turntable_click_automatic_switch")
                .put("eb_key1", isAuto ? 1 : 2)
                .report();
    }

    public static void reportRewardActivityTask(String taskName) {
        getEvent("reward_activity_task")
                .put("eb_key1", taskName)
                .report();
    }

    public static void reportCloseRewardActivityTask(String taskName) {
        getEvent("close_reward_activity_task")
                .put("eb_key1", taskName)
                .report();
    }

    /**
     * eb_key1 is the current coin balance and eb_key2 the caller's count; the close and click
     * variants below send the same pair.
     */
    public static void reportRedPacketShow(int num) {
        long gold = AdManager.getInstance().getCoins();
        getEvent("red_packet_show")
                .put("eb_key1", gold)
                .put("eb_key2", num)
                .report();
    }

    public static void reportRedPacketClose(int num) {
        long gold = AdManager.getInstance().getCoins();
        getEvent("red_packet_close")
                .put("eb_key1", gold)
                .put("eb_key2", num)
                .report();
    }

    public static void reportRedPacketClick(int num) {
        long gold = AdManager.getInstance().getCoins();
        getEvent("red_packet_click")
                .put("eb_key1", gold)
                .put("eb_key2", num)
                .report();
    }

    public static void reportRedPacketReward() {
        long gold = AdManager.getInstance().getCoins();
        getEvent("red_packet_reward")
                .put("eb_key1", gold)
                .report();
    }

    public static void reportRedPacketRewardClose() {
        long gold = AdManager.getInstance().getCoins();
        getEvent("red_packet_reward_close")
                .put("eb_key1", gold)
                .report();
    }

    public static void reportCheckinGoldReward(int gold, int day) {
        getEvent("checkin_gold_reward")
                .put("eb_key1", gold)
                .put("eb_key2", day)
                .report();
    }


    public static void reportCheckinGoldRewardDouble(long gold, int day) {
        getEvent("checkin_gold_reward_double")
                .put("eb_key1", gold)
                .put("eb_key2", day)
                .report();
    }

    public static void reportTurntableClickIcon(int type) {
        getEvent("turntable_click_icon")
                .put("eb_key1", type)
                .report();
    }

    public static void reportTurntableClickSubpageIcon(int type) {
        getEvent("turntable_click_subpage_icon")
                .put("eb_key1", type)
                .report();
    }

    public static void reportTurntableGoldReward(int day, int num) {
        getEvent("turntable_gold_reward")
                .put("eb_key1", day)
                .put("eb_key2", num)
                .report();
    }

    /**
     * Combines the caller-supplied coins text (eb_key1), the live balance from AdManager (eb_key2)
     * and the same four ad-show counters that reportWithdraw sends.
     */
    public static void reportCoinsNumber(String coins) {
        long gold = AdManager.getInstance().getCoins();
        Map<String, String> parms = new HashMap<>();
        parms.put("video_times", "" + AdSystem.getInstance().getShowRecorder().getVideoTimes());
        parms.put("native_times", "" + AdSystem.getInstance().getShowRecorder().getNativeTimes());
        parms.put("full_times", "" + AdSystem.getInstance().getShowRecorder().getFullTimes());
        parms.put("banner_times", "" + AdSystem.getInstance().getShowRecorder().getBannerTimes());
        getEvent("coins_number")
                .setEbKey1(coins)
                .setEbKey2(gold)
                .putAll(parms)
                .report();
    }

    /**
     * Pairs the balance the caller recorded earlier with the balance now, so the change can be
     * computed from one event: a start of 1000 and a current 1200 give +200.
     */
    public static void reportGoldExit(long startGold) {
        long gold = AdManager.getInstance().getCoins();
        getEvent("gold_exit")
                .put("eb_key1", startGold)
                .put("eb_key2", gold)
                .report();
    }

    public static void reportGoldExtractClick(double money, String type) {
        getEvent("gold_extract_click")
                .put("eb_key1", money)
                .put("eb_key2", type)
                .report();
    }

    /**
     * A null task is reported with an empty task name rather than failing; the other download and
     * install events below do the same.
     */
    public static void reportDrTaskDownloadY(LinkTask task) {
        getEvent("app_dr_task_download_y")
                .put("eb_key1", task == null ? "" : task.getTaskName())
                .report();
    }

    public static void reportDrTaskInstallN(LinkTask task, String reason) {
        getEvent("app_dr_task_install_n")
                .put("eb_key1", task == null ? "" : task.getTaskName())
                .put("eb_key2", reason)
                .report();
    }

    public static void reportDrTaskInstallY(LinkTask task) {
        getEvent("app_dr_task_install_y")
                .put("eb_key1", task == null ? "" : task.getTaskName())
                .report();
    }

    public static void reportDrTaskDownloadN(LinkTask task, String reason) {
        getEvent("app_dr_task_download_n")
                .put("eb_key1", task == null ? "" : task.getTaskName())
                .put("eb_key2", reason)
                .report();
    }

    public static void reportDrTaskDetailShow(List<LinkTask> linkTaskList) {
        getEvent("app_dr_task_detail_show")
                .put("eb_key1", joinTaskNames(linkTaskList))
                .report();
    }

    public static void reportDrTaskDetailClick(LinkTask task, int position) {
        getEvent("app_dr_task_detail_click")
                .put("eb_key1", task == null ? "" : task.getTaskName())
                .put("eb_key1", position)
                .report();
    }

    public static void reportDrTaskDetailPShow(LinkTask task) {
        getEvent("app_dr_task_detail_p_show")
                .put("eb_key1", task == null ? "" : task.getTaskName())
                .report();
    }

    public static void reportDrTaskDetailPY() {
        getEvent("app_dr_task_detail_p_y").report();
    }

    public static void reportDrTaskDetailPN() {
        getEvent("app_dr_task_detail_p_n").report();
    }

    /**
     * Appends a space after each name, so tasks named "A" and "B" give "A B ". Null or empty lists
     * give "", and every element must be non-null because getTaskName is called on it.
     */
    private static String joinTaskNames(List<LinkTask> taskList) {
        StringBuilder names = new StringBuilder();
        if (taskList == null || taskList.isEmpty()) {
            return "";
        }
        for (LinkTask task : taskList) {
            names.append(task.getTaskName()).append(" ");
        }
        return names.toString();
    }

    /**
     * eb_key1 is the balance at the click and eb_key2 the task name; the achievement variant puts
     * a list position in eb_key2 instead.
     */
    public static void reportGeneralTaskClick(String taskName) {
        long gold = AdManager.getInstance().getCoins();
        getEvent("general_task_click")
                .put("eb_key1", gold)
                .put("eb_key2", taskName)
                .report();
    }

    public static void reportAchievementTaskClick(int position) {
        long gold = AdManager.getInstance().getCoins();
        getEvent("achievement_task_click")
                .put("eb_key1", gold)
                .put("eb_key2", position)
                .report();
    }

    /**
     * Falls back to creating the Analytics singleton from AdManager's context when none exists
     * yet, so reporting works even if nothing else has set it up. Every call returns a new event,
     * which the callers here fill and report once.
     */
    public static AnalyticsEvent getEvent(String eventName) {
        Analytics ajpAnalytics = Analytics.getInstance();
        if (ajpAnalytics == null) {
            ajpAnalytics = Analytics.createInstance(AdManager.getContext());
        }
        return ajpAnalytics.newEvent(eventName);
    }

    /**
     * Here ebKey1 is the event name, subKey1 the eb_key1 value and ebKey2 the eb_key2 value. An
     * empty event name aborts before any event is created, empty values are simply left off, and
     * the extra params are added after the two keys.
     */
    public static synchronized void sendEvent(String ebKey1, String subKey1,
                                              String ebKey2, Map<String, String> parms) {
        if (TextUtils.isEmpty(ebKey1)) {
            return;
        }
        AnalyticsEvent ajpEvent = getEvent(ebKey1);
        if (!TextUtils.isEmpty(subKey1)) {
            ajpEvent.put("eb_key1", subKey1);
        }

        if (!TextUtils.isEmpty(ebKey2)) {
            ajpEvent.put("eb_key2", ebKey2);
        }

        if (parms != null && !parms.isEmpty()) {
            for (Map.Entry<String, String> currEntry : parms.entrySet()) {
                ajpEvent.put(currEntry.getKey(), currEntry.getValue());
            }
        }
        ajpEvent.report();
    }

    /**
     * Builds the ext_key map from the config and sends it through AdLoader to the given slot; a
     * null config yields a null map, which is passed on as is.
     */
    public static synchronized void sendWithConfig(int slotId, AdSlotConfig adSlotConfig) {
        sendMap(slotId, buildParams(adSlotConfig));
    }

    public static synchronized void sendMap(int slotId, Map<String, Object> parms) {
        AdLoader.getInstance().forSlot(slotId).send(parms);
    }

    /**
     * Returns null for a null config, otherwise a new map that may be empty.
     */
    public static synchronized Map<String, Object> buildParams(AdSlotConfig adSlotConfig) {
        if (adSlotConfig == null) {
            return null;
        }

        // 需要上报的 parms 组装
        Map<String, Object> parms = new HashMap<>();
        String ebKey1 = adSlotConfig.getKey();
        String prefix = adSlotConfig.getPrefix();
        // ext_key1 gets the prefix only when both are non-empty, matching reportWithConfig; an
        // empty key leaves ext_key1 absent even when a prefix exists.
        if (!TextUtils.isEmpty(ebKey1)) {
            if (!TextUtils.isEmpty(prefix)) {
                parms.put("ext_key1", prefix + ebKey1);
            } else {
                parms.put("ext_key1", ebKey1);
            }
        }

        String ebKey2 = adSlotConfig.getSubKey();
        if (!TextUtils.isEmpty(ebKey2)) {
            parms.put("ext_key2", ebKey2);
        }

        Map<String, String> adSlotParms = adSlotConfig.getParams();
        if (adSlotParms != null && !adSlotParms.isEmpty()) {
            for (Map.Entry<String, String> currEntry : adSlotParms.entrySet()) {
                String tempEbKey = currEntry.getKey();
                // Config params with empty keys or keys starting with "ext_key" are dropped, so
                // they cannot overwrite ext_key1 or ext_key2 or add new ext_key entries;
                // {"ext_key3":"x","a":"b"} contributes only a=b.
                if (TextUtils.isEmpty(tempEbKey) || tempEbKey.startsWith("ext_key")) {
                    continue;
                }
                parms.put(currEntry.getKey(), currEntry.getValue());
            }
        }
        return parms;
    }
}
