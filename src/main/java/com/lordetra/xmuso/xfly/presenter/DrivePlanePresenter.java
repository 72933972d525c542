/*
 * Runs timed tasks stored in a persisted map of task entries, keyed by the decimal string of an
 * integer key whose thousands digit is the task type (1 or 2). startTask checks checkCanStart,
 * then moves an entry to the doing state with a start timestamp and a reward string. getTaskState
 * reports a doing task as ready to collect once getRemainingTime reaches zero. completeTask checks
 * checkClaimable, returns the entry to idle and raises its daily and total counts. onSecondTick
 * recounts collectable tasks into finishCount and fires an event when that count changes, and
 * onNewDay zeroes every daily count. onInit must run first, because every other method reads data
 * and dataStore.
 */
package com.lordetra.xmuso.xfly.presenter;

import com.badlogic.gdx.utils.ObjectMap;
import com.lannonia.BigNumber;
import com.lannonia.LayoutUtils;
import com.renviro.DrivePlaneConfig;
import com.renviro.DrivePlaneData;
import com.lordetra.xmuso.xfly.PlayerEventType;
import com.lordetra.xmuso.xfly.ResultCode;
import com.lordetra.xmuso.xfly.SaveEntry;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;

public class DrivePlanePresenter extends BasePresenter {
    private SaveEntry dataStore;
    private DrivePlaneData data;
    /**
     * View data built by getTaskInfo: progress runs from 0 to 1, and status is set to idle, doing
     * or done to match the derived task state.
     */
    public class TaskInfo{
        public float progress;
        public String status;
        public String title;
        public int time;
        public String timeText;
        public String remainText;
        public String rewardText;
        public int taskId;
        public int taskType;
        public String rewardText1;
        public String rewardText2;
        public int rewardType;
    }

    @Override
    void onInit() {
        // The stored value is cast once and kept; later changes to data are saved only through the
        // markDirtyNow calls on this same entry.
        dataStore = player.dataStore.drivePlaneDataEntry;
        data = (DrivePlaneData)dataStore.value;
    }

    /**
     * Carries the ResultCode from completeTask; code is the only field set.
     */
    public class TaskResult{
        public ResultCode code;

    }

