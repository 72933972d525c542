/*
 * Requests the ad order list for one module id and delivers either a parsed AdOrderList or an
 * error message to a ResultListener. The constructor looks up the endpoint once, from "ads_sdk" →
 * "url" in AdSystem's ad config, and keeps it in the static configUrl that all instances share.
 * Callers chain setModuleId and setListener, then call send. send encrypts the JSON body with
 * CryptoUtil, signs it with HeaderFactory and enqueues an OkHttp POST with this object as the
 * Callback. onResponse decrypts the body, parses it and notifies the listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.ads.AdLog;
import com.calrero.ads.AdSystem;
import com.calrero.fwk.utils.HeaderFactory;
import com.calrero.fwk.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class AdsConfigRequest implements Callback {
    private int moduleId;
    private Context context;
    /**
     * Static, so once one constructor stores a non-empty URL every later instance skips the config
     * lookup.
     */
    private static String configUrl;
    private AdsConfigRequest.ResultListener listener;

    private void notifyResult(AdOrderList data, String msg) {
        // Without a listener, results and errors are dropped.
        if (listener != null) {
            listener.onResult(data, msg);
        }
    }

    AdsConfigRequest(Context context) {
        this.context = context;
        // Already resolved by an earlier instance, so the ad config is not read again.
        if (!TextUtils.isEmpty(configUrl)){
            return;
        }
        JSONObject config = AdSystem.getAdConfig(context);
        String msg;
        JSONObject object = null;
        if (config != null && config.has("ads_sdk")) {
            object = config.optJSONObject("ads_sdk");
        }
        // Both missing-config cases only log; configUrl stays unset and send later reports the
        // failure.
        if (object == null) {
            msg = "loss Json Config:ads_sdk";
        } else {
            String url = object.optString("url", "");
            if (TextUtils.isEmpty(url)) {
                msg = "loss Json Config:->ads_sdk";
            } else {
                configUrl = url;
                msg = "URL:->" + configUrl;

            }
        }
        LogUtils.info("AdsAPI", msg);
    }


    /**
     * Body is module_id plus device info from HeaderFactory. If a put throws, the partial JSON is
     * still sent. If encryption throws, the plain JSON text is returned instead.
     */
    private String buildRequestJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("module_id", moduleId);
            JSONObject basic = HeaderFactory.buildDeviceInfo(context);
            json.put("basic", basic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String temp = json.toString();
        AdLog.warn("AdsAPI", "request:", temp);
        try {
            return CryptoUtil.encrypt(temp, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return temp;
        }
    }

    /**
     * If this is not called, moduleId stays 0.
     */
    AdsConfigRequest setModuleId(int id) {
        this.moduleId = id;
        return this;
    }

    AdsConfigRequest setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    protected void send() {
        String json = buildRequestJson();
        // Body and signature headers come from the same string and are built before the URL check,
        // so they are built even when send stops early.
        RequestBody formBody = HeaderFactory.buildFormBody(json);
        Headers headers = HeaderFactory.buildSignHeaders(json, true);

        AdLog.warn("AdsAPI", "headers:",headers.toString());
        Request.Builder builder = new Request.Builder();
        // configUrl is null when no config gave a URL; the listener then gets a failure result.
        if (TextUtils.isEmpty(configUrl)) {
            notifyResult(null, "loss Json Config:->ads_sdk");
            return;
        }
        builder.url(configUrl)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .headers(headers);
        Request request = builder.post(formBody).build();
        // A new client is built for every send; enqueue returns at once, and onFailure or
        // onResponse runs later on OkHttp's thread.
        OkHttpClient client = new OkHttpClient.Builder().build();
        client.newCall(request).enqueue(this);
    }


    @Override
    public void onFailure(Call call, IOException e) {

        // Network failure gives the listener null orders and the fixed message "onFailure".
        notifyResult(null, "onFailure");
        AdLog.warn("AdsAPI", "Request Failure:", e.toString());

    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read once and every double quote is removed before decryption. If decryption
        // throws, that stripped text goes on to JSON parsing.
        String data = response.body().string().replace("\"", "");
        try {
            data = CryptoUtil.decrypt(data, "UTF-8");
            AdLog.warn("AdsAPI", "onResponse:", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdLog.warn("AdsAPI", "onResponse:", "[mId:" + moduleId, "]data:",
                TextUtils.isEmpty(data) ?
                        "null" : data);
        try {
            JSONObject json = new JSONObject();
            String ret = "orders is null";
            AdOrderList orders = null;
            // Outcomes: empty data gives (null, "orders is null"). A response_data key gives a
            // non-dirty AdOrderList with "". Otherwise the message is built, e.g. error_code 5,
            // error "x", status "fail" gives "errorCode:5,error:x,status:fail".
            if (!TextUtils.isEmpty(data)) {
                json = new JSONObject(data);
                if (json.has("response_data")) {
                    orders = AdOrderList.fromResponse(moduleId, json);
                    orders.setDirty(false);
                    notifyResult(orders, "");
                    return;
                } else {
                    String status = json.optString("status");
                    String error = json.optString("error");
                    // A missing error_code is reported as 0.
                    int code = json.optInt("error_code", 0);
                    AdLog.warn("AdsAPI", "onResponse:", "[mId:" + moduleId, "]:errorCode:" + code, ",error:", error, ",status:",
                            status);
                    ret = "errorCode:" + code + ",error:" + error + ",status:" + status;
                }
            }
            notifyResult(orders, ret);

        } catch (JSONException ex) {
            ex.printStackTrace();
            String ret = "onResponse error:" + ex.getMessage();
            notifyResult(null, ret);
        }
    }

    /**
     * Runs on send's thread when the URL is missing and on OkHttp's callback thread otherwise.
     */
    interface ResultListener {
        /**
         * 广告资源请求回调
         */
        void onResult(AdOrderList orders, String msg);
    }
}
