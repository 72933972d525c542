/*
 * Every public logging method ends in write with a priority: verbose, debug, info, warn and error
 * each pick one, and the short or other names forward to those five. isEnabled asks ObbConfig on
 * every call; nothing is cached here.
 */
package com.calrero.fwk.utils;

import android.util.Log;

/**
 * Log calls take a tag and any number of parts, joined into one message. They write only while
 * the "log" flag of ObbConfig is set.
 */
public class LogUtils {

    public static boolean isEnabled() {
        return ObbConfig.getBoolean("log");
    }

    /**
     * Same flag as isEnabled, as is isDebuggable.
     */
    public static boolean isDebug() {
        return isEnabled();
    }

    public static boolean isDebuggable() {
        return isEnabled();
    }

    private static void write(int priority, String tag, Object... parts) {
        // Checked first, so disabled logging builds no message at all.
        if (!isEnabled()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        Throwable error = null;
        for (Object part : parts) {
            // A Throwable is not joined as text; only the last one kept is traced after the text,
            // so debug("T", "x=", 3, ex) writes "x=3", a newline, then the trace.
            if (part instanceof Throwable) {
                error = (Throwable) part;
            } else {
                // A null part is appended as "null"; with no parts the message is empty.
                sb.append(part);
            }
        }
        if (error != null) {
            sb.append('\n').append(Log.getStackTraceString(error));
        }
        Log.println(priority, tag, sb.toString());
    }

    public static void verbose(String tag, Object... parts) {
        write(Log.VERBOSE, tag, parts);
    }

    public static void debug(String tag, Object... parts) {
        write(Log.DEBUG, tag, parts);
    }

    public static void d(String tag, Object... parts) {
        debug(tag, parts);
    }

    public static void log(String tag, Object... parts) {
        debug(tag, parts);
    }

    public static void print(String tag, Object... parts) {
        debug(tag, parts);
    }

    public static void info(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void i(String tag, Object... parts) {
        info(tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        write(Log.WARN, tag, parts);
    }

    public static void w(String tag, Object... parts) {
        warn(tag, parts);
    }

    public static void error(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void e(String tag, Object... parts) {
        error(tag, parts);
    }

    public static void logError(String tag, Object... parts) {
        error(tag, parts);
    }
}