    /**
     * Finds the entry under the string form of key and inserts a new one if none exists, so the
     * returned entry is always held by the map. For example, key 2003 is stored under "2003". The
     * entry's key field is not set here; startTask and completeTask set it.
     */
    private DrivePlaneData.TaskEntry getOrCreateTaskEntry(int key) {
        String taskId = Integer.toString(key);
        DrivePlaneData.TaskEntry taskEntry = data.m_tasks.get(taskId);
        if (taskEntry == null) {
            taskEntry = new DrivePlaneData.TaskEntry();
            data.m_tasks.put(Integer.toString(key),taskEntry);
        }
        return taskEntry;
    }
    /**
     * Steps the multiplier down as the reward balance rises: below 250000 gives 1, then 0.5, 0.25,
     * 0.125 and 0.05 for each further 50000 band, and 450000 or more gives 0.01. For example, a
     * balance of 320000 falls in the band below 350000 and gives 0.25.
     */
    private float getRewardMultiplier() {
        long balance = player.getRewardBalance();
        float rate = 1f;

        if (balance < 250000) {
            rate = 1f;
        } else if (balance < 300000) {
            rate = 0.5f;
        } else if (balance < 350000) {
            rate = 0.25f;
        } else if (balance < 400000) {
            rate = 0.125f;
        } else if (balance < 450000) {
            rate = 0.05f;
        } else  {
            rate = 0.01f;
        }
        return rate;
    }
    /**
     * Reward type 101 scales income per second by the configured reward and then by type; other
     * types multiply the configured reward by getRewardMultiplier and type, then truncate to an
     * int. For example, reward 100 at multiplier 0.25 with type 2 gives "50". The key must exist
     * in config, and calling this also inserts an empty task entry for the key.
     */
    public String getRewardText(int key, int type) {
        getOrCreateTaskEntry(key);
        DrivePlaneConfig.TaskEntry taskConfig = config.drivePlaneConfig.tasks.get(key);
        if (taskConfig.rewardType == 101) {
            BigNumber b = player.planePresenter.getIncomePerSecond().multiplyByInt(taskConfig.reward);
            BigNumber reward = new BigNumber(b.toSuffixedString());
            BigNumber result = reward.multiplyByInt(type);

            return result.toSuffixedString();
        } else {
            float multiplier = getRewardMultiplier();
            return "" + (int)(taskConfig.reward * multiplier * type);
        }
    }
    /**
     * Only types 1 and 2 have configured limits; any other type gets 0, so checkCanStart always
     * returns TaskDoneLimit for it.
     */
    public int getTotalLimit(int taskType) {
        int value = 0;
        if (taskType == 1) {
            value = config.drivePlaneConfig.totalLimitCountA;
        } else if (taskType == 2) {
            value = config.drivePlaneConfig.totalLimitCountB;
        }
        return value;
    }
    /**
     * Sums dailyDoneCount over every entry whose stored key field has the given type, so several
     * keys of one type share one daily limit.
     */
    private int getDailyDoneCount(int taskType) {
        int dailyDoneCount = 0;
        for (ObjectMap.Entry<String, DrivePlaneData.TaskEntry> i : data.m_tasks) {
            DrivePlaneData.TaskEntry sub = i.value;
            if (getTaskType(sub.key) == taskType) {
                dailyDoneCount+=sub.dailyDoneCount;
            }
        }
        return dailyDoneCount;
    }
    /**
     * Returns the count cached by the last onSecondTick, not a fresh count.
     */
    public int getFinishCount() {
        return finishCount;
    }
    /**
     * Reads the stored state rather than getTaskState, so a type-2 task whose time has run out but
     * has not been collected still returns 1.
     */
    public int hasPendingTask() {
        int pending = 0;
        for (ObjectMap.Entry<String, DrivePlaneData.TaskEntry> i : data.m_tasks) {
            DrivePlaneData.TaskEntry taskEntry = i.value;
            if (taskEntry.state == DrivePlaneData.TASK_STATE_DOING) {
                if (getTaskType(taskEntry.key) == 2) {
                    pending = 1;
                    break;
                }
            }
        }
        return pending;
    }
    public boolean hasFinishedTask() {
        return finishCount > 0;
    }
    /**
     * Derives the state without writing it back. A missing entry is idle, and a doing entry with
     * no time left reads as collectable while its stored state stays doing.
     */
    public int getTaskState(int taskKey) {
        int state = DrivePlaneData.TASK_STATE_IDLE;
        DrivePlaneData.TaskEntry taskEntry = data.m_tasks.get(Integer.toString(taskKey));
        if (taskEntry == null) {
            return DrivePlaneData.TASK_STATE_IDLE;
        } else if (taskEntry.state == DrivePlaneData.TASK_STATE_DOING) {
            // 判断任务是否已经完成
            int remainTime = getRemainingTime(taskKey);
            if (remainTime == 0) {
                state = DrivePlaneData.TASK_STATE_TO_BE_COLLECT;
            } else {
                state = taskEntry.state;
            }
        } else {
            state = taskEntry.state;
        }
        return state;
    }
    /**
     * Number of collectable tasks seen on the last tick; hasFinishedTask and getFinishCount read
     * it.
     */
    private int finishCount;
    @Override
    public void onSecondTick() {
        // This local count shadows the field and is compared with it below, so the event fires
        // only when the number changes.
        int finishCount = 0;
        for (ObjectMap.Entry<String, DrivePlaneData.TaskEntry> i : data.m_tasks) {
            // Map keys are written as decimal strings by getOrCreateTaskEntry, so parsing recovers
            // the integer key.
            int key = Integer.parseInt(i.key);
            int state = getTaskState(key);
            if (state == DrivePlaneData.TASK_STATE_TO_BE_COLLECT) {
                finishCount++;
            }
        }
        if (this.finishCount != finishCount) {
            this.finishCount = finishCount;
            player.fireEvent(PlayerEventType.DrivePlaneFinishCountChange);
        }
    }
    /**
     * Moves every stored doing entry to collectable, whatever its remaining time. No event is
     * fired here; onSecondTick sees the new count on its next run.
     */
    public void completeRunningTasks() {
        for (ObjectMap.Entry<String, DrivePlaneData.TaskEntry> i : data.m_tasks) {
            DrivePlaneData.TaskEntry taskEntry = i.value;
            if (taskEntry.state == DrivePlaneData.TASK_STATE_DOING) {
                taskEntry.state = DrivePlaneData.TASK_STATE_TO_BE_COLLECT;
                dataStore.markDirtyNow(true);
            }
        }
    }
    /**
     * Checks run in this order: the timestamp is known, the key is configured, no task of the same
     * type is doing, and the type's daily total is below its limit. getTaskState is used for the
     * busy check, so an expired but uncollected task does not block a new one. For example, a
     * type-2 limit of 5 with two type-2 entries done 3 and 2 times gives 5 >= 5, which returns
     * TaskDoneLimit.
     */
    public ResultCode checkCanStart(int key) {
        if (player.lastTimestamp == 0) {
            return ResultCode.InvalidTime;
        }

        DrivePlaneConfig.TaskEntry taskConfig = config.drivePlaneConfig.tasks.get(key);
        if (taskConfig == null) {
            return ResultCode.InvalidKey;
        }

        int taskType = getTaskType(key);

        // 任务有效性
        boolean canRun = true;
        for (ObjectMap.Entry<String, DrivePlaneData.TaskEntry> i : data.m_tasks) {
            if (taskType == getTaskType(i.value.key)) {
                int taskState = getTaskState(i.value.key);
                if (taskState == DrivePlaneData.TASK_STATE_DOING) {
                    canRun = false;
                    break;
                }
            }
        }
        if (!canRun) {
            return ResultCode.AlreadyDoingAnotherTask;
        }

        LayoutUtils.log("开飞机限制", taskType == 1 ? "保养" : "开飞机", getDailyDoneCount(taskType), getTotalLimit(taskType));

        if (getDailyDoneCount(taskType) >= getTotalLimit(taskType)) {
            return ResultCode.TaskDoneLimit;
        }
        return ResultCode.Ok;
    }
    /**
     * Integer division by 1000 gives the type: key 2003 gives 2, and any key below 1000 gives 0.
     */
    public int getTaskType(int key) {
        return key/1000;
    }
    /**
     * Succeeds only when the derived state is collectable. Resetting to idle lets the same key be
     * started again, and the daily count feeds the next checkCanStart.
     */
    public TaskResult completeTask(int key) {
        TaskResult result = new TaskResult();
        ResultCode code = checkClaimable(key);
        result.code = code;
        if (code.isFailed()) {
            return result;
        }
        DrivePlaneData.TaskEntry taskEntry = getOrCreateTaskEntry(key);
        taskEntry.state = DrivePlaneData.TASK_STATE_IDLE;
        taskEntry.key = key;
        taskEntry.dailyDoneCount++;
        taskEntry.totalDoneCount++;
        dataStore.markDirtyNow(true);

        player.fireEvent(PlayerEventType.DrivePlaneTaskChange);
        return result;
    }
    /**
     * Requires the key to exist in config. Calling getRewardText here also inserts a task entry
     * for the key if it has none.
     */
    public TaskInfo getTaskInfo(int key) {
        TaskInfo info = new TaskInfo();
        DrivePlaneConfig.TaskEntry taskConfig = config.drivePlaneConfig.tasks.get(key);
        info.title = player.mainStage.getLocalizedText(taskConfig.title);
        int remainingTime = getRemainingTime(key);

        info.time = taskConfig.time;
        info.timeText =  LayoutUtils.formatTime(info.time, "h:m:s");
        info.remainText =  LayoutUtils.formatTime(remainingTime, "h:m:s");

        info.rewardText1 =  getRewardText(key, 1);
        info.rewardText2 =  getRewardText(key, 2);
        info.rewardText = info.rewardText1;

        info.taskId = key;
        info.taskType = getTaskType(key);
        info.rewardType = taskConfig.rewardType;
        int taskState = getTaskState(key);
        if (taskState == DrivePlaneData.TASK_STATE_IDLE) {
            info.progress = 0f;
            info.status = "idle";
        } else if (taskState == DrivePlaneData.TASK_STATE_DOING) {
            // For example, with a time of 600 and 150 remaining, progress is 1 - 150/600 = 0.75.
            info.progress = 1f - (float)remainingTime / taskConfig.time;
            info.status = "doing";
        } else if (taskState == DrivePlaneData.TASK_STATE_TO_BE_COLLECT) {
            info.progress = 1f;
            info.status = "done";
        }
        return info;
    }
    /**
     * Missing or idle entries, or an unknown timestamp, report the full configured time. Otherwise
     * the result is the time minus the elapsed time, floored at 0. For example, time 600 with
     * start 1000 and last timestamp 1450 gives 150.
     */
    public int getRemainingTime(int key) {
        DrivePlaneConfig.TaskEntry taskConfig = config.drivePlaneConfig.tasks.get(key);
        String id = Integer.toString(key);
        DrivePlaneData.TaskEntry taskEntry = data.m_tasks.get(id);
        if (taskEntry == null || taskEntry.state == DrivePlaneData.TASK_STATE_IDLE || player.lastTimestamp == 0) {
            return taskConfig.time;
        }
        long dt = player.lastTimestamp - taskEntry.startTime;
        long remainingTime = taskConfig.time - dt;
        if (remainingTime < 0) {
            return 0;
        }
        return (int)remainingTime;
    }

