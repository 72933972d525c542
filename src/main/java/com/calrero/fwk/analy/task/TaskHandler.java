/*
 * Routes messages on a given Looper to a TaskScheduler that is held only weakly, so queued or
 * delayed messages do not keep the scheduler alive; once it has been collected, every incoming
 * message is dropped. The send and post methods wrap JSON events or EventRecord lists in Messages
 * with fixed what codes. handleMessage dispatches by code: 10 refreshes scheduling, 9 fires an
 * alarm, 1 to 3 save an event under a TaskType, 4 to 8 go to the scheduler's store, and 11 to 14
 * go to handleExtraMessage. All handling runs on the looper's thread in queue order.
 */
package com.calrero.fwk.analy.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

import unnamed.AnalyticsEvent;
import unnamed.EventRecord;
import unnamed.ReportTask;
import unnamed.SendTask;

public class TaskHandler extends Handler {
    /**
     * Read on every message and checked for null, because a delayed code 9 message can outlive the
     * scheduler.
     */
    private WeakReference<TaskScheduler> schedulerRef;

    TaskHandler(TaskScheduler taskScheduler, Looper looper) {
        super(looper);
        this.schedulerRef = new WeakReference(taskScheduler);
    }

    /**
     * Code 11 calls the task's execute, 12 complete, 13 restart and 14 stop, for each of the three
     * task classes. A null message, a null obj or an obj of any other type is ignored without
     * error.
     */
    private void handleExtraMessage(Message message) {
        Object obj;
        if (message == null || (obj = message.obj) == null) {
            return;
        }
        int what = message.what;
        if (what == 11) {
            if (obj instanceof AnalyticsEvent) {
                ((AnalyticsEvent) obj).execute();
                return;
            } else if (obj instanceof ReportTask) {
                ((ReportTask) obj).execute();
                return;
            } else {
                if (obj instanceof SendTask) {
                    ((SendTask) obj).execute();
                    return;
                }
                return;
            }
        }
        if (what == 13) {
            if (obj instanceof AnalyticsEvent) {
                AnalyticsEvent.restart((AnalyticsEvent) obj);
                return;
            } else if (obj instanceof ReportTask) {
                ReportTask.restart((ReportTask) obj);
                return;
            } else {
                if (obj instanceof SendTask) {
                    SendTask.restart((SendTask) obj);
                    return;
                }
                return;
            }
        }
        if (what == 12) {
            if (obj instanceof AnalyticsEvent) {
                AnalyticsEvent.complete((AnalyticsEvent) obj);
                return;
            } else if (obj instanceof ReportTask) {
                ReportTask.complete((ReportTask) obj);
                return;
            } else {
                if (obj instanceof SendTask) {
                    SendTask.complete((SendTask) obj);
                    return;
                }
                return;
            }
        }
        if (what == 14) {
            if (obj instanceof AnalyticsEvent) {
                AnalyticsEvent.stop((AnalyticsEvent) obj);
            } else if (obj instanceof ReportTask) {
                ReportTask.stop((ReportTask) obj);
            } else if (obj instanceof SendTask) {
                SendTask.stop((SendTask) obj);
            }
        }
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        TaskType taskType;
        super.handleMessage(message);
        // Null once the scheduler has been garbage collected; the message is then discarded
        // unprocessed.
        TaskScheduler taskScheduler = this.schedulerRef.get();
        if (taskScheduler == null) {
            return;
        }
        int what = message.what;
        if (what == 10) {
            taskScheduler.scheduleNextTask();
            return;
        }
        // Codes 1 to 3 only pick a TaskType and fall through to saveTask below. Every other code
        // returns inside this block, so saveTask is reached only for 1, 2 and 3.
        if (what != 9) {
            if (what == 1) {
                taskType = TaskType.common;
            } else if (what == 2) {
                taskType = TaskType.now;
            } else if (what == 3) {
                taskType = TaskType.lazy;
            } else {
                if (what == 4) {
                    // Code 4 is the only code that carries its payload in the Bundle, under "id",
                    // rather than in obj; Bundle.getLong yields 0 when the key is absent.
                    taskScheduler.getStore().handleRecordId(message.getData().getLong("id"));
                    return;
                }
                if (what == 6) {
                    // The cast is unchecked, so a code 6 sender must put a List<EventRecord> in
                    // obj, as sendQueuedList does.
                    taskScheduler.getStore().handleQueuedList((List<EventRecord>) message.obj);
                    return;
                }
                if (what == 7) {
                    taskScheduler.getStore().handleRecord((EventRecord) message.obj);
                    return;
                }
                if (what == 5) {
                    // Code 5 expects obj to be a long[] of record ids.
                    taskScheduler.getStore().handleRecordIds((long[]) message.obj);
                    return;
                }
                if (what == 8) {
                    taskScheduler.getStore().handlePendingList((List<EventRecord>) message.obj);
                    return;
                } else if (what == 11 || what == 12 || what == 13 || what == 14) {
                    handleExtraMessage(message);
                    return;
                } else {
                    // Unrecognised codes are ignored.
                    return;
                }
            }
            taskScheduler.saveTask(taskType, (JSONObject) message.obj);
            return;
        }
        // Code 9 hands arg1, the taskCode given to scheduleTask, to the scheduler's alarm
        // callback.
        taskScheduler.onAlarm(message.arg1);
    }

    /**
     * Posts code 10, which makes the looper thread call scheduleNextTask.
     */
    void postRefresh() {
        Message message = Message.obtain();
        message.what = 10;
        sendMessage(message);
    }

    /**
     * Keeps at most one alarm pending, because removeMessages(9) cancels any earlier one, so the
     * latest call wins. A negative delay is clamped to zero, so -500 runs as soon as the queue
     * reaches it.
     */
    void scheduleTask(int taskCode, long delayMs) {
        removeMessages(9);
        long delay = Math.max(0L, delayMs);
        Message message = Message.obtain();
        message.what = 9;
        message.arg1 = taskCode;
        sendMessageDelayed(message, delay);
    }

    void sendPendingList(List<EventRecord> list) {
        // Null or empty lists post nothing, so code 8 handling never sees an empty list.
        if (list == null || list.size() == 0) {
            return;
        }
        Message message = Message.obtain();
        message.what = 8;
        message.obj = list;
        sendMessage(message);
    }

    /**
     * The three event senders differ only in code: 1 for common, 2 for now and 3 for lazy, which
     * handleMessage maps back to the TaskType of the same name.
     */
    void sendCommonEvent(JSONObject event) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = event;
        sendMessage(message);
    }

    void sendQueuedList(List<EventRecord> list) {
        // Same guard as sendPendingList, here for code 6.
        if (list == null || list.size() == 0) {
            return;
        }
        Message message = Message.obtain();
        message.what = 6;
        message.obj = list;
        sendMessage(message);
    }

    void sendNowEvent(JSONObject event) {
        Message message = Message.obtain();
        message.what = 2;
        message.obj = event;
        sendMessage(message);
    }

    void sendLazyEvent(JSONObject event) {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = event;
        sendMessage(message);
    }
}
