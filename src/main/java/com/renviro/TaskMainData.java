package com.renviro;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Main task progress keyed by string; each Entry's state is one of the STATE constants: idle,
 * waiting to be collected, or done.
 */
public class TaskMainData {

    public static class Entry{
        public String id;
        public int value;
        public int state;
        public int totalDoneCount;
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_TO_BE_COLLECT = 1;
    public static final int STATE_DONE = 2;

    public ObjectMap<String,Entry> m_tasks = new ObjectMap<>();
}
