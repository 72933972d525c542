/*
 * Builds one multi-line text dump of the app's configuration and logs it in a single LogUtils.info
 * call. printConfig writes an opening section, then nine numbered blocks in fixed order, each
 * filled by a print helper that reads its own source: the default config JSON, the stored "ad" and
 * "client" JSON, AbTestConfig, or the manifest meta-data. All text goes through appendSection,
 * appendBlock and appendLine, which write into the one shared StringBuilder and do nothing when it
 * is null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.PrefsHelper;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigPrinter {

    public static void printConfig(Context context) {
        StringBuilder configBuilder = new StringBuilder();
        configBuilder.append("\n");
        configBuilder.append("\n");
        configBuilder.append("\n");

        appendSection(configBuilder, "产品配置开始");
        appendBlock(configBuilder, "1.产品信息");
        printProductInfo(context, configBuilder);
        appendBlock(configBuilder, "2.统计配置");
        printAnalytics(context, configBuilder);
        appendBlock(configBuilder, "3.渠道配置");
        printAdjust(context, configBuilder);
        appendBlock(configBuilder, "4.AB配置");
        printAbConfig(context, configBuilder);
        appendBlock(configBuilder, "5.业务ID信息");
        printBusinessIds(context, configBuilder);
        appendBlock(configBuilder, "6.广告源配置");
        printAdSources(context, configBuilder);
        appendBlock(configBuilder, "7.广告位配置");
        printAdPositions(context, configBuilder);
        appendBlock(configBuilder, "8.客户端配置");
        printClientConfig(context, configBuilder);
        appendBlock(configBuilder, "9.AndroidManifest配置");
        printMetaData(context, configBuilder);
        appendSection(configBuilder, "产品配置结束");
        // The dump is logged only here, at the end, so an exception thrown by any helper that does
        // not catch it means nothing is logged.
        LogUtils.info("ConfigPrinter", configBuilder.toString());
    }

    /**
     * Each server address is host joined directly to the path, e.g. host "h" and ab_url "/ab"
     * print as "h/ab"; optString gives "" for a missing key, so a missing path prints just the
     * host.
     */
    private static void printAbConfig(Context context, StringBuilder configBuilder) {
        JSONObject config = PrefsHelper.getDefaultConfig(context);
        config = config.optJSONObject("ab_sdk");
        String host = config.optString("host");
        String abUrl = config.optString("ab_url");
        String testUrl = config.optString("ab_url_test");
        appendLine(configBuilder, "AB正式服务器地址:", host + abUrl);
        appendLine(configBuilder, "AB测试服务器地址:", host + testUrl);
        JSONObject adsSdk = PrefsHelper.getJson(context, "ad").optJSONObject("ads_sdk");
        // When the stored "ad" JSON has no ads_sdk object the line is still printed, with an empty
        // value.
        appendLine(configBuilder, "广告模块配置地址:", adsSdk == null ? "" : adsSdk.optString("url"));
    }

    /**
     * Writes a tab, each argument followed by a space, then CRLF, e.g. ("产品ID:", "12") gives
     * "\t产品ID: 12 \r\n".
     */
    private static void appendLine(StringBuilder configBuilder, Object... args) {
        if (configBuilder == null) return;
        configBuilder.append("\t");
        for (Object arg : args) {
            configBuilder.append(arg);
            configBuilder.append(" ");
        }
        configBuilder.append("\r\n");
    }

    /**
     * Lists each position object on one line; entries that are not JSON objects are skipped.
     */
    private static void printAdPositions(Context context, StringBuilder configBuilder) {
        JSONObject adcSdk = PrefsHelper.getJson(context, "ad").optJSONObject("adc_sdk");
        JSONArray arr = adcSdk == null ? null : adcSdk.optJSONArray("positions");

        // A missing adc_sdk, a missing positions array and an empty array all print the same
        // single placeholder line.
        if (arr == null || arr.length() <= 0) {
            appendLine(configBuilder, "未配置任何广告位");
            return;
        }
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj == null) continue;
            String pid = obj.optString("positionId");
            // A missing positionName prints as 未命名. For
            // {"serverId":"7","moduleId":"3","positionId":"p1"} the line reads "业务ID: 7 模块ID: 3
            // 广告[p1: 未命名] ".
            String name = obj.optString("positionName", "未命名");
            appendLine(configBuilder, "业务ID:", obj.optString("serverId"),
                    "模块ID:", obj.optString("moduleId"), "  " + "广告[" + pid + ":",
                    name + "]"
            );
        }
    }

    /**
     * Writes a blank line, then the arguments between two dash rules, e.g.
     * "-------------------------- 产品配置开始 --------------------------".
     */
    private static void appendSection(StringBuilder stringBuilder, Object... args) {
        if (stringBuilder == null) return;
        stringBuilder.append(" \r\n");
        stringBuilder.append("\r\n");
        stringBuilder.append("--------------------------");
        stringBuilder.append(" ");

        for (Object arg : args) {
            stringBuilder.append(arg);
            stringBuilder.append(" ");
        }

        stringBuilder.append("--------------------------");
        stringBuilder.append("\r\n");
    }

    private static void printAdSources(Context context, StringBuilder configBuilder) {
        JSONObject jsonObject = PrefsHelper.getJson(context, "ad");
        jsonObject = jsonObject.optJSONObject("ads_sdk");
        if (jsonObject == null) {
            appendLine(configBuilder, "未找到ads_sdk广告源配置");
            return;
        }
        Iterator<String> iterator = jsonObject.keys();
        if (iterator != null) {
            while (iterator.hasNext()) {
                String key = iterator.next();

                // mtg_config is skipped here, ignoring case, because it is listed on its own
                // below; optString prints any other nested object as its JSON text.
                if (key.equalsIgnoreCase("mtg_config")) continue;

                appendLine(configBuilder, key, ":", jsonObject.optString(key));
            }
        }

        // This lookup matches the key "mtg_config" exactly, while the skip above ignores case.
        JSONObject mtgObj = jsonObject.optJSONObject("mtg_config");
        if (mtgObj != null) {
            iterator = mtgObj.keys();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = mtgObj.optString(key);
                    // Placement keys get a readable suffix, e.g. "rv_placement" prints as "rv
                    // 版位ID"; other keys print unchanged.
                    key = key.replace("_placement", " 版位ID");
                    appendLine(configBuilder, key, ":", value);
                }
            }
        }else {
            appendLine(configBuilder, "mtg_config:", "未配置");
        }
    }

    /**
     * Writes a newline, the block title with a trailing space, then CRLF, e.g. "\n1.产品信息 \r\n".
     */
    private static void appendBlock(StringBuilder stringBuilder, Object... args) {
        if (stringBuilder == null) return;
        stringBuilder.append("\n");
        for (Object arg : args) {
            stringBuilder.append(arg);
            stringBuilder.append(" ");
        }
        stringBuilder.append("\r\n");
    }

    private static void printAnalytics(Context context, StringBuilder configBuilder) {
        JSONObject config = PrefsHelper.getDefaultConfig(context);
        config = config.optJSONObject("analy_sdk");

        String url = config.optString("url");
        String urlUs = config.optString("url_us");
        String urlCn = config.optString("url_cn");
        String urlEu = config.optString("url_eu");
        String urlHk = config.optString("url_hk");

        // Only non-empty regional URLs are printed, so this block can end up with no lines at all.
        if (!TextUtils.isEmpty(url)) {
            appendLine(configBuilder, "通用统计节点:", url);
        }

        if (!TextUtils.isEmpty(urlUs)) {
            appendLine(configBuilder, "美国统计节点:", urlUs);
        }

        if (!TextUtils.isEmpty(urlCn)) {
            appendLine(configBuilder, "中国统计节点:", urlCn);
        }

        if (!TextUtils.isEmpty(urlEu)) {
            appendLine(configBuilder, "欧洲统计节点:", urlEu);
        }

        if (!TextUtils.isEmpty(urlHk)) {
            appendLine(configBuilder, "香港统计节点:", urlHk);
        }
    }

    private static void printMetaData(Context context, StringBuilder configBuilder) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and the block is then left
            // empty.
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    Object value = bundle.get(key);
                    appendLine(configBuilder, key, ":", value.toString());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void printClientConfig(Context context, StringBuilder configBuilder) {
        JSONObject clientJson = PrefsHelper.getJson(context, "client");
        // A null client JSON prints one placeholder line instead of the key list.
        if (clientJson == null) {
            appendLine(configBuilder, "未找到client.json");
            return;
        }
        Iterator<String> iterator = clientJson.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            appendLine(configBuilder, key, ":", clientJson.optString(key));
        }
    }

    private static void printAdjust(Context context, StringBuilder configBuilder) {
        JSONObject config = PrefsHelper.getDefaultConfig(context);
        config = config.optJSONObject("from_sdk");
        String token = config.optString("adjust_app_token");
        String eventToken = config.optString("adjust_event_token");
        // Both tokens are printed even when empty, so a missing adjust setting shows as an empty
        // value.
        appendLine(configBuilder, "渠道adjust app token:", token);
        appendLine(configBuilder, "渠道adjust event token:", eventToken);
    }

    private static void printProductInfo(Context context, StringBuilder configBuilder) {
        JSONObject config = PrefsHelper.getDefaultConfig(context);
        appendLine(configBuilder, "产品ID:", config.optString("productId"));
        appendLine(configBuilder, "产品包名:", context.getPackageName());
    }

    private static void printBusinessIds(Context context, StringBuilder configBuilder) {
        // The listed IDs are exactly what AbTestConfig.toString() produces.
        appendLine(configBuilder, "业务ID请求列表:", AbTestConfig.getInstance(context).toString());
    }
}
