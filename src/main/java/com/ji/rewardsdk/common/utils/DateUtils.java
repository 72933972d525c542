/*
 * Formats epoch milliseconds and compares calendar days in the device's default time zone. "Now"
 * comes from CommonUtils.getServerTime, so day checks follow the server clock whenever it is in
 * use. isSameDayAsStored keeps a timestamp per key in PrefStore to detect the first call of each
 * day.
 */
package com.ji.rewardsdk.common.utils;

import com.calrero.fwk.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import unnamed.PrefStore;

public class DateUtils {


    public static String formatDate(Long day) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dayFormat.format(new Date(day));
    }

    public static String formatDateTime(Long dayTime) {
        // There are two spaces between the date and the time.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        return dateTimeFormat.format(new Date(dayTime));
    }

    /**
     * 是否是当天的时间
     */
    public static boolean isSameDayAsNow(long targetTime) {
        return isSameDay(targetTime, CommonUtils.getServerTime());
    }

    /**
     * Compares only year and day of year in the default zone; hours are logged but not compared.
     * Example: 23:59 and 00:01 of the next day fall on different days, so the result is false.
     */
    public static boolean isSameDay(long startTime, long endTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        cal.setTimeInMillis(startTime);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeZone(TimeZone.getDefault());
        cal2.setTimeInMillis(endTime);
        int year1 = cal.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        int day1 = cal.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        int hour1 = cal.get(Calendar.HOUR_OF_DAY);
        int hour2 = cal2.get(Calendar.HOUR_OF_DAY);
        LogUtils.log("JiController", "时间1:" + year1 + "年：" + day1 + "日" + hour1 + "时"
                + "时间2:" + year2 + "年" + day2 + "日" + hour2 + "时");
        return (year1 == year2 && day1 == day2);
    }

    /**
     * 和本地存储的时是否是同一天，不是同一天时存入当前时间
     */
    public static boolean isSameDayAsStored(String key) {
        // 0 means nothing has been stored yet.
        long lastTime = PrefStore.getLong(key, 0L);
        long serverTime = CommonUtils.getServerTime();
        // On a new day the current server time is stored and false is returned. On the same day
        // nothing is written, so the stored value stays the time of that day's first call.
        if (lastTime == 0 || !isSameDay(lastTime, serverTime)) {
            PrefStore.putLong(key, serverTime);
            return false;
        }

        return true;
    }

    /**
     * 获取日期在当年的天数
     */
    public static int getDayOfYear() {
        // The result ranges from 1 to 366 in the default time zone.
        long serverTime = CommonUtils.getServerTime();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        cal.setTimeInMillis(serverTime);
        return cal.get(Calendar.DAY_OF_YEAR);
    }
}
