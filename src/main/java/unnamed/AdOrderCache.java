/*
 * get checks the in-memory map first and falls back to the prefs entry "module_<id>". A list read
 * from prefs is parsed once and then kept in the map. put writes to both the map and prefs. Both
 * methods are synchronized on the single instance.
 */
package unnamed;

import com.calrero.fwk.utils.PrefsFactory;
import com.calrero.fwk.utils.PrefsStore;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last order list of each module, kept across starts in the "ads_order_cache" prefs.
 */
public class AdOrderCache {
    private static AdOrderCache instance;
    private final HashMap<Integer, AdOrderList> lists = new HashMap<>();
    private final PrefsStore prefs = PrefsFactory.getPrefs(AdLoader.getContext(), "ads_order_cache");

    public static synchronized AdOrderCache getInstance() {
        if (instance == null) {
            instance = new AdOrderCache();
        }
        return instance;
    }

    public synchronized AdOrderList get(int moduleId) {
        AdOrderList list = lists.get(moduleId);
        // Prefs are read only when the map has no list for the module; if prefs has none either,
        // get returns null.
        String json = list == null ? prefs.getString("module_" + moduleId, null) : null;
        if (json != null) {
            try {
                list = AdOrderList.fromJson(new JSONObject(json));
            } catch (JSONException e) {
                // Stored JSON that doesn't parse gives null and isn't cached, so every later get
                // reads and parses it again.
                return null;
            }
            lists.put(moduleId, list);
        }
        return list;
    }

    public synchronized void put(AdOrderList list) {
        lists.put(list.getModuleId(), list);
        // For example, module 5 is saved under "module_5" as its JSON text, which get can read
        // back after a restart.
        prefs.putString("module_" + list.getModuleId(), list.getJson().toString());
    }
}
