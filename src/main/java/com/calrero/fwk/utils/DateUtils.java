/*
 * Turns epoch milliseconds into a Date and formats dates as 24-hour timestamps in the device's
 * time zone.
 */
package com.calrero.fwk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
