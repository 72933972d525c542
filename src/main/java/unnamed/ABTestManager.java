/*
 * Fetches A/B test settings from the server and passes parsed results on to AbTestManager2. init
 * must run first: it stores the context and prefs, loads AbTestConfig and, when the app's version
 * code has risen since the last stored one, calls refreshAbTest. refreshAbTest and requestIfEmpty
 * post a request through ThreadHelper, and AbTestRequest reports back through onSuccess or
 * onFailure. The static isLoaded flag becomes true only after a response with status "success", a
 * parseable response_data and a non-empty ab_list. Failures, and requests skipped for lack of
 * network, clear it again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.NetworkUtils;
import com.calrero.fwk.utils.PrefsStore;
import com.calrero.fwk.utils.UpgradeChecker;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ABTestManager implements ABTestListener {
    private Context context;
    private PrefsStore versionStore;
    private AbTestConfig config;

    /**
     * Eager singleton; isLoaded is shared static state that requestIfEmpty reads and the callbacks
     * write.
     */
    public static ABTestManager instance = new ABTestManager();
    public static boolean isLoaded = false;

    private void showToast(final String msg) {
        Toast.makeText(context, "get AB fail：" + msg, Toast.LENGTH_SHORT).show();
    }

    private void saveServerTime(JSONObject json) {
        // A response without unix_ms passes 0 to syncNtpTime.
        long time = json.optLong("unix_ms", 0);
        NtpTimeSync.INSTANCE.syncNtpTime(time);
    }

    /**
     * 请求ab test
     */
    private void requestAbTest(int[] ids, boolean isTriggered) {
        // When offline no request is made and no callback runs; only isLoaded is cleared, so a
        // later requestIfEmpty will try again.
        if (NetworkUtils.isConnected(context)) {
            AbTestRequest request = new AbTestRequest(context);
            request.setServerIds(ids);
            // The same isTriggered flag that chooses include-detail also tells onSuccess whether
            // this was a forced refresh or a fill-in request.
            request.setIncludeDetail(isTriggered);
            request.setCallback(this);
            LogUtils.verbose("ABTestAPI", "net ok,is trigger =" + isTriggered);
            request.execute();
        } else {
            isLoaded = false;
            LogUtils.verbose("ABTestAPI", "no net");
        }
    }

    /**
     * On first run nothing is stored, so the default equals vc and this returns false. With stored
     * 41 and current 42 it returns true and stores 42, so a second call returns false. The current
     * code is always written, so a downgrade returns false and lowers the stored value.
     */
    private boolean isNewVersion(Context context) {
        final int vc = UpgradeChecker.getVersionCode(context, context.getPackageName());
        int lastVc = versionStore.getInt("last_vc", vc);
        versionStore.putInt("last_vc", vc);
        return vc > lastVc;
    }

    /**
     * 每次调用重新请求abtest
     */
    private void requestAbTestTrigger() {
        // Reached only through refreshAbTest, which has already checked that config and the id
        // array are present and non-empty.
        int[] ids = config.serverIdArray;
        requestAbTest(ids, true);
    }

    private boolean isSuccess(JSONObject json) {
        if (json != null) {
            // Null input gives false; the status must equal "success" exactly.
            return TextUtils.equals("success", json.optString("status"));
        }
        return false;
    }

    public void refreshAbTest() {
        // Does nothing before init sets config, or when no server ids are configured.
        if (config != null) {
            int[] ids = config.serverIdArray;
            if (ids != null && ids.length != 0) {
                ThreadHelper.post(ABTestManager.this::requestAbTestTrigger);
            }
        }

    }

    /**
     * Asks for every configured server id while no A/B config has loaded in this run.
     */
    public void requestIfEmpty() {
        if (config != null && !isLoaded && config.serverIdArray.length != 0) {
            // Sends with isTriggered false, unlike refreshAbTest; the id array is read when the
            // posted task runs.
            ThreadHelper.post(() -> requestAbTest(config.serverIdArray, false));
        }
    }

    public void init(Context context, PrefsStore versionStore) {
        this.versionStore = versionStore;
        this.context = context;
        config = AbTestConfig.getInstance(context);
        if (isNewVersion(context)) {//新版本，重新请求数据
            LogUtils.warn("ABTestAPI", "new versionCode,requset new data..");
            refreshAbTest();
        }
    }

    @Override
    public void onSuccess(String result, List<Integer> timeOut, boolean isTriggered) {
        // A null or empty result does nothing: no failure is reported and isLoaded keeps its
        // value.
        if (!TextUtils.isEmpty(result)) {
            LogUtils.verbose("ABTestAPI", "onSuccess: ", result);
            JSONObject json;
            try {
                json = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                // Failure codes passed on: "2" for unparseable JSON, "3" for a missing ab_list,
                // "4" for an empty one.
                onFailure("", timeOut, isTriggered, "2");
                return;
            }
            // A well-formed response whose status is not "success" is dropped without calling
            // onFailure.
            if (isSuccess(json)) {
                // Server time is synced before response_data is parsed, so it is applied even if a
                // later check fails.
                saveServerTime(json);
                JSONObject data;
                // optString yields "" when the key is absent, and new JSONObject("") throws, which
                // leads to failure code "2".
                String respData = json.optString("response_data");
                try {
                    data = new JSONObject(respData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure("", timeOut, isTriggered, "2");
                    return;
                }
                // Missing ab_value defaults to -2; it is forwarded to AbReporter before ab_list is
                // checked, so it is set even when code "3" or "4" follows.
                int abValue = data.optInt("ab_value", -2);
                LogUtils.debug("ABTestAPI", "ab_value:" + abValue);
                AbReporter.setAbValue(abValue);
                JSONArray abList = data.optJSONArray("ab_list");
                if (abList == null) {
                    onFailure("", timeOut, isTriggered, "3");
                    return;
                }
                if (abList.length() == 0) {
                    onFailure("", timeOut, isTriggered, "4");
                    return;
                }
                // Configs are handed over before isLoaded is set, so the flag implies
                // AbTestManager2 already has the data.
                AbTestManager2.getInstance().updateConfigs(data, isTriggered);
                ABTestManager.isLoaded = true;
            }
        }


    }

    @Override
    public void onFailure(String result, List<Integer> timeOut, boolean isTriggered, String way) {
        // Without a timeout list nothing is reported. With one, the list is copied index by index,
        // so order is kept: [3, 7] is reported as "[3, 7]".
        if (timeOut != null) {
            int[] abt = new int[timeOut.size()];
            for (int i = timeOut.size() - 1; i >= 0; i--) {
                abt[i] = timeOut.get(i);
            }
            AbReporter.reportFailure(result, Arrays.toString(abt), way);
        }
        // Only debuggable builds log and toast the failure; the toast is posted to the main
        // thread.
        if (LogUtils.isDebuggable()) {
            LogUtils.info("ABTestAPI", "get AB fail：", result);
            ThreadHelper.postToMain(() -> showToast(result));
        }
        ABTestManager.isLoaded = false;
    }
}
