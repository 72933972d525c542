/*
 * Reads UsageStatsManager data for the last few minutes: the foreground time of one package over
 * 30 minutes, and whether any stats come back over 10 minutes, which serves as the check for usage
 * access. Below API 21 both methods skip the query and return 0 or false.
 */
package com.ji.rewardsdk.common.utils;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class UsageStatsUtils {

    /**
     * 获取应用最近30分钟内的前台使用时长，注意需要有授权
     */
    public static long getForegroundTime(Context context, String pkg) {
        long useTime = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context
                    .getSystemService(Context.USAGE_STATS_SERVICE);

            long endTime = System.currentTimeMillis();
            // 30 * 60 * 1000 = 1,800,000 ms before now.
            long beginTime = endTime - 30 * 60 * 1000;

            // We get usage stats for the last 30 minutes
            List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);

            if (stats != null && !stats.isEmpty()) {
                // Package names are compared case-insensitively and only the first matching entry
                // is used, so time in further entries for the same package is not added.
                for (UsageStats stat : stats) {
                    if (stat.getPackageName().equalsIgnoreCase(pkg)) {
                        useTime = stat.getTotalTimeInForeground();
                        break;
                    }
                }
            }
        }

        return useTime;
    }

    /**
     * 检查获取应用使用权限
     */
    public static boolean hasUsageStats(Context context) {
        boolean granted = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // We get usage stats for the last 10 minutes
            UsageStatsManager usageStatsManager = (UsageStatsManager) context
                    .getSystemService(Context.USAGE_STATS_SERVICE);

            long endTime = System.currentTimeMillis();
            long beginTime = endTime - 10 * 60 * 1000;

            List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);
            // An empty result counts as not granted, including when nothing was used in the last
            // 10 minutes.
            granted = !(stats == null || stats.isEmpty());
        }

        return granted;
    }
}
