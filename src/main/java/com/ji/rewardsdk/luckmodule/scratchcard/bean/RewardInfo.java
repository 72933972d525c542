package com.ji.rewardsdk.luckmodule.scratchcard.bean;

/**
 * The cards scratched today against the day's limit.
 */
public class RewardInfo {
    private final int count;
    private final int maxCount;

    /**
     * Both values are fixed at construction.
     */
    public RewardInfo(int count, int maxCount) {
        this.count = count;
        this.maxCount = maxCount;
    }

    public int getCount() {
        return count;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
