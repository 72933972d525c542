package unnamed;

import android.util.Base64;

import com.calrero.fwk.FwkInitProvider;

import java.net.URLDecoder;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad config server on this machine (ad.json's ads_sdk.url): answers each module's order list
 * with the given sources. Starting it starts the app's framework as the app does.
 */
public class AdTestServer {
    private final MockWebServer server = new MockWebServer();

    public AdTestServer(Map<Integer, JSONArray> adsByModule) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only /ads is answered; any other path gets 404.
                if (!"/ads".equals(request.getPath())) return new MockResponse().setResponseCode(404);
                try {
                    // The first 13 characters are dropped as the "request_data=" key without
                    // checking them; a shorter body throws and gives 500.
                    String form = request.getBody().readUtf8().substring("request_data=".length());
                    String sent = new String(Base64.decode(URLDecoder.decode(form, "UTF-8"), Base64.NO_WRAP));
                    int module = new JSONObject(sent).getInt("module_id");
                    // A module with no entry in the map puts null, which org.json treats as
                    // removing "ads", so the reply is {"response_data":{}}.
                    JSONObject answer = new JSONObject().put("response_data", new JSONObject().put("ads", adsByModule.get(module)));
                    // The reply is Base64 without line breaks, the same coding the request arrives
                    // in.
                    return new MockResponse().setBody(Base64.encodeToString(answer.toString().getBytes(), Base64.NO_WRAP));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        // The port is fixed, so only one server can run at a time; every test shuts it down in
        // finally.
        server.start(18089);
        // The framework starts only after the server is already listening.
        Robolectric.setupContentProvider(FwkInitProvider.class);
    }

    /**
     * An order list of sources, each a style and its unit id.
     */
    public static JSONArray sources(String... styleAndUnit) throws Exception {
        JSONArray ads = new JSONArray();
        // Arguments go in pairs, and an odd count throws on the last style. Example: ("fb_full",
        // "unit_fb") gives [{"style":"fb_full","unit_id":"unit_fb"}].
        for (int i = 0; i < styleAndUnit.length; i += 2) {
            ads.put(new JSONObject().put("style", styleAndUnit[i]).put("unit_id", styleAndUnit[i + 1]));
        }
        return ads;
    }

    public void shutdown() throws Exception {
        server.shutdown();
    }

    /**
     * Runs the main thread until the condition holds, for at most 10 s.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s bound; each round idles the main looper so its
        // callbacks run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Checked once more, so a condition met during the last round still returns true.
        return condition.getAsBoolean();
    }
}
