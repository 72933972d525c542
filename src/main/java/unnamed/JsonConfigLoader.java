/*
 * Reads five JSON configurations (A/B, coin, task, scratch, turntable) from stored preferences
 * through PrefsHelper.getJson, each under its own fixed key. The loaders share no state, so
 * callers such as the turntable controller's checkConfig can call them whenever they need the
 * stored object.
 */
package unnamed;

import android.content.Context;

import com.calrero.fwk.utils.PrefsHelper;

import org.json.JSONObject;

public class JsonConfigLoader {

    /**
     * An exception from the read is printed and turned into null, so callers must treat null as
     * "no usable config" rather than expect an empty object.
     */
    public static JSONObject loadAbConfig(Context context) {
        try {
            return PrefsHelper.getJson(context, "ji_ab");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject loadCoinConfig(Context context) {
        try {
            return PrefsHelper.getJson(context, "ji_coin");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject loadTaskConfig(Context context) {
        try {
            return PrefsHelper.getJson(context, "ji_task");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject loadScratchConfig(Context context) {
        try {
            return PrefsHelper.getJson(context, "ji_scratch");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject loadTurntableConfig(Context context) {
        try {
            return PrefsHelper.getJson(context, "ji_turntable");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
