/*
 * Starts FwkInitProvider against a MockWebServer on port 18089 that holds one queued answer, and
 * checks both directions of the A/B exchange. The answer body is a quoted Base64 string of a JSON
 * envelope, and its response_data is itself a JSON string carrying ab_list. The request body is a
 * request_data form field holding Base64 JSON, which is decoded here to read server_ids. A
 * listener for server id 101 reads the parsed config's share link and releases a latch, which lets
 * the main thread wait for the config to arrive asynchronously.
 */
package com.calrero.fwk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.ABConfig;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class FwkInitProviderTest {

    /**
     * getBytes uses the platform charset; NO_WRAP keeps the Base64 on one line, so it fits inside
     * the quoted body.
     */
    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void startLoadsAbConfigFromServerAndListenerSeesIt() throws Exception {
        JSONObject data = new JSONObject().put("ab_value", 3).put("ab_list", new JSONArray()
                .put(new JSONObject().put("server_id", 101).put("configures", new JSONArray()
                        .put(new JSONObject().put("configure_id", 9).put("share_link", "https://share")))));
        JSONObject answer = new JSONObject().put("status", "success").put("unix_ms", 1700000000000L)
                .put("response_data", data.toString());
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("\"" + encode(answer.toString()) + "\""));
        // The port is fixed, so it has to be the one the provider posts to; start fails if the
        // port is already taken.
        server.start(18089);
        try {
            Robolectric.setupContentProvider(FwkInitProvider.class);
            final String[] seen = new String[1];
            final CountDownLatch changed = new CountDownLatch(1);
            // The listener is added before the clock moves on three seconds, which is the step
            // after which the request is awaited.
            ServiceLocator.getInstance().addListener(101, (id, cached) -> {
                seen[0] = ServiceLocator.getInstance().getConfig(id, ABConfig.class).getShareLink();
                changed.countDown();
            }, true);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));

            // takeRequest returns null if no request comes within 10 seconds, and the next line
            // then fails on getBody.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            // The body has the form request_data=<url-encoded Base64>: the prefix is cut, the rest
            // is URL-decoded, and then it is Base64-decoded into JSON.
            String form = URLDecoder.decode(request.getBody().readUtf8().substring("request_data=".length()), "UTF-8");
            JSONObject sent = new JSONObject(new String(Base64.decode(form, Base64.NO_WRAP)));
            assertEquals("/ab", request.getPath());
            assertEquals(101, sent.getJSONArray("server_ids").getInt(0));
            assertTrue(changed.await(10, TimeUnit.SECONDS));
            assertEquals("https://share", seen[0]);
        } finally {
            server.shutdown();
        }
    }
}
