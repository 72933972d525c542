package unnamed;

import org.json.JSONObject;

public abstract class EventListener {

    /**
     * Whether this listener hears events of this source and name; by default it hears all.
     */
    public boolean accepts(int source, String event) {
        return true;
    }

    public void onRequest(EventBuilder build) {

    }

    public void onResponse(EventRecord build, JSONObject json) {

    }

    public void onEnd(EventBuilder build) {

    }

    /**
     * Only onFailure must be implemented. The other hooks default to no-ops.
     */
    public abstract boolean onFailure(int responseCode, String responseString);
}
