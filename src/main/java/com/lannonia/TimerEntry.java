package com.lannonia;

/**
 * One scheduled task of a Timers list; interval is in seconds and repeatLimit of 0 or less never
 * ends by count.
 */
public class TimerEntry {
    /**
     * prev and next link the entries of one Timers list.
     */
    TimerEntry prev;
    TimerEntry next;
    String name;
    Timers.Task task;
    float interval;
    float elapsed;
    int runs;
    int repeatLimit;
    boolean cancelled;
    public boolean active = true;
}
