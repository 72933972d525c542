/*
 * Holds a daily reward goal as a target count and a reward type code; DailyRewardView treats type
 * 400 as the big reward.
 */
package com.ji.rewardsdk.luckmodule.turntable.bean;

public class DailyRewardConfig {
    private int targetCount;
    private int rewardType;

    public DailyRewardConfig(int target, int currentCount, int rewardType) {
        targetCount = target;
        this.rewardType = rewardType;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public int getRewardType() {
        return rewardType;
    }
}
