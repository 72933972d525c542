/*
 * Builds pieces of an OkHttp request: a trio of signature headers, a form body carrying a payload
 * under one field, and a JSON object of app, device and attribution details. buildSignHeaders
 * either signs the payload together with the current time or sends a fixed sign, always alongside
 * the timestamp it used. buildDeviceInfo reads package, screen, locale and build data plus values
 * from helper classes, all inside one try block. The three methods are independent and need no
 * call order.
 */
package com.calrero.fwk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.RequestBody;

import org.json.JSONObject;

import unnamed.SignUtils;

public class HeaderFactory {
    /**
     * Sent unchanged as the sign when isEncode is false.
     */
    private static String defaultSign = "YOUR_DEFAULT_SIGN";
    /**
     * Placed before, between and after the payload and the timestamp when building the string to
     * sign.
     */
    private static String signDelimiter = "YOUR_SIGN_SALT";

    /**
     * With isEncode true, payload "abc" and time 1000, the signed string is delimiter + "abc" +
     * delimiter + "1000" + delimiter. The timestamp header carries that same 1000, so the sign and
     * the timestamp always match.
     */
    public static Headers buildSignHeaders(String srtData, boolean isEncode) {
        final long currentTime = System.currentTimeMillis();
        final String sign = HeaderFactory.defaultSign;
        final String de = HeaderFactory.signDelimiter;
        final String finalSign;
        if (isEncode) {
            StringBuilder sb = new StringBuilder();
            sb.append(de).append(srtData).append(de).append(currentTime).append(de);
            finalSign = SignUtils.sign(sb.toString().getBytes());
        } else {
            finalSign = sign;
        }

        // The anonymous HashMap subclass reads currentTime and finalSign from the enclosing
        // method, which is why both are final locals.
        return Headers.of(new HashMap<String, String>() {
            {
                put("s-encode-v1", "s232");
                put("s-encode-timestamp", String.valueOf(currentTime));
                put("s-encode-sign", finalSign);
            }
        });
    }

    /**
     * Wraps the whole payload string as the single field "request_data"; the loop copies that
     * one-entry map into the builder.
     */
    public static RequestBody buildFormBody(final String data) {
        HashMap<String, String> paramsMap = new HashMap<String, String>() {
            {
                put("request_data", data);
            }
        };

        final FormBody.Builder reqBuilder = new FormBody.Builder();
        for (Object o : paramsMap.keySet()) {
            String key = o.toString();
            reqBuilder.add(key, paramsMap.get(key));
        }
        return reqBuilder.build();
    }

    private static String blankValue = "";
    private static String osName = "Android";

    /**
     * Returns the object even on failure, holding only the fields put before the exception.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject jasonObject = new JSONObject();
        // The single try covers every lookup, so for example if getPackageInfo throws, nothing has
        // been put yet and an empty object is returned.
        try {
            //包名
            String PACKAGE_NAME = context.getPackageName();
            //版本信息
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            // 1.包名
            jasonObject.put("package_name", PACKAGE_NAME);
            // 3.系统语言
            Locale local = resources.getConfiguration().locale;
            // Language and country come from the configuration locale, not from
            // Locale.getDefault().
            jasonObject.put("os_language", local.getLanguage());
            // 4.国家代码
            String country = local.getCountry();
            jasonObject.put("country", country);
            // 5.dpi
            jasonObject.put("dpi", displayMetrics.densityDpi);
            // 6.宽
            jasonObject.put("screen_width", displayMetrics.widthPixels);
            // 7.高
            jasonObject.put("screen_height", displayMetrics.heightPixels);
            // 8.versionName
            jasonObject.put("version_name", packageInfo.versionName);
            // 9.versionCode 版本号
            jasonObject.put("version_code", packageInfo.versionCode);
            // 10.操作系统版本
            jasonObject.put("os_version", TextUtils.isEmpty(Build.VERSION.RELEASE) ? blankValue : Build.VERSION.RELEASE);
            // 11.os_name（Android）
            jasonObject.put("os", osName);
            // 12.机型，手机型号
            jasonObject.put("phone_model", TextUtils.isEmpty(Build.MODEL) ? blankValue : Build.MODEL);
            // 13.imsi
            jasonObject.put("imsi", DeviceIdUtil.getImsi(context));
            // 14.imei
            jasonObject.put("imei", DeviceIdUtil.getImei(context));
            // 15.android id
            jasonObject.put("android_id", DeviceIdUtil.getAndroidId(context));
            // 16.google aid
            jasonObject.put("google_aid", DeviceIdUtil.getGoogleAdId(context));
            // 18.是否是升级用户
            jasonObject.put("is_upgrade_user", UpgradeChecker.isUpgradeUser(context, packageInfo));
            // 19.当前联网类型
            jasonObject.put("net", NetworkUtils.getNetworkType(context));
            // 20.安装天数
            jasonObject.put("install_days", InstallTimeUtil.getInstallDays(context, System.currentTimeMillis()));
            // 21.安装小时
            jasonObject.put("install_hours", InstallTimeUtil.InstallHours(context, System.currentTimeMillis()));
            // 22.产品id
            jasonObject.put("product_id", PrefsHelper.getProductId(context));

            // 渠道信息
            AttributionInfo attributionInfo = AttributionInfo.get(context);
            // The attribution fields are added last, so any earlier exception leaves all five of
            // them out.
            jasonObject.put("channel", attributionInfo.getChannel());
            jasonObject.put("media_source", attributionInfo.getMediaSource());
            jasonObject.put("campaign", attributionInfo.getCampaign());
            jasonObject.put("adset", attributionInfo.getAdset());
            jasonObject.put("adgroup", attributionInfo.getAdgroup());
        } catch (Exception e) {
            // The exception is only printed; callers cannot tell a partial object from a complete
            // one except by checking for missing keys.
            e.printStackTrace();
        }

        return jasonObject;
    }
}
