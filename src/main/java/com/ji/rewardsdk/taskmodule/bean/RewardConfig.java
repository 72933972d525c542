/*
 * Holds a reward amount and ratio with pending and enabled flags; only enabled can change after
 * construction.
 */
package com.ji.rewardsdk.taskmodule.bean;

/**
 * 奖励配置类
 */
public class RewardConfig {

    // 奖励数量
    private int rewardNum;
    // 奖励系数
    private double ratio;
    private boolean pending;
    private boolean enabled;

    public RewardConfig(double ratio, int rewardNum, boolean pending, boolean enabled, boolean excludeTodayProgress) {
        this.rewardNum = rewardNum;
        this.ratio = ratio;
        this.pending = pending;
        this.enabled = enabled;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public double getRatio() {
        return ratio;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPending() {
        return pending;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Leaves pending and enabled at false.
     */
    public RewardConfig(double ratio, int rewardNum) {
        this.rewardNum = rewardNum;
        this.ratio = ratio;
    }
}
