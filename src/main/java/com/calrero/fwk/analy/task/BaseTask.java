/*
 * Shared base for the three upload queues. Each task holds two flags that TaskScheduler reads:
 * enabled marks the queue chosen for the next upload, and inFlight marks a batch being uploaded.
 * Batches go out through a BatchUploader that reports back to this class. Both callbacks clear the
 * flags, pass the records back to the scheduler's handler, adjust the backoff and request another
 * scheduling pass.
 */
package com.calrero.fwk.analy.task;

import android.content.Context;

import java.util.List;

import unnamed.Analytics;
import unnamed.AppContextProvider;
import unnamed.BatchUploader;
import unnamed.EventRecord;
import unnamed.EventStore2;
import unnamed.UploadListener;

abstract class BaseTask implements UploadListener {
    Context context;
    private BatchUploader listener;
    private EventStore2 store;
    private TaskLimits config;

    /**
     * Set directly by TaskScheduler.scheduleNextTask. Cleared by disable, by an empty fetch in a
     * subclass and by either upload callback.
     */
    boolean enabled = false;
    /**
     * Set by a subclass just before enqueue; while any task has it set, scheduleNextTask does
     * nothing.
     */
    boolean inFlight = false;
    AppContextProvider provider;
    TaskScheduler scheduler;

    BaseTask(Context context, TaskScheduler scheduler) {
        this.context = context;
        this.scheduler = scheduler;
        this.provider = Analytics.getInstance().getAppContextProvider();
        this.listener = new BatchUploader(this);
    }

    /**
     * Read once from the provider and cached for the task's lifetime.
     */
    TaskLimits getConfig() {
        if (this.config == null) {
            this.config = this.provider.getTaskReporter();
        }
        return this.config;
    }

    @Override // unnamed.UploadListener
    public void onSuccess(List<EventRecord> items) {
        // Uploaded records go to the handler's queued-list path, and failed ones (below) go to its
        // pending-list path.
        this.scheduler.requeue(items);
        this.scheduler.resetBackoff();
        // The flags are cleared before onSyncFinished, because the scheduling pass it requests
        // would otherwise stop at them.
        this.enabled = false;
        this.inFlight = false;
        this.scheduler.onSyncFinished(true);
    }

    @Override // unnamed.UploadListener
    public void onFailure(List<EventRecord> data, String msg) {
        this.scheduler.submitBatch(data);
        this.scheduler.increaseBackoff();
        this.enabled = false;
        this.inFlight = false;
        this.scheduler.onSyncFinished(false);
    }

    public EventStore2 getStore() {
        if (this.store == null) {
            this.store = this.scheduler.getStore();
        }
        return this.store;
    }

    void enqueue(List<EventRecord> data) {
        this.listener.upload(data);
    }

    boolean isEnabled() {
        return this.enabled;
    }

    boolean isInFlight() {
        return this.inFlight;
    }

    /**
     * Only clears enabled; an upload already in flight still finishes and reports back.
     */
    public void disable() {
        if (!this.enabled) {
            return;
        }
        this.enabled = false;
    }
}
