package unnamed;

import org.json.JSONObject;

/**
 * An event as the pipeline sees it: listeners, interceptors, the queue resolver and the store.
 */
public interface EventBuilder {
    String getName();

    int getSource();

    EventParams getParams();

    JSONObject toJson();

    /**
     * Returns an EventBuilder, so calls can be chained.
     */
    EventBuilder put(String key, Object value);

    EventBuilder setEbKey2(Object value);

    void disableKeyCheck();

    void skipKeyCheck();
}
