/*
 * Collects one analytics event's name, source code and parameters, and passes itself to the
 * Analytics singleton when it is sent or run as a task. Every setter and putAll go through put, so
 * the key check covers all of them. toJson writes event and src first. It then passes a JsonFiller
 * to the parameters, so they land in the same object.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Date;
import java.util.Map;

/**
 * One event to send: a name, a source code and its parameters. Running it as a task sends it.
 */
public class AnalyticsEvent extends SendTask implements EventBuilder {
    private final String name;
    private final int source;
    private final EventParams params = new EventParams();
    /**
     * While on, put refuses "event" and "src", the keys the stored record routes by.
     */
    private boolean keyCheck = true;

    AnalyticsEvent(String name, int source) {
        this.name = name;
        this.source = source;
    }

    @Override
    public AnalyticsEvent put(String key, Object value) {
        // While the check is on, "event" and "src" are dropped silently and the call still returns
        // this for chaining. Any other key, and any key once the check is off, reaches params.
        if (!keyCheck || !("event".equals(key) || "src".equals(key))) {
            params.put(key, value);
        }
        return this;
    }

    public AnalyticsEvent putParam(String key, Object value) {
        return put(key, value);
    }

    public AnalyticsEvent putAll(Map<String, ?> map) {
        // A null map does nothing; each entry goes through put, so the reserved keys are filtered
        // here as well.
        if (map != null) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    /**
     * An ad event's value and label are its eb_key1 and eb_key2.
     */
    public AnalyticsEvent setValue(Object value) {
        return setEbKey1(value);
    }

    public AnalyticsEvent setLabel(Object label) {
        return setEbKey2(label);
    }

    public AnalyticsEvent setEbKey1(Object value) {
        return put("eb_key1", value);
    }

    @Override
    public AnalyticsEvent setEbKey2(Object value) {
        return put("eb_key2", value);
    }

    @Override
    public void disableKeyCheck() {
        // Nothing turns the check back on, so once it is off it stays off for this event.
        keyCheck = false;
    }

    @Override
    public void skipKeyCheck() {
        disableKeyCheck();
    }

    public void send() {
        // send, report and execute all end here, so running the event as a task does the same as
        // calling send.
        Analytics.getInstance().send(this);
    }

    public void report() {
        send();
    }

    @Override
    public void execute() {
        send();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public EventParams getParams() {
        return params;
    }

    /**
     * {"event": name, "src": source, ...params}, dates as epoch milliseconds.
     */
    @Override
    public JSONObject toJson() {
        JsonFiller filler = new JsonFiller();
        filler.putString(filler.json, "event", name);
        filler.putNumber(filler.json, "src", source);
        // The filler is the listener, so each parameter is written into the JSONObject that
        // already holds event and src.
        params.forEach(filler);
        return filler.json;
    }

    /**
     * A JsonWriter whose four listener callbacks all write into its own json field; one instance
     * serves one toJson call.
     */
    private static class JsonFiller extends JsonWriter implements EventParams.ParamListener {
        final JSONObject json = new JSONObject();

        @Override
        public void onBoolean(String key, Boolean b) {
            putBoolean(json, key, b);
        }

        @Override
        public void onNumber(String key, Number n) {
            putNumber(json, key, n);
        }

        @Override
        public void onString(String key, String value) {
            putString(json, key, value);
        }

        @Override
        public void onDate(String key, Date d) {
            putDate(json, key, d);
        }
    }
}
