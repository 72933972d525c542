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

/**
 * Handler that turns message codes into scheduler, store and task calls on the thread of the given
 * looper. Senders in this class choose the code; handleMessage routes it.
 */
public class TaskHandler extends Handler {
    /**
     * Held weakly so queued or delayed messages do not keep the scheduler alive; once it is
     * collected, every incoming message is dropped.
     */
    private WeakReference<TaskScheduler> listenerRef;

    TaskHandler(TaskScheduler taskScheduler, Looper looper) {
        super(looper);
        this.listenerRef = new WeakReference(taskScheduler);
    }

    /**
     * Codes 11 to 14 dispatch to the task object in message.obj by its runtime type. A null
     * message, null obj or an object of any other type is ignored.
     */
    private void handleExtraMessage(Message message) {
        Object objObjectGet;
        if (message == null || (objObjectGet = message.obj) == null) {
            return;
        }
        int i = message.what;
        // 11 runs the task itself through execute().
        if (i == 11) {
            if (objObjectGet instanceof AnalyticsEvent) {
                ((AnalyticsEvent) objObjectGet).execute();
                return;
            } else if (objObjectGet instanceof ReportTask) {
                ((ReportTask) objObjectGet).execute();
                return;
            } else {
                if (objObjectGet instanceof SendTask) {
                    ((SendTask) objObjectGet).execute();
                    return;
                }
                return;
            }
        }
        // 13 hands the task to the static restart of its own class.
        if (i == 13) {
            if (objObjectGet instanceof AnalyticsEvent) {
                AnalyticsEvent.restart((AnalyticsEvent) objObjectGet);
                return;
            } else if (objObjectGet instanceof ReportTask) {
                ReportTask.restart((ReportTask) objObjectGet);
                return;
            } else {
                if (objObjectGet instanceof SendTask) {
                    SendTask.restart((SendTask) objObjectGet);
                    return;
                }
                return;
            }
        }
        // 12 hands the task to the static complete of its own class.
        if (i == 12) {
            if (objObjectGet instanceof AnalyticsEvent) {
                AnalyticsEvent.complete((AnalyticsEvent) objObjectGet);
                return;
            } else if (objObjectGet instanceof ReportTask) {
                ReportTask.complete((ReportTask) objObjectGet);
                return;
            } else {
                if (objObjectGet instanceof SendTask) {
                    SendTask.complete((SendTask) objObjectGet);
                    return;
                }
                return;
            }
        }
        // 14 hands the task to the static stop of its own class; unknown types fall through with
        // no effect.
        if (i == 14) {
            if (objObjectGet instanceof AnalyticsEvent) {
                AnalyticsEvent.stop((AnalyticsEvent) objObjectGet);
            } else if (objObjectGet instanceof ReportTask) {
                ReportTask.stop((ReportTask) objObjectGet);
            } else if (objObjectGet instanceof SendTask) {
                SendTask.stop((SendTask) objObjectGet);
            }
        }
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        TaskType taskType;
        super.handleMessage(message);
        // Checked before any code is handled, so nothing reaches a scheduler that is gone.
        TaskScheduler taskScheduler = this.listenerRef.get();
        if (taskScheduler == null) {
            return;
        }
        int i = message.what;
        // 10 comes from postRefresh and asks the scheduler to pick its next task.
        if (i == 10) {
            taskScheduler.scheduleNextTask();
            return;
        }
        // 1, 2 and 3 only choose a TaskType and fall through to saveTask below; every other code
        // returns inside this block.
        if (i != 9) {
            if (i == 1) {
                taskType = TaskType.common;
            } else if (i == 2) {
                taskType = TaskType.now;
            } else if (i == 3) {
                taskType = TaskType.lazy;
            } else {
                if (i == 4) {
                    // 4 carries its id in the data bundle rather than in obj or arg1.
                    taskScheduler.getStore().handleRecordId(message.getData().getLong("id"));
                    return;
                }
                if (i == 6) {
                    taskScheduler.getStore().handleQueuedList((List<EventRecord>) message.obj);
                    return;
                }
                if (i == 7) {
                    taskScheduler.getStore().handleRecord((EventRecord) message.obj);
                    return;
                }
                if (i == 5) {
                    taskScheduler.getStore().handleRecordIds((long[]) message.obj);
                    return;
                }
                if (i == 8) {
                    taskScheduler.getStore().handlePendingList((List<EventRecord>) message.obj);
                    return;
                } else if (i == 11 || i == 12 || i == 13 || i == 14) {
                    handleExtraMessage(message);
                    return;
                } else {
                    return;
                }
            }
            taskScheduler.saveTask(taskType, (JSONObject) message.obj);
            return;
        }
        // 9 is the delayed alarm from scheduleTask; arg1 carries the caller's int.
        taskScheduler.onAlarm(message.arg1);
    }

    void postRefresh() {
        Message messageObtain = Message.obtain();
        messageObtain.what = 10;
        sendMessage(messageObtain);
    }

    void scheduleTask(int i, long j) {
        // Only one alarm is pending at a time: a new schedule replaces any earlier one.
        removeMessages(9);
        // Negative delays are clamped to 0, so the alarm fires as soon as the queue allows, e.g.
        // -500 becomes 0.
        long jMax = Math.max(0L, j);
        Message messageObtain = Message.obtain();
        messageObtain.what = 9;
        messageObtain.arg1 = i;
        sendMessageDelayed(messageObtain, jMax);
    }

    void sendPendingList(List<EventRecord> list) {
        // Null or empty lists never reach the store.
        if (list == null || list.size() == 0) {
            return;
        }
        Message messageObtain = Message.obtain();
        messageObtain.what = 8;
        messageObtain.obj = list;
        sendMessage(messageObtain);
    }

    void sendCommonEvent(JSONObject jSONObject) {
        Message messageObtain = Message.obtain();
        messageObtain.what = 1;
        messageObtain.obj = jSONObject;
        sendMessage(messageObtain);
    }

    void sendQueuedList(List<EventRecord> list) {
        // Null or empty lists never reach the store.
        if (list == null || list.size() == 0) {
            return;
        }
        Message messageObtain = Message.obtain();
        messageObtain.what = 6;
        messageObtain.obj = list;
        sendMessage(messageObtain);
    }

    void sendNowEvent(JSONObject jSONObject) {
        Message messageObtain = Message.obtain();
        messageObtain.what = 2;
        messageObtain.obj = jSONObject;
        sendMessage(messageObtain);
    }

    void sendLazyEvent(JSONObject jSONObject) {
        Message messageObtain = Message.obtain();
        messageObtain.what = 3;
        messageObtain.obj = jSONObject;
        sendMessage(messageObtain);
    }
}
