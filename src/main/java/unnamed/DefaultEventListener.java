/*
 * Event hook that stamps outgoing events with a timestamp and with app, install and network
 * details, and merges stored parameters into response records. onEnd writes values taken from the
 * storage and the logger into the builder. onResponse later reads the stored EventParams back and
 * copies them either into the record's nested "basic" object or onto the record's top level.
 * Merges never overwrite a key the record already has, except android_id, google_aid, the other
 * directly written basic keys and the screen size. Failures on single keys are printed and
 * skipped, so one bad value does not drop the rest.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.calrero.fwk.utils.NetworkUtils;

public class DefaultEventListener extends EventListener {

    AppContextProvider config;

    public DefaultEventListener(AppContextProvider config) {
        this.config = config;
    }

    /**
     * Copies one parameter only when the target lacks the key, checking string, number, boolean
     * and date in that order. Dates are written as milliseconds through JsonWriter.toMillis. A key
     * absent from params leaves json unchanged.
     */
    private void putIfPresent(JSONObject json, EventParams params, String key) {
        if (json.has(key)) return;

        try {
            if (params.hasString(key)) {
                json.put(key, params.getString(key));
            }
            else if (params.hasNumber(key)) {
                json.put(key, params.getNumber(key));
            }
            else if (params.hasBoolean(key)) {
                json.put(key, params.getBoolean(key));
            }
            else if (params.hasDate(key)) {
                json.put(key, JsonWriter.toMillis(params.getDate(key)));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fillBasic(EventRecord r, EventParams params) {
        JSONObject basic = null;
        try {
            // getJSONObject throws when "basic" is missing or is not an object, so that case falls
            // through to the fresh object created below.
            basic = r.getJson().getJSONObject("basic");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if (basic == null) {
            basic = new JSONObject();
        }

        putIfPresent(basic, params, "product_id");
        putIfPresent(basic, params, "package_name");
        putIfPresent(basic, params, "os");
        putIfPresent(basic, params, "phone_model");
        putIfPresent(basic, params, "os_version");
        putIfPresent(basic, params, "imsi");
        putIfPresent(basic, params, "imei");

        try {
            Object uuid = params.get("uuid");
            if (uuid instanceof String) {
                // The stored uuid is published under the name android_id and is written even if
                // the record already has that key.
                basic.put("android_id", (String) uuid);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Object uuid = params.get("google_aid");
            if (uuid instanceof String) {
                basic.put("google_aid", (String) uuid);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // onEnd stores is_upgrade_user as 1 or 0, and it is turned back into a boolean here; a
            // missing value reads as 0 and so becomes false.
            basic.put("is_upgrade_user", params.getInt("is_upgrade_user", 0) == 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Object channel = params.get("channel");
            // Only string or number values are copied, so a null or any other type leaves the key
            // out.
            if (channel instanceof String || channel instanceof Number) {
                basic.put("channel", channel);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Object source = params.get("media_source");
            if (source instanceof String || source instanceof Number) {
                basic.put("media_source", source);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Object campaign = params.get("campaign");
            if (campaign instanceof String || campaign instanceof Number) {
                basic.put("campaign", campaign);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        putIfPresent(basic, params, "os_language");
        putIfPresent(basic, params, "country");
        putIfPresent(basic, params, "dpi");

        // Screen size comes from the system-wide resources, not from the params, and replaces any
        // existing value.
        DisplayMetrics appMetric = Resources.getSystem().getDisplayMetrics();
        try {
            basic.put("screen_width", appMetric.widthPixels);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            basic.put("screen_height", appMetric.heightPixels);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        putIfPresent(basic, params, "version_name");
        putIfPresent(basic, params, "version_code");
        putIfPresent(basic, params, "stats_sdk_version");

        try {
            // Writing back is needed when a fresh object was created above; for an existing object
            // it puts the same instance again.
            r.getJson().put("basic", basic);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fillStats(EventRecord r, EventParams params) {
        // Unlike fillBasic, this merges onto the record's top-level object and adds every stored
        // parameter whose key is not yet present.
        JSONObject stats = r.getJson();
        if (stats == null) stats = new JSONObject();

        final JSONObject json = stats;
        params.forEach(new EventParams.ParamListener() {
            @Override
            public void onBoolean(String key, Boolean b) {
                try {
                    if (!json.has(key)) {
                        json.put(key, b);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNumber(String key, Number a) {
                try {
                    if (!json.has(key)) {
                        json.put(key, a);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onString(String key, String value) {
                try {
                    if (!json.has(key)) {
                        json.put(key, value);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDate(String key, Date d) {
                try {
                    if (!json.has(key)) {
                        json.put(key, d);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResponse(EventRecord r, JSONObject response) {

        // Records that already carry "basic" or "stats" get the nested basic block, and any other
        // record gets the flat merge.
        EventParams params = config.getStorage().getParams();
        if (params != null) {
            if (r.getJson().has("basic") || r.getJson().has("stats")) {
                fillBasic(r, params);
            }
            else {
                fillStats(r, params);
            }
        }
    }

    @Override
    public void onRequest(EventBuilder eb) {
        // Each request gets the current wall-clock time at the moment this hook runs.
        eb.put("time_stamp", new Date());
    }

    @Override
    public boolean onFailure(int statuscode, String response) {
        // Returns true for every status code and every response body.
        return true;
    }

	@Override
    public void onEnd(EventBuilder eventBuilder) {
        StatsSource storage = config.getStorage();
        // disableKeyCheck is called before these fixed keys are written and skipKeyCheck after
        // them, in that order.
        eventBuilder.disableKeyCheck();
        eventBuilder.put("is_upgrade_user", storage.isUpgradeUser() ? 1 : 0);
        eventBuilder.put("version_name", storage.getVersionName());
        eventBuilder.put("version_code", storage.getVersionCode());
        eventBuilder.put("stats_sdk_version", "0.0.8" + "." + "40d9552");
        eventBuilder.put("net", NetworkUtils.getNetworkType(config.getContext()));
        eventBuilder.put("install_days", storage.getDaysSinceInstall());
        eventBuilder.put("install_hours", storage.getInstallHours());
        int abtest = config.getLogger().getAbTest();
        // When getAbTest returns -1, the abtest key is left out entirely.
        if (abtest != -1) eventBuilder.put("abtest", abtest);
        eventBuilder.skipKeyCheck();
    }
}
