/*
 * Process-wide singleton that routes analytics events into three stored queues and decides which
 * queue uploads next. dispatch picks the queue with a TypeResolver, drops events the EventFilter
 * rejects, and hands the event JSON to a TaskHandler running on its own HandlerThread. saveTask
 * stores a record and requests a scheduling pass. scheduleNextTask chooses at most one task, marks
 * it enabled and asks the handler to fire after its delay plus backoff, keyed by the task's
 * hashCode, which onAlarm matches to start the upload. Upload results return through BaseTask,
 * which adjusts the backoff and requests another pass; a connectivity receiver gates scheduling.
 */
package com.calrero.fwk.analy.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.calrero.fwk.utils.NetworkUtils;
import com.calrero.fwk.utils.ProcessUtils;

import java.util.List;

import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.EventBuilder;
import unnamed.EventFilter;
import unnamed.EventRecord;
import unnamed.EventStore2;
import unnamed.SettingsReader;

public class TaskScheduler {
    private static TaskScheduler instance;
    private TaskHandler handler;
    private CommonTask commonTask;
    private NowTask nowTask;
    private LazyTask lazyTask;
    private EventStore2 store;
    private BackoffPolicy backoff;
    private EventFilter filter;
    private TypeResolver taskFactory;
    private Context context;
    /**
     * Starts false and is set only by connectivityReceiver, so nothing is scheduled until that
     * receiver reports a connection.
     */
    private boolean connected;
    /**
     * Passed to EventStore2.create and set by checkProcess.
     */
    private boolean isMainProcess = false;
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            // On reconnect the backoff is cleared, so delays from failed attempts do not hold back
            // queued data, and a new pass is requested.
            if (NetworkUtils.isConnected(context)) {
                TaskScheduler.this.connected = true;
                TaskScheduler.this.cancelBackoff();
                TaskScheduler.this.requestSchedule();
                return;
            }
            // While offline, all three queues are unselected so the first pass after reconnecting
            // picks afresh; an upload already in flight is not stopped.
            TaskScheduler.this.connected = false;
            if (TaskScheduler.this.nowTask != null) {
                TaskScheduler.this.nowTask.disable();
            }
            if (TaskScheduler.this.commonTask != null) {
                TaskScheduler.this.commonTask.disable();
            }
            if (TaskScheduler.this.lazyTask != null) {
                TaskScheduler.this.lazyTask.disable();
            }
        }
    };

    /**
     * checkProcess may throw, in which case construction fails and getInstance leaves the
     * singleton unset.
     */
    private TaskScheduler(Context context) {
        this.context = context.getApplicationContext();
        checkProcess();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(this.connectivityReceiver, filter);
    }

    /**
     * Null events are rejected; when the provider supplies no filter, every event passes.
     */
    private boolean passesFilter(EventBuilder event) {
        if (event == null) {
            return false;
        }
        if (this.filter == null) {
            getFilter();
        }
        EventFilter eventFilter = this.filter;
        return eventFilter == null || eventFilter.accept(event);
    }

    /**
     * Double-checked creation; the context from the first call is used and any later one is
     * ignored.
     */
    public static TaskScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler(context);
                }
            }
        }
        return instance;
    }

    private TaskHandler createHandler() {
        // The thread name includes this object's hashCode. The handler is built lazily, so the
        // thread starts on the first getHandler call.
        HandlerThread ht = new HandlerThread(HandlerThread.class.getName() + hashCode(), 1);
        ht.start();
        return new TaskHandler(this, ht.getLooper());
    }

    /**
     * The provider may return no policy, so every backoff helper checks for null.
     */
    private BackoffPolicy getBackoffPolicy() {
        if (this.backoff == null) {
            this.backoff = Analytics.getInstance().getAppContextProvider().getTaskManager();
        }
        return this.backoff;
    }

    private EventFilter getFilter() {
        if (this.filter == null) {
            this.filter = Analytics.getInstance().getAppContextProvider().getNetworkClient();
        }
        return this.filter;
    }

    /**
     * Without a configured name, isMainProcess is the main-process check. With a name such as
     * ":worker", it is true when "<package>:worker" is running, whichever process runs this code.
     * Any other non-empty name throws.
     */
    private void checkProcess() {
        SettingsReader remote = Analytics.getInstance().getAppContextProvider().getPayment();
        String pname = remote.getSource();
        boolean showProcess = ProcessUtils.isMainProcess(this.context);
        if (TextUtils.isEmpty(pname)) {
            this.isMainProcess = showProcess;
            return;
        }
        // The configured name already starts with ":", so it is appended directly to the
        // package name to form the looked-up process name.
        if (pname.startsWith(":")) {
            boolean isRunning = ProcessUtils.isProcessRunning(this.context, this.context.getPackageName() + pname);
            this.isMainProcess = isRunning;
            return;
        }
        throw new UnsupportedOperationException("ProcessName err");
    }

    /**
     * Each task is created once and reused, because onAlarm identifies tasks by hashCode and a new
     * instance would not match a pending code.
     */
    private NowTask getNowTask() {
        if (this.nowTask == null) {
            this.nowTask = new NowTask(this.context, this);
        }
        return this.nowTask;
    }

    private CommonTask getCommonTask() {
        if (this.commonTask == null) {
            this.commonTask = new CommonTask(this.context, this);
        }
        return this.commonTask;
    }

    private LazyTask getLazyTask() {
        if (this.lazyTask == null) {
            this.lazyTask = new LazyTask(this.context, this);
        }
        return this.lazyTask;
    }

    /**
     * A null resolver from the provider falls back to DefaultTypeResolver; once one is set, the
     * provider is not asked again.
     */
    private TypeResolver getTaskFactory() {
        if (this.taskFactory == null) {
            this.taskFactory = Analytics.getInstance().getAppContextProvider().getEventTracker();
        }
        if (this.taskFactory == null) {
            this.taskFactory = new DefaultTypeResolver();
        }
        return this.taskFactory;
    }

    /**
     * Unlike getInstance, this never creates the singleton, and it returns null before the first
     * getInstance call.
     */
    public static TaskScheduler peekInstance() {
        return instance;
    }

    public TaskHandler getHandler() {
        if (this.handler == null) {
            this.handler = createHandler();
        }
        return this.handler;
    }

    /**
     * code is a task hashCode from scheduleNextTask, and uploadBatch runs only for the matching
     * task. If that task declines (not selected, already in flight or empty), or no task matches,
     * a new pass is requested instead.
     */
    void onAlarm(int code) {
        if (getNowTask().hashCode() == code && getNowTask().uploadBatch()) {
            return;
        }
        if (getLazyTask().hashCode() == code && getLazyTask().uploadBatch()) {
            return;
        }
        if (getCommonTask().hashCode() == code && getCommonTask().uploadBatch()) {
            return;
        }
        requestSchedule();
    }

    /**
     * Null data is dropped, and any type other than now or lazy goes to the common queue. Every
     * save requests a pass.
     */
    void saveTask(TaskType type, JSONObject data) {
        if (data == null) {
            return;
        }
        if (type == TaskType.now) {
            getNowTask().saveData(data);
        } else if (type == TaskType.lazy) {
            getLazyTask().saveData(data);
        } else {
            getCommonTask().saveData(data);
        }
        requestSchedule();
    }

    void submitBatch(List<EventRecord> items) {
        getHandler().sendPendingList(items);
    }

    /**
     * Success and failure both request a new pass; the caller has already adjusted the backoff.
     */
    void onSyncFinished(boolean success) {
        if (success) {
            System.currentTimeMillis();
        }
        requestSchedule();
    }

    /**
     * now goes to dispatchNow, lazy to dispatchLazy, and common or any other type to
     * dispatchCommon.
     */
    public void dispatch(EventBuilder event) {
        if (event == null) {
            return;
        }
        TypeResolver tf = getTaskFactory();
        TaskType taskType = tf.resolveType(event);
        if (taskType == TaskType.now) {
            dispatchNow(event);
        } else if (taskType == TaskType.common) {
            dispatchCommon(event);
        } else if (taskType != TaskType.lazy) {
            dispatchCommon(event);
        } else {
            dispatchLazy(event);
        }
    }

    /**
     * Created once with the isMainProcess flag and shared by all three tasks through
     * BaseTask.getStore.
     */
    public EventStore2 getStore() {
        if (this.store == null) {
            this.store = EventStore2.create(this.context, this.isMainProcess);
        }
        return this.store;
    }

    void requeue(List<EventRecord> items) {
        getHandler().sendQueuedList(items);
    }

    public void dispatchCommon(EventBuilder event) {
        if (!passesFilter(event)) {
            return;
        }
        getHandler().sendCommonEvent(event.toJson());
    }

    public void requestSchedule() {
        getHandler().postRefresh();
    }

    public void dispatchNow(EventBuilder event) {
        if (!passesFilter(event)) {
            return;
        }
        getHandler().sendNowEvent(event.toJson());
    }

    /**
     * Picks at most one queue per pass, in the priority order now, common, lazy. It does nothing
     * while offline, while any batch is in flight, or while the now queue is already selected.
     * Pending now records always win and unselect the other two queues. Common and lazy are chosen
     * only when every higher queue reports -1, and a queue that is already selected returns early
     * so its pending alarm is not doubled.
     */
    void scheduleNextTask() {
        long totalDelay;
        if (!this.connected) {
            return;
        }
        NowTask ntask = getNowTask();
        if (ntask.isInFlight()) {
            return;
        }
        CommonTask task = getCommonTask();
        if (task.isInFlight()) {
            return;
        }
        LazyTask ltask = getLazyTask();
        if (ltask.isInFlight()) {
            return;
        }
        if (ntask.isEnabled()) {
            return;
        }
        BaseTask selectTask = ntask;
        long now = ntask.getDelay();
        if (now >= 0) {
            task.disable();
            ltask.disable();
            ntask.enabled = true;
        } else {
            long commonDelay = task.getDelay();
            if (commonDelay >= 0) {
                if (task.isEnabled()) {
                    return;
                }
                ltask.disable();
                ntask.disable();
                task.enabled = true;
                selectTask = task;
                now = commonDelay;
            } else {
                long lazyDelay = ltask.getDelay();
                if (lazyDelay >= 0) {
                    if (ltask.isEnabled()) {
                        return;
                    }
                    task.disable();
                    ntask.disable();
                    ltask.enabled = true;
                    selectTask = ltask;
                    now = lazyDelay;
                }
            }
        }
        // Every queue reported -1, so nothing is pending or due.
        if (now < 0) {
            return;
        }
        // For example, common on Wi-Fi with default limits and a 40,000 ms backoff waits 30,000 +
        // 40,000 = 70,000 ms.
        if (getBackoffPolicy() != null) {
            totalDelay = now + getBackoffPolicy().getDelay();
        } else {
            totalDelay = now;
        }
        // The hashCode is the code onAlarm compares against when the alarm fires.
        getHandler().scheduleTask(selectTask.hashCode(), totalDelay);
    }

    public void dispatchLazy(EventBuilder event) {
        if (!passesFilter(event)) {
            return;
        }
        getHandler().sendLazyEvent(event.toJson());
    }

    /**
     * Called from BaseTask.onFailure. resetBackoff is called from onSuccess, and cancelBackoff
     * from the connectivity receiver.
     */
    void increaseBackoff() {
        if (getBackoffPolicy() != null) {
            getBackoffPolicy().increase();
        }
    }

    void resetBackoff() {
        if (getBackoffPolicy() != null) {
            getBackoffPolicy().reset();
        }
    }

    void cancelBackoff() {
        if (getBackoffPolicy() != null) {
            getBackoffPolicy().cancel();
        }
    }
}
