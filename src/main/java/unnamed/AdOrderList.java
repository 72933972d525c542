/*
 * Parses one module's ad source list from a server response into AdSourceConfig items, keeping the
 * raw JSON alongside. fromResponse stamps response_data with module_id and the current time before
 * handing it to fromJson, so a list rebuilt later from getJson keeps its original age. sortAds
 * stores a sorted copy that getAds prefers over the parse order, while isEmpty and the freshness
 * checks look only at the parsed list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdOrderList {

    private long createTime;
    private JSONObject json;
    private List<AdSourceConfig> ads;
    private List<AdSourceConfig> sortedAds;
    private int moduleId;

    private AdOrderList() {

    }

    /**
     * Returns null when the object is null, empty or lacks response_data, or when stamping fails;
     * the stamps are written into the nested response_data object in place.
     */
    static AdOrderList fromResponse(final int moduleId, JSONObject object) {
        if(object == null || object.length() <= 0 || !object.has("response_data")) {
            return null;
        }

        JSONObject value = null;
        try {
            value = object.getJSONObject("response_data");
            value.put("module_id", moduleId);
            value.put("createTime", System.currentTimeMillis());
        }catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }

        return fromJson(value);
    }

    static AdOrderList fromJson(JSONObject jsonObject) {
        if(jsonObject == null || jsonObject.length() <= 0) {
            return null;
        }
        com.calrero.ads.AdLog.info("orderList:" + jsonObject.toString());
        AdOrderList orderList = new AdOrderList();
        orderList.moduleId = jsonObject.optInt("module_id", 0);
        orderList.createTime = jsonObject.optLong("createTime", 0);
        // A malformed ads entry stops parsing there but keeps the sources already added; entries
        // that parse to null are skipped, and each kept source gets this list through setPlatform.
        if(jsonObject.has("ads")) {
            try {
                JSONArray ads = jsonObject.getJSONArray("ads");
                orderList.ads = new ArrayList<>();
                for(int i = 0; i < ads.length(); i++) {
                    JSONObject item = ads.getJSONObject(i);
                    if(item != null) {
                        AdSourceConfig sourceConfig = AdSourceConfig.parse(item);
                        if(sourceConfig != null) {
                            sourceConfig.setPlatform(orderList);
                            orderList.ads.add(sourceConfig);
                        }
                    }
                }
            }catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        orderList.json = jsonObject;
        return orderList;
    }


    public JSONObject getJson() {
        return json;
    }

    /**
     * Sorting needs a comparator and at least two sources, otherwise an earlier sorted copy, if
     * any, stays in use; the parsed list itself is never reordered.
     */
    public void sortAds(ItemComparator comparator) {
        com.calrero.ads.AdLog.info("AdsAPI", "原排序：", toString());
        if(comparator != null && ads != null && ads.size() > 1) {
            sortedAds = new ArrayList<>();
            sortedAds.addAll(ads);
            Collections.sort(sortedAds, comparator);
            com.calrero.ads.AdLog.info("AdsAPI", "重新排序：", toString());
        }
    }

    void setDirty(boolean dirty) {
    }

    /**
     * Example: with maxAgeMillis 60000, a list created 59 s ago is valid and one created 61 s ago
     * is not; abs treats a createTime ahead of the clock the same as one behind it.
     */
    boolean isValidWithin(int maxAgeMillis) {
        return !isEmpty() && Math.abs(System.currentTimeMillis() - createTime) < maxAgeMillis;
    }

    public int getModuleId() {
        return moduleId;
    }

    /**
     * Returns a new list on each call, so callers can change it without touching the stored order;
     * it is empty, not null, when nothing was parsed.
     */
    public List<AdSourceConfig> getAds() {
        List<AdSourceConfig> list = new ArrayList<>();
        List<AdSourceConfig> values = sortedAds == null ? ads : sortedAds;
        if(values != null) {
            list.addAll(values);
        }
        return list;
    }

    public boolean isEmpty() {
        return ads == null || ads.size() == 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        List<AdSourceConfig> list = getAds();
        for (AdSourceConfig item : list) {
            builder.append(item.toString()).append("->");
        }
        return builder.toString();
    }

    /**
     * True whenever the list has entries; an empty list gives true only once at least 15 minutes
     * (900000 ms) have passed since createTime.
     */
    boolean needsRefresh() {
        int time = 15 * 60 * 1000;
        return !isEmpty() || System.currentTimeMillis() - createTime >= time;
    }
}
