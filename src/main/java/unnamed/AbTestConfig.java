package unnamed;

import android.content.Context;

import com.calrero.fwk.utils.PrefsHelper;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The A/B server's addresses and the server ids asked for, read once from the "ab_sdk" section of
 * the fwk config: "host" and "ab_url" make the address, "sub_host" (default "host") the one tried
 * again after a failure, and "server_ids" maps each config name to its server id.
 */
public class AbTestConfig {
    private static AbTestConfig instance;
    public int[] serverIdArray;
    private final LinkedHashMap<String, Integer> serverIds = new LinkedHashMap<>();
    private String host = "";
    private String subHost = "";
    private String path = "";

    private AbTestConfig(Context context) {
        JSONObject fwk = PrefsHelper.getDefaultConfig(context);
        // Without a fwk config or its ab_sdk section, the addresses stay empty and there are no
        // server ids.
        JSONObject ab = fwk == null ? null : fwk.optJSONObject("ab_sdk");
        if (ab == null) {
            serverIdArray = new int[0];
            return;
        }
        host = ab.optString("host");
        // A missing sub_host falls back to host, so both URLs come out the same.
        subHost = ab.optString("sub_host", host);
        path = ab.optString("ab_url");
        JSONObject ids = ab.optJSONObject("server_ids");
        if (ids != null) {
            // The LinkedHashMap keeps the order that keys() gives, so serverIdArray lists the ids
            // in that order.
            for (Iterator<String> it = ids.keys(); it.hasNext(); ) {
                String name = it.next();
                // A value that isn't a number becomes 0.
                serverIds.put(name, ids.optInt(name));
            }
        }
        serverIdArray = new int[serverIds.size()];
        int i = 0;
        for (int id : serverIds.values()) {
            serverIdArray[i++] = id;
        }
    }

    /**
     * The first call fixes the config for the process, and later contexts are ignored. Only the
     * application context is passed on, so no activity is held.
     */
    public static synchronized AbTestConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AbTestConfig(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 0 for a name the config doesn't list.
     */
    public int getServerId(String name) {
        Integer id = serverIds.get(name);
        return id == null ? 0 : id;
    }

    public String getHttpsUrl() {
        // No separator is added: host "h" and path "/p" give "h/p".
        return host + path;
    }

    public String getHttpSubUrl() {
        return subHost + path;
    }

    @Override
    public String toString() {
        return serverIds.toString();
    }
}
