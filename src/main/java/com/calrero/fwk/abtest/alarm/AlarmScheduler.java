/*
 * Process-wide singleton that runs Task objects on wall-clock alarms. schedule registers one
 * BroadcastReceiver per task key for the task's action, then sets an RTC_WAKEUP alarm whose
 * broadcast intent carries the key as an extra. When the broadcast arrives, the receiver looks up
 * the task by key, runs it and sets the next alarm: PERIOD tasks one interval later, and CLOCKING
 * tasks at the next occurrence of the hour held in count. A task that cannot be rescheduled goes
 * through cancelTask, which removes its map entry, cancels its alarm and unregisters its receiver.
 */
package com.calrero.fwk.abtest.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

public class AlarmScheduler {
    // Intent extra key that carries the task key
    private static final String TAG;
    /**
     * Created by the first getInstance call; the context passed to any later call is ignored.
     */
    private static AlarmScheduler instance;
    private Context appContext;
    private ConcurrentHashMap<String, TaskEntry> tasks;
    private AlarmManager alarmManager;

    /**
     * A null context leaves every field null, and schedule and removeTask then return at once, so
     * the instance does nothing.
     */
    private AlarmScheduler(Context appContext) {
        if (appContext == null) {
            return;
        }
        this.appContext = appContext;
        this.alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        this.tasks = new ConcurrentHashMap<>();
    }

    static {
        TAG = "com.calrero.fwk.ab.a.a";
    }

    /**
     * The receiver is kept next to its task so that removeTask can unregister exactly the receiver
     * that registerTask created.
     */
    private class TaskEntry {
        Task task;
        BroadcastReceiver receiver;

        private TaskEntry(Task task, BroadcastReceiver receiver) {
            this.task = task;
            this.receiver = receiver;
        }
    }

