/*
 * Reads and writes typed values in the "ji_reward" preferences through static calls, using the app
 * context that AppContextHolder holds.
 */
package unnamed;

import com.calrero.fwk.utils.PrefsFactory;
import com.calrero.fwk.utils.PrefsStore;

/**
 * The reward SDK's global preferences ("ji_reward"), reached statically by code that holds no
 * Context; the app context comes from AppContextHolder.
 */
public class PrefStore {

    /**
     * The store is looked up on every call, so AppContextHolder must hold a context before any
     * method here runs.
     */
    private static PrefsStore store() {
        return PrefsFactory.getPrefs(AppContextHolder.getInstance().getContext(), "ji_reward");
    }

    /**
     * Each getter returns def when the key is absent.
     */
    public static String getString(String key, String def) {
        return store().getString(key, def);
    }

    public static void putString(String key, String value) {
        store().putString(key, value);
    }

    public static int getInt(String key, int def) {
        return store().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        store().putInt(key, value);
    }

    public static long getLong(String key, long def) {
        return store().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        store().putLong(key, value);
    }

    public static boolean getBoolean(String key, boolean def) {
        return store().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        store().putBoolean(key, value);
    }
}
