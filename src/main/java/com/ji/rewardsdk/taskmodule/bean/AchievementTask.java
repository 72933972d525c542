/*
 * Models a one-off achievement task. Both factories build it with a reward limit of one and one
 * completion per reward, so the base Task state moves from undo to to-be-collected after one
 * finish and to done after one collect. fromJson keeps the whole JSON object so getLocalizedName
 * can later look up per-language names. create leaves that object null, so names fall back to
 * taskName. The base constructor loads persisted progress first, and legacy values may then
 * overwrite it.
 */
package com.ji.rewardsdk.taskmodule.bean;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.ji.rewardsdk.common.utils.LanguageManager;

import unnamed.LegacyDataChecker;

/**
 *  成就类型任务
 */

public class AchievementTask extends Task {

    /**
     * Raw config object used for localized name lookups; it stays null for tasks built by create.
     */
    private JSONObject data;
    String imgUndo;
    String imgDone;
    /**
     * Localized names keyed by lookup key and filled lazily; only non-empty values are stored, so
     * a missing translation is looked up again on every call.
     */
    Map<String, String> titleCache = new HashMap<>();

    private AchievementTask(String taskId, String taskName, int rewardNum, int rewardTimesLimit, int timesNeededPerReward) {
        super(taskId, taskName, rewardNum, rewardTimesLimit, timesNeededPerReward);
        // 检测是否需要从老版本进行迁移
        if (LegacyDataChecker.isMigrationNeeded() && timesCollected == 0) {
            // Migration runs only when the persisted collect count is zero, so progress already
            // recorded by this code is not overwritten; setTimesCollected also persists the
            // migrated count and recomputes state.
            setRewardNum(LegacyDataChecker.getLegacyRewardNum(taskId));
            setTimesCollected(LegacyDataChecker.getLegacyTimesCollected(taskId));
        }
    }

    public static AchievementTask fromJson(JSONObject object) {
        AchievementTask achievement = null;

        if (object != null) {
            String taskId = object.optString("task_id");
            String taskName = object.optString("task_name");
            // A missing reward_num gives -1; missing strings become empty strings.
            int rewardNum = object.optInt("reward_num", -1);
            achievement = new AchievementTask(taskId, taskName, rewardNum, 1, 1);
            achievement.data = object;
            achievement.imgUndo = object.optString("img_undo");
            achievement.imgDone = object.optString("img_done");
        }

        return achievement;
    }

    public String getImgDone() {
        return imgDone;
    }

    @Override
    public String toString() {
        return "Achievement{" +
                "taskId='" + taskId + '\'' +
                ", name='" + taskName + '\'' +
                ", imgUndo='" + imgUndo + '\'' +
                ", imgDone='" + imgDone + '\'' +
                ", rewardCount=" + rewardNum +
                '}';
    }

    public String getImgUndo() {
        return imgUndo;
    }

    public static AchievementTask create(String taskId, String taskName, int rewardNum, String imgUndo, String imgDone) {
        AchievementTask achievement = new AchievementTask(taskId, taskName, rewardNum, 1, 1);
        achievement.imgUndo = imgUndo;
        achievement.imgDone = imgDone;
        return achievement;
    }

    /**
     * For device language "en" the key is "task_name_en", checked first in the cache and then in
     * data. A null context, an empty language, absent data or an empty value all return the plain
     * taskName.
     */
    public String getLocalizedName(Context context) {
        if (context != null) {
            String deviceLanguage = LanguageManager.getSystemLanguage(context);
            if (!TextUtils.isEmpty(deviceLanguage)) {
                String key = "task_name_" + deviceLanguage;
                String cache = titleCache.get(key);
                if (!TextUtils.isEmpty(cache)) {
                    return cache;
                } else if (data != null) {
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
}
