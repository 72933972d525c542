/*
 * Holds the string keys for A/B test entries, URL entries and client settings, and reads the
 * stored client JSON from preferences under the client key.
 */
package org.cocos2dx.cpp;

import android.content.Context;

import com.calrero.fwk.utils.PrefsHelper;

import org.json.JSONObject;

public class AppConfig {

	/**
	 * The entry read is chosen by ClientKeys.clientKey, and that field is not final, so assigning
	 * it elsewhere changes which entry is loaded.
	 */
	public static JSONObject loadClientConfig(final Context context) {
		return PrefsHelper.getJson(context, AppConfig.ClientKeys.clientKey);
	}

	public static class AbKeys {
		public static String jiAbKey;
		public static String gateAbKey;
		public static String buySwitchAbKey;

		static {
			jiAbKey = "ji_ab";
			gateAbKey = "gate_ab";
			buySwitchAbKey = "buy_switch_ab";
		}
	}

	public static class UrlKeys {
		public static String privacyUrlKey;
		public static String termsUrlKey;
		public static String mailKey;

		static {
			privacyUrlKey = "privacy_url";
			termsUrlKey = "trems_url";
			mailKey = "mail";
		}
	}

	public static class ClientKeys {
		public static String clientKey;

		static {
			clientKey = "client";
		}
	}


}