    /**
     * The reward is fixed as a string at start, so later changes to income or to the multiplier do
     * not change the stored reward. Unlike getRewardText, it has no type factor.
     */
    public ResultCode startTask(int key) {
        ResultCode code = checkCanStart(key);
        if (code.isFailed()) {
            return code;
        }
        DrivePlaneData.TaskEntry taskEntry = getOrCreateTaskEntry(key);
        DrivePlaneConfig.TaskEntry taskConfig = config.drivePlaneConfig.tasks.get(key);

        taskEntry.state = DrivePlaneData.TASK_STATE_DOING;
        taskEntry.startTime = player.lastTimestamp;
        if (taskConfig.rewardType == 101) {
            taskEntry.reward = player.planePresenter.getIncomePerSecond().multiplyByInt(taskConfig.reward).toSuffixedString();
        } else {
            float multiplier = getRewardMultiplier();
            taskEntry.reward = "" + (int)(taskConfig.reward * multiplier);
        }
        taskEntry.key = key;
        dataStore.markDirtyNow(true);
        player.fireEvent(PlayerEventType.DrivePlaneTaskChange);
        // The SDK is notified only after the entry is saved and the task-change event has fired.
        player.mainStage.sdk.doTask(JiTaskBean.drivePlane);
        return ResultCode.Ok;
    }

