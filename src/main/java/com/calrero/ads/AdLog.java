/*
 * Writes ad log lines under one fixed tag, joining the given strings end to end, and only while
 * LogUtils reports logging enabled.
 */
package com.calrero.ads;

import com.calrero.fwk.utils.LogUtils;

public class AdLog {
	private static final String TAG = "AdsAPI";

	/**
	 * For example, info("id=", "7") logs "id=7"; a null element is appended as "null".
	 */
	public static void info(String... objects) {
		// The check comes first, so no joining is done while logging is off.
		if (LogUtils.isEnabled()) {
			LogUtils.info(TAG, join(objects).toString());
		}
	}
    public static void debug(String... objects) {
        if (LogUtils.isEnabled()) {
            LogUtils.debug(TAG, join(objects).toString());
        }
    }
    public static void warn(String... objects) {
        if (LogUtils.isEnabled()) {
            LogUtils.warn(TAG, join(objects).toString());
        }
    }
    public static void error(String... objects) {
        if (LogUtils.isEnabled()) {
            LogUtils.error(TAG, join(objects).toString());
        }
    }

    /**
     * No separator is inserted between parts.
     */
    private static StringBuilder join(String... objects) {
		StringBuilder sb = new StringBuilder();
		for (String obj : objects) {
			sb.append(obj);
		}
		return sb;
	}
}
