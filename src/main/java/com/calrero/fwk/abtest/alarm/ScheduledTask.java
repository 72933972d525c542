/*
 * Adds to Task a schedule helper that picks the first trigger time from a timestamp read from
 * PrefsStore, sets the key, interval and action, and hands the task to the AlarmScheduler
 * singleton.
 */
package com.calrero.fwk.abtest.alarm;

import android.content.Context;

import com.calrero.fwk.utils.PrefsStore;

public abstract class ScheduledTask extends Task {
    PrefsStore prefs;

    public ScheduledTask(Context context, PrefsStore prefs) {
        super(context);
        this.prefs = prefs;
    }

    public void schedule(String taskKey, long interval, String prefKey, String action) {
        AlarmScheduler scheduler = AlarmScheduler.getInstance(this.context);
        setKey(taskKey);
        long now = System.currentTimeMillis();
        // A stored 0 means no timestamp, so the task runs right away and the first alarm is one
        // interval later. Otherwise the alarm is the stored time plus the interval, clamped to now
        // when that moment has passed. For example, 10:00 with an 8-hour interval gives 18:00, or
        // an immediate alarm if it is already 20:00.
        long lastTime = this.prefs.getLong(prefKey, 0);
        if (lastTime == 0) {
            run();
            lastTime = now + interval;
        } else {
            long lastTime2 = lastTime + interval;
            if (lastTime2 < now || lastTime2 <= now) {
                lastTime2 = now;
            }
            lastTime = lastTime2;
        }
        setTriggerTime(lastTime);
        setInterval(interval);
        setAction(action);
        // The key and action must be set before this call, because AlarmScheduler.schedule reads
        // both.
        scheduler.schedule(this);
    }
}
