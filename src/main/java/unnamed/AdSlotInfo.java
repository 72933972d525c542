/*
 * Builder-style holder for everything one ad request needs: listeners, activity, context, style
 * filters, cache settings and the ids of who asked. build() turns it into an AdRequest. The SDK
 * getters each read the "ads_sdk" object of AdSystem.getAdConfig(context) afresh on every call.
 * They return a trimmed string, or an empty string when the object or key is absent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calrero.ads.AdAvailability;
import com.calrero.ads.AdListener2;
import com.calrero.ads.AdSystem;
import com.calrero.ads.Style;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class AdSlotInfo {

    private Set<Style> excludedStyles;

    private String placementId;
    private AdAvailability adListener;
    private AdListener2 listener;
    private ItemComparator callback;
    private Activity activity;

    private int cacheCountValue;
    private int retryCount;
    private int cacheCount;
    private int cacheSize;
    /**
     * Defaults to 4 hours (4 × 3,600,000 = 14,400,000 ms); no setter here changes it.
     */
    private int cacheExpireMillis = 3600000 * 4;
    private Set<Style> allowedStyles;
    private int sortOrder = 0;
    private Context context;
    private SourceStyleConfig config;
    /**
     * Who asked: the module whose order list is loaded, the position and its name, the scene the
     * ad is cached under, the A/B server id of the position, and the A/B configure and trace ids.
     */
    private int adModule;
    private int positionId;
    private String name;
    private int sceneId;
    private int rewardId;
    private int holderType;
    private int userTraceId;

    /**
     * Takes the context from the requester; setContext can replace it later.
     */
    public AdSlotInfo(AdSystem requester) {
        this.context = requester.getContext();
    }

    public AdSlotInfo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public AdSlotInfo setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AdSlotInfo setContext(Context context) {
        this.context = context;
        return this;
    }

    public AdSlotInfo setAdListener(AdAvailability adListener) {
        this.adListener = adListener;
        return this;
    }

    public AdSlotInfo setListener(AdListener2 listener) {
        this.listener = listener;
        return this;
    }

    public AdSlotInfo setCallback(ItemComparator callback) {
        this.callback = callback;
        return this;
    }

    public AdSlotInfo setConfig(SourceStyleConfig config) {
        this.config = config;
        return this;
    }

    public AdSlotInfo setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    /**
     * Merges into the set, creating it on the first non-empty call. Null or empty input leaves the
     * field untouched, so getExcludedStyles stays null until something is added.
     */
    public AdSlotInfo addExcludedStyles(Set<Style> styles) {
        if (styles != null && styles.size() > 0) {
            if (this.excludedStyles == null)
                this.excludedStyles = new HashSet<>();
            this.excludedStyles.addAll(styles);
        }
        return this;
    }

    /**
     * Writes cacheCountValue, which getCacheCountValue returns.
     */
    public AdSlotInfo setCacheCount(int cacheCountValue) {
        this.cacheCountValue = cacheCountValue;
        return this;
    }

    /**
     * Same lazy merge as addExcludedStyles; the set is null until a non-empty set is added.
     */
    public AdSlotInfo addAllowedStyles(Set<Style> styles) {
        if (styles != null && styles.size() > 0) {
            if (this.allowedStyles == null)
                this.allowedStyles = new HashSet<>();
            this.allowedStyles.addAll(styles);
        }
        return this;
    }

    /**
     * Writes the cacheCount field, which getCacheLimit returns.
     */
    public AdSlotInfo setCacheSize(int cacheCount) {
        this.cacheCount = cacheCount;
        return this;
    }

    /**
     * Writes the cacheSize field, which getCacheSizeValue returns.
     */
    public AdSlotInfo setCacheSizeLimit(int cacheSize) {
        this.cacheSize = cacheSize;
        return this;
    }

    public AdSlotInfo setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public AdRequest build() {
        return new AdRequest(this);
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdcolonyId() {
        // JSONObject.optString yields an empty string for a missing key, so a missing id returns
        // empty rather than null.
        JSONObject jo = AdSystem.getAdConfig(context).optJSONObject("ads_sdk");
        if (jo == null)
            return "";
        return jo.optString("adcolonyID").trim();
    }

    public SourceStyleConfig getAdSettings() {
        return config;
    }

    public AdAvailability getAdListener() {
        return adListener;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Context getContext() {
        return context;
    }

    public int getCacheExpireMillis() {
        return cacheExpireMillis;
    }

    public Set<Style> getExcludedStyles() {
        return excludedStyles;
    }

    public String getIronSourceKey() {
        JSONObject jo = AdSystem.getAdConfig(context).optJSONObject("ads_sdk");
        if (jo == null)
            return "";
        return jo.optString("ironSourceKey").trim();
    }

    public AdListener2 getListener() {
        return listener;
    }

    public int getCacheCountValue() {
        return cacheCountValue;
    }

    public String getMtgId() {
        JSONObject jo = AdSystem.getAdConfig(context).optJSONObject("ads_sdk");
        if (jo == null)
            return "";
        // The MTG id and key sit one level deeper, under "mtg_config" inside "ads_sdk". A missing
        // level at either depth returns empty.
        JSONObject mtg = jo.optJSONObject("mtg_config");
        if (mtg == null)
            return "";
        return mtg.optString("mtgID").trim();
    }

    public String getMtgKey() {
        JSONObject jo = AdSystem.getAdConfig(context).optJSONObject("ads_sdk");
        if (jo == null)
            return "";
        JSONObject mtg = jo.optJSONObject("mtg_config");
        if (mtg == null)
            return "";
        return mtg.optString("mtgKey").trim();
    }

    public ItemComparator getCallback() {
        return callback;
    }

    public int getCacheLimit() {
        return cacheCount;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getCacheSizeValue() {
        return cacheSize;
    }

    public Set<Style> getAllowedStyles() {
        return allowedStyles;
    }

    public String getToponId() {
        JSONObject jo = AdSystem.getAdConfig(context).optJSONObject("ads_sdk");
        if (jo == null)
            return "";
        return jo.optString("toponID").trim();
    }

    public String getToponKey() {
        JSONObject jo = AdSystem.getAdConfig(context).optJSONObject("ads_sdk");
        if (jo == null)
            return "";
        return jo.optString("toponKey").trim();
    }

    public String getUnityGameId() {
        JSONObject jo = AdSystem.getAdConfig(context).optJSONObject("ads_sdk");
        if (jo == null)
            return "";
        return jo.optString("unityGameID").trim();
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getVungleId() {
        JSONObject jo = AdSystem.getAdConfig(context).optJSONObject("ads_sdk");
        if (jo == null)
            return "";
        return jo.optString("vungleID").trim();
    }

    public AdSlotInfo setAdModule(int adModule) {
        this.adModule = adModule;
        return this;
    }

    public AdSlotInfo setPositionId(int positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdSlotInfo setName(String name) {
        this.name = name;
        return this;
    }

    public AdSlotInfo setSceneId(int sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public AdSlotInfo setRewardId(int rewardId) {
        this.rewardId = rewardId;
        return this;
    }

    public AdSlotInfo setHolderType(int holderType) {
        this.holderType = holderType;
        return this;
    }

    public AdSlotInfo setUserTraceId(int userTraceId) {
        this.userTraceId = userTraceId;
        return this;
    }

    public int getModuleId() {
        return adModule;
    }

    public int getPositionId() {
        return positionId;
    }

    /**
     * Returns positionId, the same value as getPositionId.
     */
    public int getPId() {
        return positionId;
    }

    public String getPName() {
        return name;
    }

    public int getSceneId() {
        return sceneId;
    }

    /**
     * getSid and getEnterId both return sceneId, like getSceneId.
     */
    public int getSid() {
        return sceneId;
    }

    public int getRewardId() {
        return rewardId;
    }

    /**
     * getSlotType and getConfigureId both return holderType, as set by setHolderType.
     */
    public int getSlotType() {
        return holderType;
    }

    public int getConfigureId() {
        return holderType;
    }

    public int getUserTraceId() {
        return userTraceId;
    }

    public int getEnterId() {
        return sceneId;
    }

    /**
     * Counts a click on this request's position.
     */
    public void reportClick() {
        AdSystem.getInstance().getShowRecorder().addPositionClick(positionId);
    }

    /**
     * Stops this request from reporting: its listener is dropped.
     */
    public void cancel() {
        listener = null;
    }

    public void clearActivity() {
        activity = null;
    }
}
