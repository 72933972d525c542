/*
 * Lazily built singleton that turns the stored "ad" JSON preference into a map from position id to
 * AdPositionConfig2. The JSON is parsed once, in the private constructor on the first getInstance
 * call; later changes to the stored JSON are not seen by that instance. Lookups go through
 * getPosition or through the live map returned by getPositions.
 */
package unnamed;

import java.util.HashMap;

import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPositionConfig {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AdPositionConfig instance;
    private HashMap<Integer, AdPositionConfig2> positions = new HashMap<>();

    private AdPositionConfig(){
        JSONObject pathJson = readAdConfig();
        if(pathJson != null){
            // Expected shape is {"adc_sdk":{"positions":[{...},...]}}; if any level is missing,
            // the map stays empty.
            JSONObject sdkJson = pathJson.optJSONObject("adc_sdk");
            JSONArray array = sdkJson == null ? null : sdkJson.optJSONArray("positions");
            if (array != null) {
                int size = array.length();
                if(size > 0){
                    positions.clear();
                    for(int i=0; i<size; ++i){
                        JSONObject obj = array.optJSONObject(i);
                        if(obj != null){
                            AdPositionConfig2 posData = new AdPositionConfig2(obj);
                            // Entries that share a positionId overwrite earlier ones, so the last
                            // one in the array wins.
                            positions.put(posData.positionId, posData);
                            LogUtils.debug("AdcAPI", posData.toString());
                        }
                    }
                }
            }
        }
    }

    public static JSONObject readAdConfig() {
        return PrefsHelper.getJson(AdLoader.getContext(), "ad");
    }

    public static AdPositionConfig getInstance(){
        if (instance == null) {
            synchronized (AdPositionConfig.class) {
                if (instance == null) {
                    instance = new AdPositionConfig();
                }
            }
        }
        return instance;
    }

    public HashMap<Integer, AdPositionConfig2> getPositions(){
        return this.positions;
    }

    public AdPositionConfig2 getPosition(int posId){
        // Returns null for ids that are not in the config.
        return positions.get(posId);
    }

    public String toString(){
        int size = positions.size();
        if (size > 0){
            StringBuilder sb = new StringBuilder();
            // Iterates in HashMap order, so entries are printed in no defined order.
            for (Integer key: positions.keySet()){
                sb.append(positions.get(key).toString());
            }
            return sb.toString();
        } else {
            return "empty-data";
        }
    }
}
