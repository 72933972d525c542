/*
 * Checks that showing interstitial position 1001 before any ad is cached returns false. It then
 * expects an adc_fail event with error code 8, the no-cache message and the position id in
 * eb_key1. An interceptor added to the analytics instance captures that event so that its JSON
 * fields can be read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    @Test
    public void interstitialShownBeforeItIsLoadedReportsNoCachedAd() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2001, AdTestServer.sources("fb_full", "unit_fb")));
        try {
            List<EventBuilder> failures = new ArrayList<>();
            Analytics.getInstance().addInterceptor(new EventInterceptor() {
                // Only events named adc_fail are taken by this interceptor.
                public boolean shouldIntercept(int source, String eventName) {
                    return "adc_fail".equals(eventName);
                }

                public void intercept(EventBuilder event) {
                    failures.add(event);
                }
            });

            assertFalse(AdLoader.getInstance().getAd(1001).show());
            assertTrue(AdTestServer.await(() -> !failures.isEmpty()));
            JSONObject sent = failures.get(0).toJson();
            assertEquals(8, sent.getInt("error_code"));
            assertEquals("no cache ad when client call show", sent.getString("msg"));
            assertEquals(1001, sent.getInt("eb_key1"));
        } finally {
            server.shutdown();
        }
    }
}
