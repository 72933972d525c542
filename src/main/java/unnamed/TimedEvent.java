/*
 * Event whose JSON is built by its PayloadBuilder from eventId, with sdkTime added as "sdk_time".
 * A null build result is returned unchanged, and payloadBuilder must be set before toJson is
 * called.
 */
package unnamed;

import org.json.JSONObject;

public final class TimedEvent extends SdkEvent {

    public int eventId;

    public long sdkTime;

    public PayloadBuilder payloadBuilder;

    public final JSONObject toJson(){
        JSONObject json = this.payloadBuilder.build(this.eventId);
        if (json != null) {
            try {
                json.put("sdk_time", this.sdkTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

}
