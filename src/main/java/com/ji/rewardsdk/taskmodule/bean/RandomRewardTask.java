/*
 * A Task whose reward amount is drawn at random from an inclusive range, once at creation and
 * again on every reset. initialRewardNum keeps the first draw while rewardNum changes.
 * enforceReward is set from outside and cleared by reset.
 */
package com.ji.rewardsdk.taskmodule.bean;

import java.util.Random;

// 每次完成奖励数量随机的任务

public class RandomRewardTask extends Task {

    /**
     * Bounds belong to each instance: create sets them for the new task, and reset uses that
     * task's values.
     */
    private int minReward;
    private int maxReward;
    // 是否强制领取奖励
    private boolean enforceReward;

    protected RandomRewardTask(String taskId, String taskName, int rewardNum, int rewardTimesLimit, int timesNeededPerReward) {
        super(taskId, taskName, rewardNum, rewardTimesLimit, timesNeededPerReward);
    }

    public static RandomRewardTask create(String taskId, String taskName, int minReward, int maxReward, int rewardTimesLimit, int timesNeededPerReward) {
        // The amount is drawn before construction because the base constructor takes it; the
        // bounds are stored afterwards so reset can redraw.
        int rewardNum = randomReward(minReward, maxReward);
        RandomRewardTask task = new RandomRewardTask(taskId, taskName, rewardNum, rewardTimesLimit, timesNeededPerReward);
        task.minReward = minReward;
        task.maxReward = maxReward;
        return task;
    }

    private static int randomReward(int minReward, int maxReward) {
        // Inclusive range: min 5 and max 10 give nextInt(6), so 0..5 plus 5 yields 5..10. A max
        // below the min makes nextInt throw IllegalArgumentException.
        return new Random().nextInt(maxReward - minReward + 1) + minReward;
    }

    private int randomReward() {
        return new Random().nextInt(maxReward - minReward + 1) + minReward;
    }

    @Override
    public void reset() {
        // super.reset clears and persists the counters first; the new amount is only held in
        // memory.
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
