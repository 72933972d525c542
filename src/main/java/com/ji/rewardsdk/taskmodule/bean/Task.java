/*
 * Base task holding completion and collection counters persisted in PrefStore, plus a derived
 * state code. The constructor builds four pref keys from taskName, loads the counters and times,
 * and derives the state. Each setter or increment that changes a counter writes it back and
 * recomputes the state. Codes 0, 1 and 2 mean undo, to be collected and done, and done sticks
 * until reset. Subclass fields are assigned after this constructor returns, so nothing here can
 * see them.
 */
package com.ji.rewardsdk.taskmodule.bean;

import com.ji.rewardsdk.common.utils.CommonUtils;

import unnamed.PrefStore;

/**
 * 任务
 * taskId   : 每个任务对应一个唯一的id,用于区分各个任务
 * taskName : 任务名称,用于显示任务详情
 * rewardNum: 完成任务可以获得的奖励
 * rewardTimesLimit: 任务完成可以获取多次,限制最多获取的次数
 * timesNeededPerReward: 达成一次任务需要完成的次数
 * taskFinishAt    : 任务完成时的时间点
 * taskRewardCollectAt: 任务获取奖励的时间点
 *
 */

public class Task {
    //                    平台任务 ID task_id
    protected String taskId;
    //                    平台任务 名称task_name
    protected String taskName;
    //                    平台任务 每次完成赠送金币数量 reward_num
    protected int rewardNum;
    // 初始奖励数量
    protected int initialRewardNum;
    //                    平台任务 可以完成的次数 count_limit
    protected int rewardTimesLimit;
    //                    平台任务 每达成多少次任务给予一次奖励 times_needed
    protected int timesNeededPerReward;
    //                    平台任务已经完成的次数
    protected int timesFinished;
    //任务 0:未完成 1:完成但未领取 2:完成且已经领取
    protected int state;
    //                    平台任务已经领取的次数
    protected int timesCollected;
    /**
     * Keys are built from taskName, not taskId, so tasks sharing a name share stored progress.
     */
    protected String taskKey;
    protected String collectKey;
    protected String taskTimeKey;
    protected String collectTimeKey;
    //                    平台任务 完成平台任务的时间
    protected long taskFinishAt;
    //                    平台任务 领取平台任务的时间
    protected long taskRewardCollectAt;

    protected Task(String taskId, String taskName, int rewardNum, int rewardTimesLimit, int timesNeededPerReward) {
        this.taskId = taskId;
        this.taskName = taskName;
        this.rewardNum = rewardNum;
        // Keeps the amount given at construction; setRewardNum and later subclass changes leave it
        // as it was.
        initialRewardNum = rewardNum;
        this.rewardTimesLimit = rewardTimesLimit;
        this.timesNeededPerReward = timesNeededPerReward;

        this.taskKey = "task_prefix_" + taskName;
        this.collectKey = "collect_prefix_" + taskName;
        this.taskTimeKey = "task_time_prefix_" + taskName;
        this.collectTimeKey = "collect_time_prefix_" + taskName;

        // Keys never written read as 0, so a new task starts in the undo state.
        this.timesFinished = PrefStore.getInt(taskKey, 0);
        this.timesCollected = PrefStore.getInt(collectKey, 0);
        this.taskFinishAt = PrefStore.getLong(taskTimeKey, 0L);
        this.taskRewardCollectAt = PrefStore.getLong(collectTimeKey, 0L);

        refreshState();
    }

    /**
     * Held in memory only, unlike the counters.
     */
    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setTimesCollected(int timesCollected) {
        this.timesCollected = timesCollected;
        PrefStore.putInt(this.collectKey, this.timesCollected);
        refreshState();
    }

    public int getInitialRewardNum() {
        return initialRewardNum;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getRewardTimesLimit() {
        return rewardTimesLimit;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public long getTaskRewardCollectAt() {
        return taskRewardCollectAt;
    }

    public int getTimesCollected() {
        return this.timesCollected;
    }

    public int getTimesFinished() {
        return this.timesFinished;
    }

    public int getTimesNeededPerReward() {
        return timesNeededPerReward;
    }

    public void setTimesFinished(int timesFinished) {
        this.timesFinished = timesFinished;
        PrefStore.putInt(taskKey, this.timesFinished);
        refreshState();
    }

    public void setTimesNeededPerReward(int timesNeededPerReward) {
        // Does not recompute state; the new value takes effect at the next refresh.
        this.timesNeededPerReward = timesNeededPerReward;
    }

    public void setTaskRewardCollectAt(long taskRewardCollectAt) {
        this.taskRewardCollectAt = taskRewardCollectAt;
        PrefStore.putLong(collectTimeKey, this.taskRewardCollectAt);
        refreshState();
    }

    /**
     * Capped at timesNeededPerReward: with 3 needed, a fourth call does nothing until reset or
     * setTimesFinished lowers the count. Each counted call also records the server finish time.
     */
    public void incrementTimesFinished() {
        if (this.timesFinished < this.timesNeededPerReward) {
            this.timesFinished++;
            PrefStore.putInt(taskKey, this.timesFinished);
            this.taskFinishAt = CommonUtils.getServerTime();
            PrefStore.putLong(taskTimeKey, this.taskFinishAt);
            refreshState();
        }
    }

    /**
     * timesFinished is left as it is; the collect time goes through the setter, which persists it
     * and recomputes state.
     */
    public void incrementTimesCollected() {
        this.timesCollected++;
        PrefStore.putInt(collectKey, this.timesCollected);
        setTaskRewardCollectAt(CommonUtils.getServerTime());
    }

    public boolean isDone() {
        return state == 2;
    }

    public boolean isUndo() {
        return state == 0;
    }

    public boolean isToBeCollected() {
        return state == 1;
    }

    /**
     * With limit 2 and 1 needed: finished 1 and collected 0 gives state 1, collected 1 still gives
     * 1 because finished stays 1, and collected 2 gives 2, which then stays.
     */
    public void refreshState() {
        // 保护，DONE 为终止走向状态
        if (isDone()) return;
        // 预置为 UNDO
        markUndo();
        // timesCollected 若不小于 rewardTimesLimit，直接标记 DONE
        if (timesCollected >= rewardTimesLimit) {
            markDone();
            // timesFinished 若不小于 timesNeededPerReward，则暂时需要收集
        } else if (timesFinished >= timesNeededPerReward) {
            markToBeCollected();
        }
    }

    public void reset() {
        timesFinished = 0;
        PrefStore.putInt(taskKey, timesFinished);
        timesCollected = 0;
        PrefStore.putInt(collectKey, timesCollected);
        taskFinishAt = 0;
        PrefStore.putLong(taskTimeKey, taskFinishAt);
        taskRewardCollectAt = 0;
        PrefStore.putLong(collectTimeKey, taskRewardCollectAt);
        // refreshState returns early for a done task, so the state must be cleared first or a done
        // task would stay done after reset.
        markUndo();
        refreshState();
    }

    public void markDone() {
        state = 2;
    }

    public void markUndo() {
        state = 0;
    }

    public void markToBeCollected() {
        state = 1;
    }

    @Override
    public String toString() {
        return "taskId:" + taskId + "-taskName:" + taskName
                + "-state:" + state
                + "-rewardNum:" + rewardNum + "-rewardTimesLimit:" + rewardTimesLimit + "-timesCollected:" + timesCollected
                + "-timesNeededPerReward:" + timesNeededPerReward + "-timesFinished:" + timesFinished
                + "-taskFinishAt:" + taskFinishAt + "-taskRewardCollectAt:" + taskRewardCollectAt + "-";
    }
}
