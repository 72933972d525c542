/*
 * Starts the optional attribution trackers once, each only if its SDK class can be loaded, and
 * records when init first ran.
 */
package unnamed;

import android.content.Context;

public class AnalyticsInitializer {

    /**
     * Static, so it is shared by every caller. It is set only after all tracker inits return, so
     * an exception in one leaves it false and a later init call runs again.
     */
    private static boolean initialized;

    private static AnalyticsInitializer instance;

    private long startTime; //应用开始时间

    private AnalyticsInitializer() {
    }

    public static AnalyticsInitializer getInstance() {
        if (instance == null) {
            instance = new AnalyticsInitializer();
        }
        return instance;
    }

    public long getStartTime() {
        return startTime;
    }

    //adjust是否可用
    public static boolean isAdjustAvailable() {
        try {
            // Class.forName throws when the class is absent, and catching Throwable also covers
            // linkage errors, so a missing SDK yields false.
            Class.forName("com.adjust.sdk.Adjust");
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    //appsFlyer是否可用
    public static boolean isAppsFlyerAvailable() {
        try {
            Class.forName("com.appsflyer.AppsFlyerLib");
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    public static boolean isInstallReferrerAvailable() {
        try {
            Class.forName("com.android.installreferrer.api.InstallReferrerClient");
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        // The start time is stamped before the trackers start, in milliseconds since the epoch,
        // and only on the first successful run.
        startTime = System.currentTimeMillis();
        if (isAppsFlyerAvailable()) {
            AppsFlyerTracker.getInstance().init(context);
        }
        if (isAdjustAvailable()) {
            AdjustTracker.getInstance().init(context);
        }
        if (isInstallReferrerAvailable()) {
            InstallReferrerTracker.getInstance().init(context);
        }
        initOther(context);
        initialized = true;
    }

    private static void initOther(Context context) {

    }

}
