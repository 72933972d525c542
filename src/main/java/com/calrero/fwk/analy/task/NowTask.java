/*
 * Queue for events that should go out quickly. Whenever any are stored, getDelay asks for 5,000
 * ms, and uploadBatch sends up to getUpMaxCount of them, topping up with common records.
 */
package com.calrero.fwk.analy.task;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import unnamed.EventRecord;
import unnamed.EventStore2;

class NowTask extends BaseTask {
    NowTask(Context context, TaskScheduler scheduler) {
        super(context, scheduler);
    }

    void saveData(JSONObject value) {
        getStore().save(TaskType.now, value);
    }

    int getBatchSize() {
        return getStore().count(TaskType.now);
    }

    public long getDelay() {
        int count = getBatchSize();
        // -1 tells scheduleNextTask to consider the common queue next.
        if (count <= 0) {
            return -1L;
        }
        return 5000L;
    }

    public boolean uploadBatch() {
        if (!isEnabled() || isInFlight()) {
            return false;
        }
        TaskLimits config = getConfig();
        EventStore2 store = getStore();
        int maxUpCount = config.getUpMaxCount();
        List<EventRecord> records = store.fetch(TaskType.now, maxUpCount);
        // An empty fetch unselects the queue and returns false, so onAlarm requests a new pass.
        if (records.size() == 0) {
            this.enabled = false;
            return false;
        }
        // For example, 3 now records with a limit of 40 let up to 37 common records ride along.
        if (records.size() < maxUpCount) {
            List<EventRecord> records2 = store.fetch(TaskType.common, maxUpCount - records.size());
            records.addAll(records2);
        }
        this.inFlight = true;
        enqueue(records);
        return true;
    }
}
