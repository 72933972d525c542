/*
 * Reads a per-day count and reward cap; the JSON constructor takes daily_count and daily_reward,
 * each defaulting to 0 when absent.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.bean;

import org.json.JSONObject;

/**
 * 奖励每日次数 和 上限
 */
public class DailyLimit {

    public DailyLimit(int dailyCount, int dailyReward) {

    }

    public DailyLimit(JSONObject jsonObject) {
        if (jsonObject != null) {
            int dailyCount = jsonObject.optInt("daily_count", 0);
            int dailyReward = jsonObject.optInt("daily_reward", 0);
        }
    }
}
