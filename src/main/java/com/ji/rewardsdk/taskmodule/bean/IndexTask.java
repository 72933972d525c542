/*
 * A Task with a fixed integer index given at creation; the index is not persisted like the base
 * counters, and toString appends it.
 */
package com.ji.rewardsdk.taskmodule.bean;

/**
 * 带序号的任务
 */

public class IndexTask extends Task {

    private int index;

    protected IndexTask(String taskId, String taskName, int rewardNum, int rewardTimesLimit, int timesNeededPerReward, int index) {
        super(taskId, taskName, rewardNum, rewardTimesLimit, timesNeededPerReward);
        this.index = index;
    }

    public static IndexTask create(String taskId, String taskName, int rewardNum, int rewardTimesLimit, int timesNeededPerReward, int index) {
        return new IndexTask(taskId, taskName, rewardNum, rewardTimesLimit, timesNeededPerReward, index);
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return super.toString() + "--index:" + index;
    }
}
