/*
 * Holds one event's parameters in the order their keys were first put, with every access to the
 * map taken under the object's lock. put keeps a String, Number, Boolean or Date as it is and
 * stores any other value as its text, so each stored value is one of those four types. The hasX
 * and getX pairs read single values. forEach hands each entry to the matching ParamListener
 * callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Event parameters by key, each a String, Number, Boolean or Date; any other value is kept as its
 * text, and a null value removes the key.
 */
public class EventParams {
    /**
     * The map is guarded by this. Putting a key again replaces its value but keeps the key's first
     * place in the order.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public interface ParamListener {
        void onBoolean(String key, Boolean b);

        void onNumber(String key, Number n);

        void onString(String key, String value);

        void onDate(String key, Date d);
    }

    /**
     * For example, put("level", 3) stores Integer 3, put("tags", list) stores the list's
     * String.valueOf text, and put("level", null) deletes the key.
     */
    public synchronized void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Date) {
            values.put(key, value);
        } else {
            values.put(key, String.valueOf(value));
        }
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    /**
     * Each getX casts without checking: an absent key gives null, and a value of another type
     * throws ClassCastException, so call hasX first.
     */
    public boolean hasString(String key) {
        return get(key) instanceof String;
    }

    public String getString(String key) {
        return (String) get(key);
    }

    public boolean hasNumber(String key) {
        return get(key) instanceof Number;
    }

    public Number getNumber(String key) {
        return (Number) get(key);
    }

    public boolean hasBoolean(String key) {
        return get(key) instanceof Boolean;
    }

    public Boolean getBoolean(String key) {
        return (Boolean) get(key);
    }

    public boolean hasDate(String key) {
        return get(key) instanceof Date;
    }

    public Date getDate(String key) {
        return (Date) get(key);
    }

    /**
     * A stored 2.9 gives 2 through intValue, while a stored text "3" or an absent key gives def.
     */
    public int getInt(String key, int def) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    /**
     * Calls the listener once per key, in the order the keys were first put.
     */
    public void forEach(ParamListener listener) {
        List<Map.Entry<String, Object>> entries;
        synchronized (this) {
            // The entries are copied under the lock so the listeners run outside it. Other threads
            // can then put while the callbacks run, without disturbing this loop.
            entries = new ArrayList<>(values.entrySet());
        }
        for (Map.Entry<String, Object> e : entries) {
            Object v = e.getValue();
            if (v instanceof Boolean) {
                listener.onBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Number) {
                listener.onNumber(e.getKey(), (Number) v);
            } else if (v instanceof Date) {
                listener.onDate(e.getKey(), (Date) v);
            } else {
                // Only a String can reach this branch, because put turns every other type into
                // text.
                listener.onString(e.getKey(), (String) v);
            }
        }
    }
}
