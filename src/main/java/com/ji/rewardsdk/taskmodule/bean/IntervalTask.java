/*
 * Models a repeatable task whose reward becomes collectable again only after an interval, built
 * from config JSON. fromJson reads limits, reward, display flags and reward_interval (minutes,
 * stored as milliseconds) after the base Task has loaded persisted progress. getRemainingSeconds
 * then measures time from the persisted last collect time. Localized title and subtitle are read
 * from the kept JSON object per device language and cached. A force-invalid flag is read from
 * prefs per taskId at construction.
 */
package com.ji.rewardsdk.taskmodule.bean;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.common.utils.LanguageManager;

import unnamed.LegacyDataChecker;
import unnamed.PrefStore;

/**
 * 带领取间隔的周期任务
 */

public class IntervalTask extends Task {

    /**
     * Config object kept for localized title and subtitle lookups.
     */
    private JSONObject data;
    String subTitle;
    String img;
    //时间间隔 milliseconds
    long rewardInterval;
    // 是否需要重置
    boolean needReset;
    /**
     * When true and no collect time was ever stored, fromJson stamps the current server time, so
     * the first interval counts from when the task was first loaded.
     */
    boolean firstRefresh;
    // 任务是否需要去除今日进度
    boolean excludeTodayProgress = false;
    // 是否在任务列表中显示
    boolean showInTaskList = true;

    /**
     * Pref key "force_invalid_task_" plus taskId; it is keyed by id, while the base counters are
     * keyed by name.
     */
    String forceInvalidKey;
    // 任务是否被强制失效
    boolean forceInvalid;

    Map<String, String> titleCache;
    Map<String, String> subTitleCache;

    protected IntervalTask(String taskId, String taskName, int rewardNum, int rewardTimesLimit, int timesNeededPerReward) {
        super(taskId, taskName, rewardNum, rewardTimesLimit, timesNeededPerReward);
        // 手动设置上次领取时间
        if (firstRefresh && taskRewardCollectAt == 0 && rewardInterval > 0) {
            taskRewardCollectAt = CommonUtils.getServerTime();
            PrefStore.putLong(collectTimeKey, taskRewardCollectAt);
        }
        forceInvalidKey = "force_invalid_task_" + taskId;
        // Read once here; a later change to the stored flag is not seen by this instance.
        this.forceInvalid = PrefStore.getBoolean(forceInvalidKey, false);
        titleCache = new HashMap<>();
        subTitleCache = new HashMap<>();
        // 检测是否需要从老版本进行迁移
        if (LegacyDataChecker.isMigrationNeeded() && timesCollected == 0
                && (TextUtils.equals(taskId, "new_user_reward")
                || TextUtils.equals(taskId, "open_calendar_remind_reward"))) {
            // Only the two listed ids migrate, and only when no collect count has been persisted
            // yet.
            setTimesCollected(LegacyDataChecker.getLegacyIntervalTimesCollected(taskId));
        }
    }

    public static IntervalTask fromJson(JSONObject object) {
        IntervalTask task = null;

        if (object != null) {
            String taskId = object.optString("task_id");
            String taskName = object.optString("task_name");
            // Defaults: count_limit 1, times_needed -1, reward_num -1.
            int taskTimesLimit = object.optInt("count_limit", 1);
            int times = object.optInt("times_needed", -1);
            int reward = object.optInt("reward_num", -1);
            task = new IntervalTask(taskId, taskName, reward, taskTimesLimit, times);
            task.data = object;

            task.subTitle = object.optString("sub_title");
            task.img = object.optString("img");
            task.rewardInterval = object.optInt("reward_interval", 0);
            // Minutes to milliseconds: 30 becomes 1,800,000; 0 means no interval.
            task.rewardInterval *= 60 * 1000;
            task.showInTaskList = object.optBoolean("show_in_task_list", true);
            task.excludeTodayProgress = object.optBoolean("exclude_today_progress", false);
            task.firstRefresh = object.optBoolean("first_refresh", false);
            // needReset defaults to true when the key is absent.
            task.needReset = object.optBoolean("need_reset", true);
            // 手动设置上次领取时间
            if (task.firstRefresh && task.taskRewardCollectAt == 0 && task.rewardInterval > 0) {
                // Persisting the stamp means later loads find a non-zero collect time and keep the
                // original start instead of restamping.
                task.taskRewardCollectAt = CommonUtils.getServerTime();
                PrefStore.putLong(task.collectTimeKey, task.taskRewardCollectAt);
            }
        }

        return task;
    }

    public boolean isShowInTaskList() {
        return showInTaskList;
    }

    /**
     * Same lookup as the subtitle: "task_name_" plus the device language, checked in the cache
     * then in data, falling back to taskName.
     */
    public String getLocalizedName(Context context) {
        if (context != null) {
            String deviceLanguage = LanguageManager.getSystemLanguage(context);
            if (!TextUtils.isEmpty(deviceLanguage)) {
                String key = "task_name_" + deviceLanguage;
                String cache = titleCache.get(key);
                if (!TextUtils.isEmpty(cache)) {
                    return cache;
                } else {
                    String l1RewardTitle = data.optString(key);
                    if (!TextUtils.isEmpty(l1RewardTitle)){
                        titleCache.put(key, l1RewardTitle);
                        return l1RewardTitle;
                    }
                }
            }
        }

        return super.getTaskName();
    }

    public String getImg() {
        return img;
    }

    @Override
    public String toString() {
        return super.toString()  + ", subTitle='" + subTitle + '\'' +
                ", img='" + img + '\'' +
                ", rewardInterval=" + rewardInterval +
                ", excludeTodayProgress=" + excludeTodayProgress +
                ", showInTaskList=" + showInTaskList +
                ", needReset=" + needReset +
                '}';
    }

    /**
     * With an interval of 1,800,000 ms and a collect 600,000 ms ago this gives 1200. After the
     * interval has passed the value goes negative: 2,400,000 ms ago gives -600. The absolute
     * difference counts a collect time ahead of server time the same as one behind it.
     */
    public long getRemainingSeconds() {
        if (rewardInterval <= 0) {
            return 0;
        }

        long passed = Math.abs(CommonUtils.getServerTime() - taskRewardCollectAt);
        return (rewardInterval - passed) / 1000;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean hasRewardInterval() {
        return rewardInterval > 0;
    }

    public boolean isExcludeTodayProgress() {
        return excludeTodayProgress;
    }

    public boolean isForceInvalid() {
        return forceInvalid;
    }

    public boolean isNeedReset() {
        return needReset;
    }

    /**
     * Key is "sub_title_" plus the device language; the fallback is the plain sub_title value.
     */
    public String getLocalizedSubTitle(Context context) {
        if (context != null) {
            String deviceLanguage = LanguageManager.getSystemLanguage(context);
            if (!TextUtils.isEmpty(deviceLanguage)) {
                String key = "sub_title_" + deviceLanguage;
                String cache = subTitleCache.get(key);
                if (!TextUtils.isEmpty(cache)) {
                    return cache;
                } else {
                    String l1RewardTitle = data.optString(key);
                    if (!TextUtils.isEmpty(l1RewardTitle)){
                        subTitleCache.put(key, l1RewardTitle);
                        return l1RewardTitle;
                    }
                }
            }
        }

        return subTitle;
    }
}
