/*
 * Models a task that points the user to a URL or package, parsed from config JSON. fromJson reads
 * the fields once, and getters expose them; displayType is the exception and is written only by
 * setDisplayType.
 */
package com.ji.rewardsdk.taskmodule.bean;

import org.json.JSONObject;

/**
 * 链接导流任务
 */

public class LinkTask extends Task {

    String subTitle;
    String img;
    String url;
    String pkgName;
    String secondTitle;
    /**
     * Stays 0 until setDisplayType is called.
     */
    int displayType;

    protected LinkTask(String taskId, String taskName, int rewardNum, int rewardTimesLimit, int timesNeededPerReward) {
        super(taskId, taskName, rewardNum, rewardTimesLimit, timesNeededPerReward);
    }

    /**
     * Null input returns null. Missing strings become empty strings, count_limit and times_needed
     * default to 1, and reward_num defaults to -1.
     */
    public static LinkTask fromJson(JSONObject object) {
        LinkTask task = null;
        if (object != null) {
            String taskId = object.optString("task_id");
            String taskName = object.optString("task_name");
            int limit = object.optInt("count_limit", 1);
            int neededPerReward = object.optInt("times_needed", 1);
            int reward = object.optInt("reward_num", -1);
            task = new LinkTask(taskId, taskName, reward, limit, neededPerReward);
            task.subTitle = object.optString("sub_title");
            task.img = object.optString("img");
            task.url = object.optString("url");
            task.pkgName = object.optString("pkg_name");
            task.secondTitle = object.optString("second_title");
        }
        return task;
    }

    public String getImg() {
        return img;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
}
