/*
 * Provides a clock corrected by an NTP time supplied from outside. syncNtpTime posts a task that
 * stores that time together with the current elapsedRealtime, and currentTimeMillis then
 * extrapolates from that pair. Until a sync happens it falls back to System.currentTimeMillis.
 * init must run first because it loads the prefs store used for recording install times, and run
 * asks ABTestManager to request if empty.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.PrefsFactory;
import com.calrero.fwk.utils.PrefsStore;

import java.util.ArrayList;
import java.util.Date;

public class NtpTimeSync implements Runnable {
    public static NtpTimeSync INSTANCE = new NtpTimeSync();
    private boolean synced;
    private long baseTime;
    private long elapsedBase;
    private PrefsStore prefs;

    private ArrayList<TimeListener> listeners = new ArrayList<>();

    private void notifyListeners() {
        for (TimeListener listener : listeners) {
            listener.onTimeChanged(currentTimeMillis());
        }
    }

    private void recordInstallTime() {
        long installTime = prefs.getLong("system_time_install", 0L);
        if (installTime == 0) {
            prefs.putLong("system_time_install", System.currentTimeMillis());
        }
    }

    public long currentTimeMillis() {
        if (!synced) {
            return System.currentTimeMillis();
        }
        // Example: synced to 1,000,000 at elapsedRealtime 5,000, this returns 1,003,000 at 8,000,
        // unaffected by later wall-clock changes.
        return baseTime + SystemClock.elapsedRealtime() - elapsedBase;
    }

    /**
     * 同步ntp时间
     */
    public void syncNtpTime(final long ntpTime) {
        ThreadHelper.post(() -> {
            if (ntpTime <= 0) {
                return;
            }
            // Non-positive times were rejected above; the first accepted time is also kept as the
            // NTP install time.
            recordNtpTime(ntpTime);
            baseTime = ntpTime;
            elapsedBase = SystemClock.elapsedRealtime();
            // The fields are set before listeners run, so the listeners read the corrected time.
            synced = true;
            notifyListeners();
            if (LogUtils.isEnabled()) {
                LogUtils.info("ABTestAPI", "Ntp,NtpTime=", new Date(ntpTime).toString(), "--cu:" + ntpTime);
            }
        });
    }

    public void init(Context context) {
        context.getApplicationContext();
        prefs = PrefsFactory.getPrefs(context);
        recordInstallTime();
    }

    public boolean isSynced() {
        return synced;
    }

    public void recordNtpTime(final long time) {
        long installTime = prefs.getLong("ntp_time_install", 0L);
        if (installTime == 0) {
            prefs.putLong("ntp_time_install", time);
        }
    }

    @Override
    public void run() {
        ABTestManager.instance.requestIfEmpty();
    }
}
