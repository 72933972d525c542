/*
 * Starts Bugly crash reporting with the buglyID read from the "analy_sdk" object of the default
 * config, but only when the Bugly classes can be loaded at runtime.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.PrefsHelper;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;

public class BuglyInitializer {

	/**
	 * 初始化bugly（内部包含了是否支持bugly的判断）
	 */
	public static void initBugly(Context context) {
		if (isBuglyAvailable()) {
			JSONObject jsonObject = PrefsHelper.getDefaultConfig(context);
			String analyId = "";
			if (jsonObject != null) {
				JSONObject analyObj = jsonObject.optJSONObject("analy_sdk");
				if (analyObj != null) {
					analyId = analyObj.optString("buglyID");
				}
			}
			// A missing config, a missing "analy_sdk" object or an empty ID all lead to a log
			// entry and no initialization.
			if (!TextUtils.isEmpty(analyId)) {
				try {
					// Any Throwable from the SDK is logged rather than propagated to the caller.
					CrashReport.initCrashReport(context, analyId, false);
				} catch (Throwable t) {
					LogUtils.log("error", "bugly初始化发生错误:" + t.getMessage());
				}
			} else {
				LogUtils.log("error", "未配置buglyID");
			}
		}
	}

	/**
	 * 判断是否支持bugly
	 */
	public static boolean isBuglyAvailable() {
		try {
			// A failed class lookup of any kind reads as "not available", so the app can run
			// without the library.
			Class.forName("com.tencent.bugly.crashreport.CrashReport");
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
}
