/*
 * Saved drive-plane task progress, with one TaskEntry per string key holding a start time, done
 * counters and a reward string.
 */
package com.renviro;

import com.badlogic.gdx.utils.ObjectMap;

public class DrivePlaneData {

    /**
     * These are the values of TaskEntry.state: idle, in progress, and waiting to be collected.
     */
    public static final int TASK_STATE_IDLE = 0;
    public static final int TASK_STATE_DOING = 1;
    public static final int TASK_STATE_TO_BE_COLLECT = 2;

    public static class TaskEntry{
        public int key;
        public long startTime;
        public int state;
        public int totalDoneCount;
        public int dailyDoneCount;
        public String reward;
    }

    public ObjectMap<String,TaskEntry> m_tasks = new ObjectMap<>();
}
