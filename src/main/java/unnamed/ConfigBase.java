/*
 * Holds a server configuration JSON and unpacks it: parse reads the server id and country, then
 * hands each object in the "configures" array, with its array index, to the subclass's
 * onConfigure. applyFrom re-parses another instance's stored JSON into this one.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ConfigBase {

    ArrayList<JSONObject> configures = new ArrayList<>();
    String country = "";
    JSONObject json;
    int serverId;

    public int getServerId() {
        return serverId;
    }

    /**
     * Called once per non-null array entry, and index is the position in the raw array, so skipped
     * nulls leave gaps.
     */
    public abstract void onConfigure(int index, JSONObject item);

    public void parse(JSONObject j) {
        json = j;
        JSONObject object = this.json;
        if (object != null) {
            this.serverId = object.optInt("server_id", 0);
            object.optInt("server_err_code", 0);
            // A missing country keeps the previous value instead of resetting it.
            this.country = object.optString("country", this.country);
            JSONArray array = object.optJSONArray("configures");
            // An absent or empty array leaves the previous configures list untouched, so its
            // entries survive such a parse.
            if (!(array == null || array.length() <= 0)) {
                this.configures.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        this.configures.add(item);
                        onConfigure(i, item);
                    }
                }
            }
        }
    }

    public void applyFrom(ConfigBase config) {
        parse(config.json);
    }

    public boolean isEmpty() {
        return hasNoConfigs();
    }

    public boolean hasNoConfigs() {
        return this.configures == null || this.configures.size() == 0;
    }
}
