/*
 * Checks that an analytics event is stored first and then sent in a batch to the local server on
 * port 18089. It also checks that the event stays in the store when the upload gets a 500 and is
 * removed after a later upload succeeds. The test moves Robolectric's clock on by two minutes
 * before each upload and gives the background threads time between checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.calrero.fwk.analy.task.TaskType;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Unlike the ad config request, this body is URL-encoded JSON with no Base64 layer; each
     * upload here must carry exactly the one probe event.
     */
    private static JSONObject onlyEvent(RecordedRequest request) throws Exception {
        String form = request.getBody().readUtf8().substring("request_data=".length());
        JSONArray batch = new JSONArray(URLDecoder.decode(form, "UTF-8"));
        assertEquals(1, batch.length());
        return batch.getJSONObject(0);
    }

    /**
     * Moves the clock on, then lets the main and analytics threads and the upload finish.
     */
    private static void advance(Duration wait) throws InterruptedException {
        ShadowSystemClock.advanceBy(wait);
        // Six rounds of 250 ms give the analytics thread and the upload about 1.5 s, with queued
        // main-thread work run after each sleep.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(250);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void eventIsStoredThenUploadedInBatchAndKeptWhenUploadFails() throws Exception {
        MockWebServer server = new MockWebServer();
        // Responses are served in queue order: the first upload gets a 500, the second a default
        // 200 with an empty body.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse());
        server.start(18089);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Analytics.init(app).createRealtimeEvent("probe").setEbKey1(7).send();
            // Sent sticky so that a receiver registered for connectivity changes still gets it,
            // even if it registers after this line.
            app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            EventStore2 store = EventStore2.getInstance(app);
            advance(Duration.ZERO);
            assertEquals(1, store.count(TaskType.common));

            // Two minutes on the shadow clock bring the batch upload due; its 500 answer must
            // leave the event in the store.
            advance(Duration.ofMinutes(2));
            JSONObject failed = onlyEvent(server.takeRequest(10, TimeUnit.SECONDS));
            assertEquals("probe", failed.getString("event"));
            assertEquals(7, failed.getInt("eb_key1"));
            advance(Duration.ZERO);
            assertEquals(1, store.count(TaskType.common));

            // The second upload gets the 200, so after it the store holds no common events.
            advance(Duration.ofMinutes(2));
            assertEquals("probe", onlyEvent(server.takeRequest(10, TimeUnit.SECONDS)).getString("event"));
            advance(Duration.ZERO);
            assertEquals(0, store.count(TaskType.common));
        } finally {
            server.shutdown();
        }
    }
}
