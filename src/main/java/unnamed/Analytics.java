/*
 * Analytics is one lazily made instance, stored on first init. The pipeline asks it for its
 * services, and most of those are built on first request and then reused. Events come from the
 * factory methods with source 512 or 513. send runs the dispatcher's task and task-result steps
 * and then hands the event to TaskScheduler. accept runs every interceptor that asks for the event
 * and never rejects one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrero.fwk.analy.task.BackoffPolicy;
import com.calrero.fwk.analy.task.DefaultTypeResolver;
import com.calrero.fwk.analy.task.ExponentialBackoff;
import com.calrero.fwk.analy.task.RemoteTaskLimits;
import com.calrero.fwk.analy.task.TaskLimits;
import com.calrero.fwk.analy.task.TaskScheduler;
import com.calrero.fwk.analy.task.TypeResolver;
import com.calrero.fwk.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The analytics entry point, and the services its pipeline asks for. An event sent goes through
 * the listeners, then the interceptors, and is stored in its queue; TaskScheduler uploads the
 * queues in batches.
 */
public class Analytics implements AppContextProvider, EventFilter {
    public static final String TAG = "Analytics";
    /**
     * Source codes of normal and real-time events; DefaultTypeResolver picks their queues.
     */
    private static final int NORMAL = 512;
    private static final int REALTIME = 513;
    private static Analytics instance;

    private final Context context;
    private final List<EventInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private EventDispatcher dispatcher;
    private StatsSource storage;
    private SettingsReader settings;
    private TaskLimits limits;
    private BackoffPolicy backoff;
    private int level;
    /**
     * Stays -1 until setAbTest is called.
     */
    private int abTest = -1;

    private Analytics(Context context) {
        this.context = context;
    }

    /**
     * Only the first call builds the instance, from the application context; later calls return it
     * and ignore their own context.
     */
    public static synchronized Analytics init(Context context) {
        if (instance == null) {
            instance = new Analytics(context.getApplicationContext());
        }
        return instance;
    }

    public static Analytics createInstance(Context context) {
        return init(context);
    }

    /**
     * Returns null until init or createInstance has run.
     */
    public static Analytics getInstance() {
        return instance;
    }

    public AnalyticsEvent createEvent(String name) {
        return new AnalyticsEvent(name, NORMAL);
    }

    public AnalyticsEvent createRealtimeEvent(String name) {
        return new AnalyticsEvent(name, REALTIME);
    }

    public AnalyticsEvent newEvent(String name) {
        return createEvent(name);
    }

    /**
     * Ad events are normal events.
     */
    public AnalyticsEvent newAdEvent(String name) {
        return createEvent(name);
    }

    public AnalyticsEvent newInstantEvent(String name) {
        return createRealtimeEvent(name);
    }

    public void addInterceptor(EventInterceptor interceptor) {
        // Null and duplicate interceptors are ignored, so each one runs at most once per event.
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public void removeInterceptor(EventInterceptor interceptor) {
        interceptors.remove(interceptor);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAbTest(int abTest) {
        this.abTest = abTest;
    }

    public int getAbTest() {
        return abTest;
    }

    public AppContextProvider getAppContextProvider() {
        return this;
    }

    /**
     * Made on first use and passed this instance as its provider.
     */
    synchronized EventDispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new EventDispatcher(this);
        }
        return dispatcher;
    }

    /**
     * The order here is fixed: both dispatcher steps run before the event is queued for upload.
     */
    void send(AnalyticsEvent event) {
        getDispatcher().dispatchTask(event);
        getDispatcher().dispatchTaskResult(event);
        TaskScheduler.getInstance(context).dispatch(event);
    }

    /**
     * Every event passes, after each interceptor that wants it has seen it.
     */
    @Override
    public boolean accept(EventBuilder event) {
        // Each interceptor decides from the event's source and name; an interceptor that doesn't
        // ask for the event never sees it.
        for (EventInterceptor interceptor : interceptors) {
            if (interceptor.shouldIntercept(event.getSource(), event.getName())) {
                interceptor.intercept(event);
            }
        }
        // Always true, so interceptors can change an event but never drop it.
        return true;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public SharedPreferences getPreferences() {
        // Asks for the "analy_sdk" preferences file on each call rather than keeping it.
        return context.getSharedPreferences("analy_sdk", Context.MODE_PRIVATE);
    }

    @Override
    public EventFilter getNetworkClient() {
        // The pipeline's filter is this instance, so accept above runs for each event it checks.
        return this;
    }

    @Override
    public synchronized StatsSource getStorage() {
        if (storage == null) {
            // Built on first request and reused afterwards, like the task limits, settings and
            // backoff below.
            storage = new DeviceInfoCollector(this);
        }
        return storage;
    }

    @Override
    public Analytics getLogger() {
        return this;
    }

    @Override
    public synchronized TaskLimits getTaskReporter() {
        if (limits == null) {
            limits = new RemoteTaskLimits(this);
        }
        return limits;
    }

    @Override
    public ABTestManager getAudioManager() {
        // Returns the static ABTestManager.instance as it is when called.
        return ABTestManager.instance;
    }

    @Override
    public boolean isTestMode() {
        return LogUtils.isDebug();
    }

    @Override
    public TypeResolver getEventTracker() {
        // A new resolver is made on every call.
        return new DefaultTypeResolver();
    }

    @Override
    public synchronized SettingsReader getPayment() {
        if (settings == null) {
            settings = new ConfigDelegate(this);
        }
        return settings;
    }

    @Override
    public synchronized BackoffPolicy getTaskManager() {
        if (backoff == null) {
            backoff = new ExponentialBackoff();
        }
        return backoff;
    }
}
