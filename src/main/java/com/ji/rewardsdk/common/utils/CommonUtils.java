/*
 * Static helpers for the reward code: picking the synced server clock or the device clock,
 * formatting counts and durations given in seconds, reading the app label, opening the system
 * share chooser, debouncing clicks and wiping a preferences file. getServerTime asks
 * shouldSkipTimeCheck first, which reads the "abtest" flag and then the ABConfig found under
 * serviceId, so serviceId should hold the right id before time is read. The only state the methods
 * keep is lastClickTime and serviceId.
 */
package com.ji.rewardsdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calrero.fwk.utils.ObbConfig;
import com.calrero.fwk.utils.LogUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import unnamed.ABConfig;
import unnamed.ServiceLocator;

public class CommonUtils {

    /**
     * Time of the last click that isRapidClick accepted as not rapid; 0 until then.
     */
    private static long lastClickTime;

    /**
     * Id that shouldSkipTimeCheck passes to ServiceLocator.getConfig when it fetches ABConfig;
     * stays 0 until assigned.
     */
    public static int serviceId;

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Uses the device clock when the check is skipped, otherwise asks the time-sync service.
     */
    public static long getServerTime() {
        if (shouldSkipTimeCheck()) {
            return System.currentTimeMillis();
        }
        return ServiceLocator.getInstance().getTimeSync().currentTimeMillis();
    }

    public static boolean isAbTestEnabled() {
        return ObbConfig.getBoolean("abtest");
    }

    /**
     * True when the "abtest" flag is on, or when an ABConfig exists and turns the server-time
     * check off; a missing ABConfig keeps the check.
     */
    public static boolean shouldSkipTimeCheck() {
        if (isAbTestEnabled()) {
            return true;
        }
        ABConfig abConfig = ServiceLocator.getInstance().getConfig(serviceId, ABConfig.class);
        if (abConfig != null && !abConfig.isServerTimeCheckOn()) {
            LogUtils.log("JiController", "ab下发不需要服务器时间校验...");
            return true;
        }
        return false;
    }

    public static boolean isTimeTestEnabled() {
        return ObbConfig.getBoolean("timetest");
    }

    /**
     * The pattern puts a grouping separator every three digits, using the default locale's
     * symbols: 1234567 becomes "1,234,567" and 0 becomes "0".
     */
    public static String formatNumber(int time) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(time));

        DecimalFormat decimalFormat = new DecimalFormat(",###,##0");
        return decimalFormat.format(bigDecimal);
    }

    /**
     * Any failure, such as a label resource that cannot be resolved, is printed and yields "".
     */
    public synchronized static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Splits seconds into days, hours, minutes and seconds, each padded to two digits, and drops
     * days and hours when they are zero. Example: 90061 gives 1 d, 1 h, 1 m, 1 s, so
     * "01:01:01:01"; 59 gives "00:59".
     */
    public static String formatDuration(long duration/** 单位：s*/) {
        long d, h, m, s;
        d = duration / 86400;
        duration -= (d * 86400);
        h = duration / 3600;
        duration -= h * 3600;
        m = duration / 60;
        duration -= m * 60;
        s = duration;
        return (d == 0 ? "" : d < 10 ? "0" + d + ":" : d + ":") +
                (h == 0 ? "" : h < 10 ? "0" + h + ":" : h + ":") +
                (m < 10 ? "0" + m : String.valueOf(m)) + ":" + (s < 10 ? "0" + s : String.valueOf(s));
    }

    /**
     * 调用系统分享
     */
    public static boolean shareText(Activity activity, int rc, String title, String msg) {

        // rc is the request code for the activity result; returns false if starting the chooser
        // throws, for example when no activity can handle it.
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            activity.startActivityForResult(Intent.createChooser(sendIntent, title), rc);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A click within 1000 ms of the last accepted one is rapid. Only accepted clicks move
     * lastClickTime, so the window is measured from the last accepted click, not the latest tap.
     * Example: taps at 0, 500 and 1200 ms give false, true, false.
     */
    public static boolean isRapidClick(){
        if (Math.abs(System.currentTimeMillis() - lastClickTime) < 1000) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Removes every key of the named file; apply() writes to disk asynchronously.
     */
    public static void clearPreferences(Context context, String prefFileName) {
        SharedPreferences fraudPreferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        if (fraudPreferences != null) {
            fraudPreferences.edit().clear().apply();
        }
    }


}
