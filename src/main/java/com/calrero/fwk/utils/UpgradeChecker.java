/*
 * Thin PackageManager wrappers: a package's version code and version name, whether a package is
 * installed, and whether the running app has been updated since it was first installed. Lookup
 * failures are swallowed and turned into -1, "", false or true, depending on the method.
 */
package com.calrero.fwk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class UpgradeChecker {

    /**
     * -1 when context or packageName is null or the lookup fails.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = -1;
        try {
            if (context != null && packageName != null) {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(packageName, 1024);
                versionCode = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
        }
        return versionCode;
    }

    /**
     * Counts as upgraded when the last update time is later than the first install time, so a
     * fresh install, where both are equal, gives false. If no package info can be obtained, the
     * answer is true.
     */
    public static boolean isUpgradeUser(Context context, PackageInfo info) {
        if (info == null) {
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (info == null) {
            return true;
        }
        return info.lastUpdateTime > info.firstInstallTime;
    }

    /**
     * "" for null arguments or a failed lookup; otherwise whatever versionName the PackageInfo
     * holds.
     */
    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            if (context != null && packageName != null) {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(packageName, 1024);
                versionName = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
        }
        return versionName;
    }

    /**
     * Any lookup exception, including an unknown package, gives false.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean isInstalled = false;
        try {
            isInstalled = context.getPackageManager().getPackageInfo(packageName, 1024) != null;
        } catch (Exception e) {
        }
        return isInstalled;
    }
}
