/*
 * Sends "alive", "alive_ab" and "active" analytics events tagged with the installer package, and
 * gives each event to every non-null AliveListener before sending it. A heartbeat Runnable, first
 * posted 200 ms after construction, reports "active" when InstallTimeUtil says so and then calls
 * scheduleNextAlive. That method reports "alive" once the interval since the stored last time has
 * passed, sets a wakeup alarm broadcast for the next due time, and reposts the heartbeat one hour
 * later. A lazily registered receiver turns the alarm broadcast back into a heartbeat post, so
 * every timer path runs the same task. The no-argument Handler needs the constructing thread to
 * have a Looper.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.calrero.fwk.utils.InstallTimeUtil;
import com.calrero.fwk.utils.ProcessUtil;

import java.util.ArrayList;
import java.util.List;

public class AliveReporter {
    /**
     * This evaluates to "h10" and becomes the suffix of the alarm broadcast action.
     */
    private static final String TAG = "h" + 10;
    private AppContextProvider host;
    private AliveReceiver aliveReceiver;
    /**
     * 8 hours is 28,800,000 ms.
     */
    private int intervalMillis = 8 * 60 * 60 * 1000;
    private List<AliveListener> listeners;
    private Handler handler;
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // Dropping any pending copy first keeps the alarm, the receiver and the hourly repost
            // from queuing the task twice.
            handler.removeCallbacks(this);
            if (InstallTimeUtil.forTime(host.getContext(), System.currentTimeMillis()).shouldReportActive()) {
                reportActive();
            }

            scheduleNextAlive();
        }
    };

    public AliveReporter(AppContextProvider provider) {
        this.host = provider;
        listeners = new ArrayList<>();
        listeners.add(new FirebaseEventTracker(host.getContext()));
        handler = new Handler();
        handler.postDelayed(heartbeatTask, 200);
    }

    private AnalyticsEvent buildEvent(String name) {
        AnalyticsEvent event = createEvent(name);
        event.put("install_source", getInstallSource(host.getContext()));
        return event;
    }

    private String getInstallSource(Context context) {
        String installer = "";
        // If the installer is null, the string concatenation yields "null"; if an exception is
        // thrown, the result stays "".
        try {
            installer += context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {

        }
        return installer;
    }

    private AnalyticsEvent createEvent(String name) {
        Analytics analytics = Analytics.getInstance();
        // Initialises Analytics on first use when no instance exists yet.
        if (analytics == null) {
            analytics = Analytics.init(host.getContext());
        }
        return analytics.newEvent(name);
    }

    public static boolean isMainProcess(Context context) {
        Analytics config = Analytics.getInstance();
        String processName = config.getConfig().getProcessConfig().getProcessName();
        // An empty configured process name means every process counts as the main one.
        if (TextUtils.isEmpty(processName)) {
            return true;
        }

        // 只有以 ":" 开头的私有进程名才与当前进程比对
        if (!processName.startsWith(":")) {
            // Only a private name such as ":push" is compared, as packageName + name, for example
            // "com.app:push"; any other name gives false.
            return false;
        }

        if (!ProcessUtil.isCurrentProcess(context, context.getPackageName() + processName)) {
            return false;
        }

        return true;
    }

    private void scheduleNextAlive() {
        // A non-positive interval falls back to 8 hours.
        long skipToNextAliveMillis = this.intervalMillis > 0 ? this.intervalMillis : 8 * 60 * 60 * 1000;

        SharedPreferences preferences = host.getPreferences();
        // The key keeps its leading space and must match the write below; a default of 0 makes the
        // first run report at once.
        long lastAliveTime = preferences.getLong(" last_alive_time", 0);

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastAliveTime;

        // Math.abs also triggers a report when the stored time lies in the future by at least the
        // interval, for example after the clock moved backwards.
        if (Math.abs(diff) >= skipToNextAliveMillis) {
            // commit writes synchronously before the event is sent, so a repeat heartbeat sees the
            // new time.
            preferences.edit().putLong(" last_alive_time", currentTime).commit();
            reportAlive();
        }

        try {
            registerAliveReceiver();

            Intent intent = new Intent(getAliveAction());
            PendingIntent aliveIntent =
                    PendingIntent.getBroadcast(host.getContext(), getAliveAction().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) host.getContext().getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                // Returning here also skips the hourly handler repost.
                return;
            }

            long nextAliveTime;
            if (Math.abs(diff) >= skipToNextAliveMillis) {
                nextAliveTime = currentTime + skipToNextAliveMillis;
            } else {
                // Example: with an 8 h interval and the last report 3 h ago, the alarm fires 5 h
                // from now; a future stored time is clamped to now by min.
                nextAliveTime = Math.min(lastAliveTime, currentTime) + skipToNextAliveMillis;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KITKAT and later, set() may be delayed by the system, so setExact is used to
                // keep the due time.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextAliveTime, aliveIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, nextAliveTime, aliveIntent);
            }

            // This hourly fallback only reports when the elapsed-time check above allows it.
            handler.postDelayed(heartbeatTask, 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerAliveReceiver() {
        // The receiver is registered once and reused on later schedules.
        if (aliveReceiver == null) {
            aliveReceiver = new AliveReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(getAliveAction());
            host.getContext().registerReceiver(aliveReceiver, filter);
        }
    }

    /**
     * Listeners get onAlive before the event is sent, and null entries are skipped.
     */
    public void reportAlive() {
        AnalyticsEvent event = buildEvent("alive");
        List<AliveListener> list = this.listeners;
        if (list != null) {
            for (AliveListener listener : list) {
                if (listener != null) {
                    listener.onAlive(event);
                }
            }
        }
        event.send();
    }

    /**
     * Same flow as reportAlive, but the event is named "alive_ab".
     */
    public void reportAliveAb() {
        AnalyticsEvent event = buildEvent("alive_ab");
        List<AliveListener> list = this.listeners;
        if (list != null) {
            for (AliveListener listener : list) {
                if (listener != null) {
                    listener.onAlive(event);
                }
            }
        }
        event.send();
    }

    /**
     * Listeners get onActive rather than onAlive.
     */
    void reportActive() {
        AnalyticsEvent event = buildEvent("active");
        List<AliveListener> list = this.listeners;
        if (list != null) {
            for (AliveListener listener : list) {
                if (listener != null) {
                    listener.onActive(event);
                }
            }
        }
        event.send();
    }

    /**
     * Example: "com.app_h10"; the alarm intent and the receiver filter both use this string, so
     * they must match.
     */
    String getAliveAction() {
        return host.getContext().getPackageName() + "_" + TAG;
    }

    private class AliveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Other actions are ignored; the task runs on the handler's thread, not in onReceive.
            if (!TextUtils.isEmpty(action) && getAliveAction().equals(action)) {
                handler.post(heartbeatTask);
            }
        }
    }


}
