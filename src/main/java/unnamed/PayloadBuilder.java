package unnamed;

import org.json.JSONObject;

/**
 * Builds the JSON of an event (TimedEvent) from its id; null when there is nothing to send.
 */
public interface PayloadBuilder {
    /**
     * eventId is the TimedEvent's id.
     */
    JSONObject build(int eventId);
}
