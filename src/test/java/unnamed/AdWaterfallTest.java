/*
 * Checks that a rewarded position passes over a source whose unit id is empty and loads from the
 * next one in the server's order list. The local config server answers module 2101 with a Facebook
 * source with an empty unit id, followed by an AppLovin source. Position 1101 is then loaded with
 * an activity and with a listener that only records loaded ads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.ads.AdCallback;
import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest {

    @Test
    public void sourceWithoutUnitIdIsPassedOverForTheNextOne() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101,
                AdTestServer.sources("fb_rewards_vedio", "", "applovin_rewards_vedio", "unit_applovin")));
        try {
            // Filled by onAdLoaded; AdTestServer.await idles the main looper until this list is
            // non-empty, for at most 10 s.
            List<CachedAd> loaded = new ArrayList<>();
            AdEventContext position = AdLoader.getInstance().getAd(1101);
            position.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
            position.setListener(new AdCallback() {
                public void onAdEvent(StatusCode status) {
                }

                public void onAdLoaded(CachedAd ad) {
                    loaded.add(ad);
                }

                public void onAdShown(CachedAd ad) {
                }

                public void onAdRewarded(CachedAd ad, RewardResult result) {
                }

                public void onAdClosed(CachedAd ad) {
                }

                public void onAdClicked(CachedAd ad) {
                }
            });
            position.load();

            assertTrue(AdTestServer.await(() -> !loaded.isEmpty()));
            assertEquals(AppLovinRewardedAd.class, loaded.get(0).getOwner().getClass());
            // The AppLovin source is entry 1 of the two-entry order list, counting from 0, so
            // entry 0 was passed over.
            assertEquals(1, loaded.get(0).getPosition());
        } finally {
            // Shut down in finally so port 18089 is free for the next test even when an assertion
            // fails.
            server.shutdown();
        }
    }
}
