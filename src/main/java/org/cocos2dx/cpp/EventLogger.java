/*
 * Static helpers that send named analytics events, optionally with one integer stored under
 * eb_key1. The prefix argument chooses the kind of event, and every call is also logged when
 * LogUtils reports debug.
 */
package org.cocos2dx.cpp;

import com.calrero.fwk.utils.LogUtils;

import unnamed.Analytics;
import unnamed.AnalyticsEvent;

public class EventLogger {

	private static EventLogger instance;

	public static void logEvent(int prefix, String eventName) {
		if (LogUtils.isDebug()) {
			LogUtils.debug("LogEventManager", "logEvent:" + prefix + "," + eventName);
		}

		// 512 builds a regular event and 513 an instant one; any other prefix is logged in debug
		// but sends nothing.
		if (prefix == 512) {
			Analytics.getInstance().newEvent(eventName).send();
		} else if (prefix == 513) {
			Analytics.getInstance().newInstantEvent(eventName).send();
		}
	}

	public static EventLogger getInstance() {
		if (instance == null) {
			instance = new EventLogger();
		}

		return instance;
	}

	public static void logEventWithValue(int prefix, String eventName, int value) {
		if (LogUtils.isDebug()) {
			LogUtils.debug("LogEventManager", "logEvent:" + prefix + "," + eventName + "," + value);
		}

		if (prefix == 512) {
			AnalyticsEvent event = Analytics.getInstance().newEvent(eventName);
			event.put("eb_key1", value);
			event.send();
		} else if (prefix == 513) {
			AnalyticsEvent event = Analytics.getInstance().newInstantEvent(eventName);
			event.put("eb_key1", value);
			event.send();
		}
	}

	/**
	 * Sends s_e_main with the controller's static maxGameLevel as its value, so level 12 gives
	 * eb_key1 = 12.
	 */
	public  void logGameStart() {
		EventLogger.getInstance().logEventWithValue(512, "s_e_main", GameSdkController.maxGameLevel);
	}

}
