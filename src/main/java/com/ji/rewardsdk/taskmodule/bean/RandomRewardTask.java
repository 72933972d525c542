package com.ji.rewardsdk.taskmodule.bean;

import java.util.Random;

// 每次完成奖励数量随机的任务

public class RandomRewardTask extends Task {

    /**
     * Bounds are static: every create call overwrites them for all instances, and reset uses the
     * latest values.
     */
    private static int minReward;
    private static int maxReward;
    // 是否强制领取奖励
    private boolean enforceReward;

    protected RandomRewardTask(String taskId, String taskName, int rewardNum, int rewardTimesLimit, int timesNeededPerReward) {
        super(taskId, taskName, rewardNum, rewardTimesLimit, timesNeededPerReward);
    }

    /**
     * The initial reward is drawn before construction, uniformly in minReward..maxReward
     * inclusive.
     */
    public static RandomRewardTask create(String taskId, String taskName, int minReward, int maxReward, int rewardTimesLimit, int timesNeededPerReward) {
        RandomRewardTask.minReward = minReward;
        RandomRewardTask.maxReward = maxReward;
        int rewardNum = randomReward();
        RandomRewardTask task = new RandomRewardTask(taskId, taskName, rewardNum, rewardTimesLimit, timesNeededPerReward);
        return task;
    }

    private static int randomReward() {
        // Needs maxReward >= minReward; otherwise nextInt throws. With 5 and 10, the result is 5
        // to 10.
        return new Random().nextInt(maxReward - minReward + 1) + minReward;
    }

    /**
     * Each reset draws a new reward and clears the enforce flag.
     */
    @Override
    public void reset() {
        super.reset();
        rewardNum = randomReward();
        enforceReward = false;
    }

    public boolean isEnforceReward() {
        return enforceReward;
    }

    @Override
    public String toString() {
        return super.toString() + "--isEnforceReward:" + enforceReward;
    }

    public void setEnforceReward(boolean enforceReward) {
        this.enforceReward = enforceReward;
    }
}
