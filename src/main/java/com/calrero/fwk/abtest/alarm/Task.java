/*
 * Mutable state that AlarmScheduler keeps for each alarm, plus the abstract run it calls when the
 * alarm fires. The key identifies the entry in the scheduler's map and the action names the
 * broadcast. Trigger time, interval, count and type decide when run is called again.
 */
package com.calrero.fwk.abtest.alarm;

import android.app.PendingIntent;
import android.content.Context;

public abstract class Task {
    protected Context context;
    /**
     * Wall-clock milliseconds, passed to AlarmManager with RTC_WAKEUP.
     */
    private long triggerTime = 0;
    /**
     * Milliseconds between runs of a PERIOD task; 0 or less makes the scheduler drop the task
     * after its next run.
     */
    private long interval = 0;
    private boolean cancelled = false;
    private PendingIntent pendingIntent = null;
    private String action = null;
    /**
     * Hour of day for CLOCKING tasks; a negative value makes the scheduler drop the task.
     */
    private int count = 0;
    /**
     * type and count are private and have no setters in this class.
     */
    private TriggerType type = TriggerType.PERIOD;

    public enum TriggerType {
        PERIOD,
        CLOCKING
    }

    public abstract void run();

    public Task(Context context) {
        this.count = 0;
        this.context = context;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return this.interval;
    }

    public long getTriggerTime() {
        return this.triggerTime;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return this.action;
    }

    /**
     * Must be non-null before scheduling, because AlarmScheduler uses it as a ConcurrentHashMap
     * key.
     */
    private String key;

    public void clearPendingIntent() {
        this.pendingIntent = null;
    }

    public TriggerType getType() {
        return this.type;
    }

    public int getCount() {
        return this.count;
    }
}
