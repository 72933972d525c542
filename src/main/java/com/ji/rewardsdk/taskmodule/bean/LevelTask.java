/*
 * A Task carrying a level number that only create sets; the protected constructor leaves it 0, and
 * it is not persisted.
 */
package com.ji.rewardsdk.taskmodule.bean;

/**
 * 等级任务
 */

public class LevelTask extends Task {

    private int level;

    protected LevelTask(String taskId, String taskName, int rewardNum, int rewardTimesLimit, int timesNeededPerReward) {
        super(taskId, taskName, rewardNum, rewardTimesLimit, timesNeededPerReward);
    }

    public static LevelTask create(String taskId, String taskName, int rewardNum, int rewardTimesLimit, int timesNeededPerReward, int level) {
        LevelTask task = new LevelTask(taskId, taskName, rewardNum, rewardTimesLimit, timesNeededPerReward);
        task.level = level;
        return task;
    }

    public int getLevel() {
        return level;
    }
}
