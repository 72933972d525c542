/*
 * Base class with helpers that put a typed value into a JSONObject under a key. Each helper
 * catches JSONException and prints its stack trace, so callers never have to handle the exception.
 */
package unnamed;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonWriter {

    protected void putBoolean(JSONObject obj, String key, Boolean value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putNumber(JSONObject obj, String key, Number value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns epoch milliseconds. A null date throws NullPointerException.
     */
    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * Stores the date as a millisecond number rather than a formatted string. Because toMillis is
     * called outside the catch for JSONException, a null date is not caught here.
     */
    protected void putDate(JSONObject jsonObject, String key, Date date) {
        try {
            jsonObject.put(key, toMillis(date));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
