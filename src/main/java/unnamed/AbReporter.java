/*
 * Sends A/B request result events through the shared Analytics instance and passes the report
 * level and ab value on to it. Both public report methods go through reportAbEvent, which builds
 * one named event, fills five string fields and sends it at once.
 */
package unnamed;

import android.text.TextUtils;

public class AbReporter {

    /**
     * 设置上报等级
     */
    public static void setReportLevel(int level) {
        // Hands the level straight to the Analytics singleton; this class keeps no state of its
        // own.
        Analytics.getInstance().setLevel(level);
    }

    /**
     * The ab value from the last A/B response; Analytics adds it to each event as "abtest".
     */
    public static void setAbValue(int abValue) {
        Analytics.getInstance().setAbTest(abValue);
    }

    public static void reportFailure(String result, String abNodeID, String aiID) {
        // Only the result and the IDs are filled in for a failure; the browser and trace fields
        // are sent empty.
        reportAbEvent(result, "ab_request_fail", abNodeID, aiID, "", "");
    }

    private static void reportAbEvent(String result, String eName, String abNodeID, String aiID, String browserID, String userTraceId) {
        AnalyticsEvent event = Analytics.getInstance().createEvent(eName);
        // Empty or null inputs are written as "" so each of these keys is always present on the
        // event.
        event.put("ab_reason", TextUtils.isEmpty(result) ? "" : result);
        event.put("eb_key1", TextUtils.isEmpty(aiID) ? "" : aiID);
        // Unlike the other fields, server_ids is put as given, so a null abNodeID is not replaced
        // with "".
        event.put("server_ids", abNodeID);
        event.put("eb_key2", TextUtils.isEmpty(browserID) ? "" : browserID);
        event.put("user_trace_id", TextUtils.isEmpty(userTraceId) ? "" : userTraceId);
        event.send();
    }

    public static void reportSuccess(String aiID, String userTraceId, String abNodeID) {
        // Sends an ab_request_success event with an empty ab_reason.
        reportAbEvent("", "ab_request_success", aiID, "", userTraceId, abNodeID);
    }
}
