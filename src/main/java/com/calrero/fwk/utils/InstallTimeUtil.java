package com.calrero.fwk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Whole days and hours from the app's first install (or last update) to a given time; 0 when the
 * package can't be read.
 */
public class InstallTimeUtil {
    private static final long HOUR = 60 * 60 * 1000L;

    private static long since(Context context, long now, boolean update) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The result is clamped at 0 when now lies before the install time. Example: 50 hours
            // after install, InstallHours gives 50 and getInstallDays gives 2.
            return Math.max(0, now - (update ? info.lastUpdateTime : info.firstInstallTime));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int InstallHours(Context context, long now) {
        return (int) (since(context, now, false) / HOUR);
    }

    public static int getInstallDays(Context context, long now) {
        return (int) (since(context, now, false) / (24 * HOUR));
    }

    public static int getInstalledDays(Context context, long now) {
        return getInstallDays(context, now);
    }

    public static int getDaysSinceUpdate(Context context, long now) {
        // lastUpdateTime equals firstInstallTime when the app was never updated.
        return (int) (since(context, now, true) / (24 * HOUR));
    }
}
