/*
 * Config callback that keeps the last JSONObject response it received and ignores the status code.
 */
package unnamed;

import org.json.JSONObject;

public class JsonResponseHandler extends ConfigBase {
    public JSONObject response;

    @Override
    public void onConfigure(int statusCode, JSONObject response) {
        this.response = response;
    }
}
