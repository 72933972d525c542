/*
 * Reads analytics settings from the "analy_sdk" section of the default configuration and serves
 * them through the SettingsReader getters, falling back to the caller's default when that section
 * is absent.
 */
package unnamed;

import android.content.Context;

import com.calrero.fwk.utils.PrefsHelper;

import org.json.JSONObject;

public class AnalyticsConfig implements SettingsReader {
    JSONObject config;

    AnalyticsConfig(AppContextProvider ctxProvider) {
        Context ctx = ctxProvider.getContext();
        JSONObject jo = PrefsHelper.getDefaultConfig(ctx);
        // Without that section config stays null, and every getter returns its fallback.
        if (jo != null && jo.has("analy_sdk")) {
            config = jo.optJSONObject("analy_sdk");
        }
        PrefsHelper.updateConfig(ctx);
    }

    @Override
    public int getInt(String key, int def) {
        if (config == null) {
            return def;
        }
        return config.optInt(key, def);
    }

    @Override
    public String getString(String key, String def) {
        if (config == null) {
            return def;
        }
        return config.optString(key, def);
    }

    @Override
    public boolean isEnabled() {
        if (config != null) {
            // Stays enabled both when the key is missing and when there is no section.
            return config.optBoolean("app_timer_open", true);
        }
        return true;
    }

    @Override
    public String getSource() {
        if (config != null) {
            return config.optString("up_db_data_process", null);
        }
        return null;
    }
}
