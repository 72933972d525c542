/*
 * Queue for low-priority events. It uploads only when its backlog exceeds getLazyMaxCache or
 * getLazyInterval has passed since the last successful lazy upload. That time lives in the
 * provider's SharedPreferences under last_lazy_task_active_time; it is written on success and
 * seeded by getDelay when absent. Batches take lazy records first and top up with common ones.
 */
package com.calrero.fwk.analy.task;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import org.json.JSONObject;

import unnamed.EventRecord;
import unnamed.EventStore2;

class LazyTask extends BaseTask {
    LazyTask(Context context, TaskScheduler scheduler) {
        super(context, scheduler);
    }

    @Override // com.calrero.fwk.analy.task.BaseTask, unnamed.UploadListener
    public void onSuccess(List<EventRecord> records) {
        // The base callback runs first; the timestamp is then written with commit, which blocks
        // until it is stored.
        super.onSuccess(records);
        SharedPreferences pref = this.provider.getPreferences();
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong("last_lazy_task_active_time", System.currentTimeMillis()).commit();
    }

    void saveData(JSONObject value) {
        getStore().save(TaskType.lazy, value);
    }

    int getBatchSize() {
        return getStore().count(TaskType.lazy);
    }

    /**
     * Returns -1 when the queue is empty or the interval has not passed, 5,000 ms when the backlog
     * exceeds the cache limit, and 0 once the interval has passed. With defaults, pending records
     * wait until two hours after the last successful lazy upload unless more than 80 pile up. A -1
     * schedules nothing, so the time check repeats only on a later scheduling pass.
     */
    long getDelay() {
        int count = getBatchSize();
        if (count <= 0) {
            return -1L;
        }
        TaskLimits config = getConfig();
        int maxCache = config.getLazyMaxCache();
        long lazyInterval = config.getLazyInterval();
        if (maxCache < count) {
            return 5000L;
        }
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences preferences = this.provider.getPreferences();
        long lastTime = preferences.getLong("last_lazy_task_active_time", 0);
        // When nothing is stored, now is stored instead, so the first lazy upload waits a full
        // interval unless the backlog limit is hit.
        if (lastTime == 0) {
            SharedPreferences preferences2 = this.provider.getPreferences();
            SharedPreferences.Editor editor = preferences2.edit();
            editor.putLong("last_lazy_task_active_time", currentTimeMillis).apply();
            lastTime = currentTimeMillis;
        }
        // Math.abs makes a clock moved back by more than the interval count as elapsed too.
        if (Math.abs(currentTimeMillis - lastTime) > lazyInterval) {
            return 0;
        }
        return -1L;
    }

    public boolean uploadBatch() {
        if (!isEnabled() || isInFlight()) {
            return false;
        }
        TaskLimits config = getConfig();
        EventStore2 store = getStore();
        int maxUpCount = config.getUpMaxCount();
        List<EventRecord> records = store.fetch(TaskType.lazy, maxUpCount);
        // Leftover slots are filled with common records; for example, 10 lazy records with a limit
        // of 40 take up to 30 common ones.
        if (records.size() < maxUpCount) {
            List<EventRecord> records2 = store.fetch(TaskType.common, maxUpCount - records.size());
            records.addAll(records2);
        }
        enqueue(records);
        return true;
    }
}
