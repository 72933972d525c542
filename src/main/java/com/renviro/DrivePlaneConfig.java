/*
 * Drive-plane task config holding a list of ids, TaskEntry definitions keyed by int id, and two
 * total limits.
 */
package com.renviro;

import com.badlogic.gdx.utils.IntMap;

public class DrivePlaneConfig {

    public static class TaskEntry{
        public int time;
        public String title;
        public int rewardType;
        public int reward;
    }

    public int[] taskIdList;
    public IntMap<TaskEntry> tasks;
    public int totalLimitCountA;
    public int totalLimitCountB;
}