    /**
     * Builds and registers the receiver for the task's action. It is called only from schedule,
     * under the lock on the map, the first time a key appears.
     */
    private TaskEntry registerTask(Task task, Context appContext) {
        BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The receiver finds the task through the key extra and the map rather than
                // through the captured task, so once removeTask drops the key, a late broadcast
                // finds nothing and returns.
                String taskId = intent.getStringExtra(AlarmScheduler.TAG);
                if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(action) || AlarmScheduler.this.tasks == null) {
                    return;
                }
                TaskEntry e;
                synchronized (AlarmScheduler.this.tasks) {
                    e = AlarmScheduler.this.tasks.get(taskId);
                }
                if (e == null) {
                    return;
                }
                Task firedTask = e.task;
                // Cancelled tasks are neither run nor rescheduled.
                if (firedTask == null || firedTask.isCancelled()) {
                    return;
                }
                // For PERIOD tasks, the task runs first and the next alarm is measured from the
                // moment run returns. For example, with an 8-hour interval the next trigger is now
                // plus 28,800,000 ms. An interval of 0 or less falls through to cancelTask after
                // the single run.
                if (firedTask.getType() == Task.TriggerType.PERIOD) {
                    firedTask.run();
                    long interval = firedTask.getInterval();
                    if (interval > 0) {
                        long time = System.currentTimeMillis() + firedTask.getInterval();
                        firedTask.setTriggerTime(time);
                        AlarmScheduler.this.schedule(firedTask);
                        return;
                    }
                } else {
                    if (firedTask.getType() != Task.TriggerType.CLOCKING) {
                        return;
                    }
                    // For CLOCKING tasks, count is the hour of day; Calendar fields 11, 12, 5 and
                    // 13 are HOUR_OF_DAY, MINUTE, DAY_OF_MONTH and SECOND. The task runs only if
                    // the alarm lands in the first 10 minutes of that hour. With count 9: at 09:05
                    // it runs and the next alarm is tomorrow at 09:00:00. At 07:40, adding two
                    // hours and zeroing the minutes gives today at 09:00:00. At 10:30 the alarm
                    // moves to tomorrow at 09:00:00 without a run.
                    Calendar cal = Calendar.getInstance();
                    int count = firedTask.getCount();
                    if (count >= 0) {
                        int hour = cal.get(11);
                        int minute = cal.get(12);
                        if (hour == count && minute < 10) {
                            firedTask.run();
                            cal.add(5, 1);
                            cal.set(11, count);
                        } else if (hour < count) {
                            cal.add(11, count - hour);
                        } else {
                            cal.add(5, 1);
                            cal.set(11, count);
                        }
                        cal.set(12, 0);
                        cal.set(13, 0);
                        long nextTime = cal.getTimeInMillis();
                        firedTask.setTriggerTime(nextTime);
                        AlarmScheduler.this.schedule(firedTask);
                        return;
                    }
                }
                // Reached by a PERIOD task whose interval is not positive, or by a CLOCKING task
                // with a negative count; either way the task is dropped.
                AlarmScheduler.this.cancelTask(firedTask);
            }
        };
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps do not reach it. The alarm intent targets this package, so it is still
        // delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(alarmReceiver, new IntentFilter(task.getAction()), Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(alarmReceiver, new IntentFilter(task.getAction()));
        }
        return new TaskEntry(task, alarmReceiver);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized AlarmScheduler getInstance(Context appContext) {
        if (instance == null) {
            instance = new AlarmScheduler(appContext);
        }
        return instance;
    }

    /**
     * The receiver is registered only the first time a key is seen. Later calls just replace the
     * alarm, because the PendingIntent uses request code 0 and FLAG_UPDATE_CURRENT.
     */
    public void schedule(Task task) {
        // Tasks without an action are ignored, because both the receiver's IntentFilter and the
        // alarm intent are built from it.
        if (this.appContext == null || this.alarmManager == null || task == null || TextUtils.isEmpty(task.getAction())) {
            return;
        }
        ConcurrentHashMap<String, TaskEntry> cMap = this.tasks;
        if (cMap == null) {
            return;
        }
        synchronized (cMap) {
            // ConcurrentHashMap rejects null keys, so the task's key must be set before this call;
            // ScheduledTask.schedule sets it first. The check and the put share one lock, so two
            // threads cannot register two receivers for the same key.
            if (!this.tasks.containsKey(task.getKey())) {
                this.tasks.put(task.getKey(), registerTask(task, this.appContext));
            }
        }
        Intent intent = new Intent(task.getAction());
        // Limiting the intent to this package keeps the broadcast inside the app, and the extra
        // lets the receiver find the task.
        intent.setPackage(this.appContext.getPackageName());
        intent.putExtra(TAG, task.getKey());
        // PendingIntent matching ignores extras. Two tasks with the same action would therefore
        // share one PendingIntent, and the later key would overwrite the earlier one; distinct
        // actions keep the alarms apart.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        task.setPendingIntent(pendingIntent);
        long triggerAt = task.getTriggerTime();
        try {
            // With RTC_WAKEUP, triggerAt is wall-clock milliseconds.
            this.alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } catch (SecurityException e) {
            // A refused alarm is only logged. The task keeps its new PendingIntent, but no alarm
            // is pending and nothing retries.
            e.printStackTrace();
        }
    }

    /**
     * Tears a task down: drops its entry under the map lock, marks the task cancelled, cancels its
     * alarm, clears its PendingIntent and unregisters its receiver. Empty or unknown keys do
     * nothing.
     */
    public void removeTask(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ConcurrentHashMap<String, TaskEntry> cMap = this.tasks;
        if (cMap == null) {
            return;
        }
        TaskEntry e = null;
        synchronized (cMap) {
            TaskEntry e2 = this.tasks.remove(key);
            if (e2 != null) {
                e = e2;
            }
        }
        if (e != null) {
            Task task = e.task;
            if (task != null) {
                task.setCancelled(true);
                PendingIntent pendingIntent = task.getPendingIntent();
                if (pendingIntent != null && this.alarmManager != null) {
                    this.alarmManager.cancel(pendingIntent);
                }
                task.clearPendingIntent();
            }
            BroadcastReceiver broadcastReceiver = e.receiver;
            if (broadcastReceiver != null) {
                this.appContext.unregisterReceiver(broadcastReceiver);
            }
        }
    }

    /**
     * Null-safe shortcut that removes a task by its key.
     */
    public void cancelTask(Task task) {
        if (task != null) {
            removeTask(task.getKey());
        }
    }
}
