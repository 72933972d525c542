/*
 * Holds one ad position's settings read from a JSON object: switches, ids, resort and split
 * timing, retry count, per-network timeouts and style sets. The constructor reads each value with
 * a fallback, so missing keys leave fields at their initial values, and a null object leaves
 * everything unset with adSwitch false. The support array is read twice: into supportStyles, and
 * into sourceConfig, which maps each known style to its source string, a placement id for styles
 * whose isMtg is true, and the timeouts. The lowercased load_by names decide which ad events
 * trigger a reload.
 */
package unnamed;

import android.text.TextUtils;

import com.calrero.ads.Style;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPositionConfig2 {

    private boolean adSwitch;
    private JSONObject json;
    /**
     * -1 in the id fields marks an id the JSON did not supply.
     */
    public int moduleId = -1;
    private Set<String> loadBy;
    public int positionId = -1;
    public String positionName;
    public Set<Style> supportStyles;
    public int serverId = -1;
    public boolean resort = false;
    public int resortTime = 5;
    public int retryTimes = 0;
    public int showTime = -1;
    public int splitTime = -1;
    public int splitCount = 0;
    public boolean banner;
    public boolean reward;
    public boolean full;
    public int timeOut;
    public int timeOutFb;
    public int timeOutAdmob;
    public int timeOutUnity;
    public int timeOutApplovin;
    public SourceStyleConfig sourceConfig;
    public boolean noCache;
    public Set<Style> unsupportStyles;
    /**
     * The field initial values double as the optInt and optBoolean fallbacks, so a key that is
     * absent or not convertible keeps them; for example, a missing resort_time leaves resortTime
     * at 5.
     */
    public AdPositionConfig2(JSONObject object) {
        if(object == null) {
            return;
        }
        json = object;
        adSwitch = object.optBoolean("adSwitch", true);
        positionId = object.optInt("positionId", -1);
        positionName = object.optString("positionName", "未命名");
        moduleId = object.optInt("moduleId", -1);
        serverId = object.optInt("serverId", -1);
        resort = object.optBoolean("resort", resort);
        resortTime = object.optInt("resort_time", resortTime);
        retryTimes = object.optInt("retry_times", retryTimes);
        showTime = object.optInt("show_time", showTime);
        splitTime = object.optInt("split_time", splitTime);
        splitCount = object.optInt("split_count", splitCount);
        reward = object.optBoolean("reward", reward);
        banner = object.optBoolean("banner", banner);
        full = object.optBoolean("full", full);
        timeOut = object.optInt("timeOut", -1);
        timeOutFb = object.optInt("timeOut_fb", -1);
        timeOutAdmob = object.optInt("timeOut_admob", -1);
        timeOutUnity = object.optInt("timeOut_unity", -1);
        timeOutApplovin = object.optInt("timeOut_applovin", -1);
        noCache = object.optBoolean("noCache", false);
        // Names are lowercased and blanks dropped, so the is...Enabled checks match regardless of
        // case; a present but empty array gives an empty set, which enables nothing.
        if(object.has("load_by")) {
            loadBy = new HashSet<>();
            JSONArray loadBy = object.optJSONArray("load_by");
            if(loadBy != null && loadBy.length() > 0) {
                for (int j = 0; j < loadBy.length(); j++) {
                    String name = loadBy.optString(j, null);
                    if(!TextUtils.isEmpty(name)) {
                        this.loadBy.add(name.toLowerCase());
                    }
                }
            }
        }
       if(object.has("support")) {
           supportStyles = parseStyleSet(object.optJSONArray("support"));
       }
        if(object.has("unsupport")) {
            unsupportStyles = parseStyleSet(object.optJSONArray("unsupport"));
        }
        // applySupportConfig has to run after all timeout fields are read, because it copies them
        // into sourceConfig; without a support key sourceConfig stays null.
        if(object.has("support")) {
            applySupportConfig(object.optJSONArray("support"));
        }
    }

    /**
     * Looks up "<style name>_placement" under ads_sdk.mtg_config in the config returned by
     * readAdConfig; gives an empty string when either object is missing, and optString also gives
     * an empty string for a missing key.
     */
    private String getPlacementId(Style style) {
        String name = style.getName();
        JSONObject config = AdPositionConfig.readAdConfig();
        JSONObject adsSdk = config.optJSONObject("ads_sdk");
        if (adsSdk == null) return "";
        JSONObject mtgConfig = adsSdk.optJSONObject("mtg_config");
        if (mtgConfig == null) return "";
        return mtgConfig.optString(name + "_placement");
    }

    private void applySupportConfig(JSONArray supports) {
        sourceConfig = new SourceStyleConfig();
        if(supports != null && supports.length() > 0) {
            for(int i = 0; i < supports.length(); i++) {
                String source = supports.optString(i, null);
                if(!TextUtils.isEmpty(source)) {
                    Style style = Style.getAdStyle(source);
                    if(style != Style.unknown) {
                        sourceConfig.putSource(style, source);
                        if(style.isMtg()) {
                            sourceConfig.putPlacement(style, getPlacementId(style));
                        }
                    }
                }
            }
        }
        // The general timeout is put for every style first and the per-network values after it,
        // each only when above zero; for example timeOut 0 and timeOut_fb 5000 set only the styles
        // from getAllFb.
        if(this.timeOut > 0) {
            for (Style item : Style.values()) {
                sourceConfig.putTimeout(item, this.timeOut);
            }
        }
        if(this.timeOutFb > 0) {
            for (Style fb: Style.getAllFb()) {
                sourceConfig.putTimeout(fb, this.timeOutFb);
            }
        }
        if(this.timeOutAdmob > 0) {
            for (Style ab: Style.getAllAdmob()) {
                sourceConfig.putTimeout(ab, this.timeOutAdmob);
            }
        }
        if(this.timeOutUnity > 0) {
            for (Style unity: Style.getAllUnity()) {
                sourceConfig.putTimeout(unity, this.timeOutUnity);
            }
        }
        if(this.timeOutApplovin > 0) {
            for (Style applovin: Style.getAllApplovin()) {
                sourceConfig.putTimeout(applovin, this.timeOutApplovin);
            }
        }
    }

    /**
     * Returns null for a missing or empty array, otherwise a set of the recognised styles; unknown
     * or blank names are skipped, so the returned set can still be empty.
     */
    private Set<Style> parseStyleSet(JSONArray jsonArray) {
        Set<Style> set = null;
        if(jsonArray != null && jsonArray.length() > 0) {
            set = new HashSet<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String style = jsonArray.optString(i, null);
                if(!TextUtils.isEmpty(style)) {
                    Style adStyle = Style.getAdStyle(style);
                    if(adStyle != Style.unknown) {
                        set.add(adStyle);
                    }
                }
            }
        }
        return set;
    }

    public boolean isAdSwitchOn() {
        return adSwitch;
    }

    public boolean isResort() {
        return resort;
    }

    /**
     * These three checks are all false when load_by was absent from the JSON.
     */
    public boolean isAdClickEnabled() {
        return loadBy != null && loadBy.contains("ad_click");
    }

    public boolean isAdCloseEnabled() {
        return loadBy != null && loadBy.contains("ad_close");
    }

    public boolean isInitEnabled() {
        return loadBy != null && loadBy.contains("init");
    }


    @Override
    public String toString() {
        return "position:" + (json == null ? "empty-data" : json.toString());
    }
}
