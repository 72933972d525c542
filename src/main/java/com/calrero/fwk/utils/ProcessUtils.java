/*
 * Both checks walk the list from processes, and a null or empty list makes them return false.
 * isProcessRunning matches by process name. isMainProcess finds this process by pid and compares
 * its name with the package name.
 */
package com.calrero.fwk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Process checks through ActivityManager's list of this app's running processes.
 */
public class ProcessUtils {

    private static List<ActivityManager.RunningAppProcessInfo> processes(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can itself return null, as can a missing ActivityManager.
        return am == null ? null : am.getRunningAppProcesses();
    }

    public static boolean isProcessRunning(Context context, String processName) {
        List<ActivityManager.RunningAppProcessInfo> list = processes(context);
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // processName must not be null: it is the receiver of equals.
                if (processName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The main process is the one named after the package.
     */
    public static boolean isMainProcess(Context context) {
        List<ActivityManager.RunningAppProcessInfo> list = processes(context);
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == Process.myPid()) {
                    // Returns at the pid match, so a process named "pkg:remote" for package "pkg"
                    // gives false.
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // Reached when this pid is not in the list.
        return false;
    }
}
