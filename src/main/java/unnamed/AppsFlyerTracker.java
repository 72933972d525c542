/*
 * Connects the AppsFlyer SDK to the app's attribution reporting and turns install conversion data
 * into one classified install report. init reads the SDK key from the default config and registers
 * this singleton as the conversion listener. It then stores the AppsFlyer id, starts tracking, and
 * sets the customer user id once a device id arrives. When install conversion data loads, the
 * map's fields are gathered, the install is classified, and the result goes to reportInstall and
 * then to AttributionDataHandler. Open-attribution data is forwarded unchanged when non-empty.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.calrero.fwk.utils.AttributionInfo;
import com.calrero.fwk.utils.DeviceIdUtil;
import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.PrefsHelper;

import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerTracker extends AttributionReporter implements AppsFlyerConversionListener {
    /**
     * A single shared instance. init passes it to the SDK as the conversion listener, so SDK
     * callbacks land on this object.
     */
    private static final AppsFlyerTracker INSTANCE = new AppsFlyerTracker();
    public static AppsFlyerTracker getInstance(){
        return INSTANCE;
    }

    private static void setUserId(String userId) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    /**
     * 初始化
     * @param context
     */
    @Override
    public void init(Context context) {
        super.init(context);
        // optString yields an empty string when appflyer_key is absent, and a missing from_sdk
        // object also leaves key empty.
        JSONObject config = PrefsHelper.getDefaultConfig(context).optJSONObject("from_sdk");
        String key;
        if (config != null) {
            key = config.optString("appflyer_key");
        } else {
            key = "";
        }
        if (key != null) {
            AppsFlyerLib instance = AppsFlyerLib.getInstance();
            AppsFlyerLib lib = instance.init(key, AppsFlyerTracker.INSTANCE, AppsFlyerTracker.INSTANCE.context);
            String appsFlyerUID = lib.getAppsFlyerUID(context);
            AttributionInfo.get(context).setAppsflyerId(appsFlyerUID);
            Application applicationContext = (Application) context.getApplicationContext();
            lib.startTracking(applicationContext, key);
            lib.setCollectIMEI(false);
            // The customer user id is set only when DeviceIdUtil delivers an id through this
            // callback, not during init itself.
            DeviceIdUtil.requestId(context, id -> setUserId(id));
            //开启af数据追踪
            AppsFlyerLib.getInstance().startTracking(applicationContext);
        } else {
            throw new RuntimeException("json配置找不到appflyer_key");
        }
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            AttributionDataHandler.onOpenAttribution(map);
        }
    }

    @Override
    public void onAttributionFailure(String s) {}

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            // Returns before any parsing or reporting when ReportGate reports that reporting is
            // blocked.
            if (ReportGate.isBlocked()) {
               return;
            }
            String campaign = "";
            String mediaSource = "", agency = "", afStatus = "", adset = "", adsetId = "", adgroup = "",
                    adgroupId = "", afSiteId = "";

            boolean isFacebookAds = false, isAdWords = false, isYahooAds = false, isOrganic = false;
            for (String key : map.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (LogUtils.isEnabled()) {
                    LogUtils.log("FromAPI", "AF-attribute:" + key + "=" + (String) map.get(key));
                }
                if (key.equals("is_fb")) {
                    // is_fb counts only when its value equals "true", ignoring case.
                    isFacebookAds = map.get(key).equalsIgnoreCase(Boolean.TRUE.toString());
                } else if (key.equals("campaign")) {
                    campaign = (String) map.get(key);
                    // A campaign starting with ss_zitou or ss_daitou loses its ss_ prefix, so
                    // "ss_zitou_x" becomes "zitou_x"; other campaigns are kept unchanged.
                    if (!TextUtils.isEmpty(campaign)
                            && (campaign.startsWith("ss_zitou") || campaign.startsWith("ss_daitou"))) {
                        campaign = campaign.replaceFirst("ss_zitou", "zitou");
                        campaign = campaign.replaceFirst("ss_daitou", "daitou");
                    }
                } else if (key.equals("media_source")) {
                    mediaSource = map.get(key);
                } else if (key.equals("agency")) {
                    agency = map.get(key);
                } else if (key.equals("af_status")) {
                    afStatus = map.get(key);
                } else if (key.equals("adset")) {
                    adset = map.get(key);
                } else if (key.equals("adset_id")) {
                    adsetId = map.get(key);
                } else if (key.equals("adgroup")) {
                    adgroup = map.get(key);
                } else if (key.equals("adgroup_id")) {
                    adgroupId = map.get(key);
                } else if (key.equals("af_siteid")) {
                    afSiteId = map.get(key);
                }
            }

            // Classification is ordered: Facebook Ads first, then unityads_int, then AdWords, then
            // organic, and each later flag is set only when no earlier one was.
            if (!isFacebookAds && "Facebook Ads".equalsIgnoreCase(mediaSource)) {
                isFacebookAds = true;
            }
            if (!isFacebookAds && "unityads_int".equalsIgnoreCase(mediaSource)) {
                isYahooAds = true;
            }
            if (!(isFacebookAds || isYahooAds)) {
                // By operator precedence, this holds for an adwords or googleadwords_int media
                // source, or for a real agency (non-empty and not "null") with an empty media
                // source. For example, agency "x" with media source "" counts as AdWords rather
                // than organic.
                if ("adwords".equalsIgnoreCase(mediaSource) || "googleadwords_int".equalsIgnoreCase(mediaSource) || !(TextUtils.isEmpty(agency) || "null".equalsIgnoreCase(agency))
                        && TextUtils.isEmpty(mediaSource)) {
                    isAdWords = true;
                }
            }
            if (!(isFacebookAds || isYahooAds || isAdWords)) {
                // Organic when af_status is Organic or no media source was given.
                isOrganic = ("Organic".equals(afStatus) || TextUtils.isEmpty(mediaSource));
            }
            // Only the derived flags and collected fields are reported here; the raw map goes to
            // AttributionDataHandler afterwards.
            reportInstall(isFacebookAds, isAdWords, isYahooAds, false, false, false, false, isOrganic, campaign, mediaSource, agency, afStatus, adset, adsetId, adgroup, adgroupId, afSiteId);
            AttributionDataHandler.onConversionData(context, map);
        }
    }

    @Override
    public void onInstallConversionFailure(String s) {

    }
}
