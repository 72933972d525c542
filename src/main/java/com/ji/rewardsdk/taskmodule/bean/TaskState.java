/*
 * The three task states; their ordinals 0, 1 and 2 match the int codes that Task stores.
 */
package com.ji.rewardsdk.taskmodule.bean;

/**
 * 任务状态:未完成/已完成(可领取)/已领取(任务完成且奖励已领取)
 */
public enum TaskState {
    UNDO, TO_BE_COLLECTED, DONE
}
