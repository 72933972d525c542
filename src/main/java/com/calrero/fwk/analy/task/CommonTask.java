/*
 * Queue for common events. getDelay turns the backlog size and network type into a wait time, and
 * uploadBatch sends up to getUpMaxCount records, topping up with now records when common ones run
 * short.
 */
package com.calrero.fwk.analy.task;

import android.content.Context;

import com.calrero.fwk.utils.NetworkUtils;

import java.util.List;

import org.json.JSONObject;

import unnamed.EventRecord;
import unnamed.EventStore2;

class CommonTask extends BaseTask {
    CommonTask(Context context, TaskScheduler scheduler) {
        super(context, scheduler);
    }

    void saveData(JSONObject value) {
        getStore().save(TaskType.common, value);
    }

    int getBatchSize() {
        return getStore().count(TaskType.common);
    }

    /**
     * Returns -1 when the queue is empty. Otherwise it returns the Wi-Fi or other-network
     * interval, cut to 5,000 ms once the backlog exceeds getComMaxCache. With default limits, 100
     * pending records on Wi-Fi wait 5,000 ms rather than 30,000 ms.
     */
    public long getDelay() {
        int count = getBatchSize();
        if (count <= 0) {
            return -1L;
        }
        TaskLimits config = getConfig();
        long delay = NetworkUtils.isWifi(this.context) ? config.getWifiInterval() : config.getNetInterval();
        if (config.getComMaxCache() < count) {
            delay = 5000;
        }
        return delay;
    }

    public boolean uploadBatch() {
        // Runs only after scheduleNextTask has chosen this queue and while no batch of its own is
        // out.
        if (!isEnabled() || isInFlight()) {
            return false;
        }
        TaskLimits config = getConfig();
        EventStore2 store = getStore();
        int maxUpCount = config.getUpMaxCount();
        List<EventRecord> records = store.fetch(TaskType.common, maxUpCount);
        // With nothing stored, the queue unselects itself and returns false, which makes onAlarm
        // request a new pass.
        if (records.size() == 0) {
            this.enabled = false;
            return false;
        }
        // For example, with a limit of 40 and 25 common records, up to 15 now records join the
        // batch.
        if (records.size() < maxUpCount) {
            List<EventRecord> records2 = store.fetch(TaskType.now, maxUpCount - records.size());
            records.addAll(records2);
        }
        this.inFlight = true;
        enqueue(records);
        return true;
    }
}