    /**
     * Unconfigured keys give InvalidKey before the state is read; anything not yet collectable
     * gives TaskNotDone.
     */
    public ResultCode checkClaimable(int key) {
        DrivePlaneConfig.TaskEntry taskConfig = config.drivePlaneConfig.tasks.get(key);
        if (taskConfig == null) {
            return ResultCode.InvalidKey;
        }
        int taskState = getTaskState(key);
        if (taskState != DrivePlaneData.TASK_STATE_TO_BE_COLLECT) {
            return ResultCode.TaskNotDone;
        }

        return ResultCode.Ok;
    }
    /**
     * Prefers a type-2 task in the stored doing state, then one in the stored collectable state,
     * and returns its key minus 2000, so 2003 gives 3. It returns 0 when none is found. With
     * several matches, the first one in map iteration order wins.
     */
    public int getActiveTaskId() {
        int taskId = 0;
        for (ObjectMap.Entry<String, DrivePlaneData.TaskEntry> i : data.m_tasks) {
            DrivePlaneData.TaskEntry taskEntry = i.value;

            if (taskEntry.state == DrivePlaneData.TASK_STATE_DOING) {
                if (getTaskType(taskEntry.key) == 2) {
                    taskId = taskEntry.key;
                    break;
                }
            }
        }
        if (taskId == 0) {
            for (ObjectMap.Entry<String, DrivePlaneData.TaskEntry> i : data.m_tasks) {
                DrivePlaneData.TaskEntry taskEntry = i.value;

                if (taskEntry.state == DrivePlaneData.TASK_STATE_TO_BE_COLLECT) {
                    if (getTaskType(taskEntry.key) == 2) {
                        taskId = taskEntry.key;
                        break;
                    }
                }
            }
        }
        if (taskId == 0) {
            return 0;
        }
        taskId -= 2000;
        return taskId;
    }
    /**
     * Guards against missing data or tasks, and clears only the daily counts; states and total
     * counts are kept.
     */
    @Override
    public void onNewDay() {
        if (data == null) {
            return;
        }
        ObjectMap<String, DrivePlaneData.TaskEntry> tasks = data.m_tasks;
        if (tasks == null) {
            return;
        }
        for (ObjectMap.Entry<String, DrivePlaneData.TaskEntry> i : tasks) {
            DrivePlaneData.TaskEntry task = i.value;
            task.dailyDoneCount = 0;
        }
        dataStore.markDirtyNow(true);
    }
}
