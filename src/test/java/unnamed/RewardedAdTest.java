/*
 * Checks the full rewarded flow of position 1101 with one Facebook source from the local server.
 * The ad loads through FacebookRewardedAd, then is shown, rewarded and closed in that order. The
 * show recorder then counts it as one video and no banners. A listener records each callback as a
 * line of text, so the order of callbacks can be compared as a list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.ads.AdCallback;
import com.calrero.ads.AdSystem;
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
public class RewardedAdTest {

    @Test
    public void rewardedPositionLoadsThroughItsAdapterAndItsShowRewardsThenCloses() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            // Callbacks are appended in arrival order; only the first four entries are compared,
            // so anything heard after close is not checked.
            List<String> heard = new ArrayList<>();
            AdEventContext position = AdLoader.getInstance().getAd(1101);
            position.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
            position.setListener(new AdCallback() {
                public void onAdEvent(StatusCode status) {
                    heard.add("event " + status.getMsg());
                }

                public void onAdLoaded(CachedAd ad) {
                    heard.add("loaded " + ad.getOwner().getClass().getSimpleName());
                }

                public void onAdShown(CachedAd ad) {
                    heard.add("shown");
                }

                public void onAdRewarded(CachedAd ad, RewardResult result) {
                    heard.add("rewarded " + result.isRewarded());
                }

                public void onAdClosed(CachedAd ad) {
                    heard.add("closed");
                }

                public void onAdClicked(CachedAd ad) {
                    heard.add("clicked");
                }
            });
            position.load();
            assertTrue(AdTestServer.await(() -> heard.contains("loaded FacebookRewardedAd")));
            // The server time arrives after the load: the cached ad stays good to show.
            NtpTimeSync.INSTANCE.syncNtpTime(System.currentTimeMillis());
            assertTrue(AdTestServer.await(NtpTimeSync.INSTANCE::isSynced));

            // show() is expected to return true here because an ad is cached; the interstitial
            // test covers the false return when nothing is cached.
            assertTrue(position.show());
            assertTrue(AdTestServer.await(() -> heard.contains("closed")));
            assertEquals(List.of("loaded FacebookRewardedAd", "shown", "rewarded true", "closed"), heard.subList(0, 4));
            // One rewarded show counts one video and no banner.
            assertEquals(1, AdSystem.getInstance().getShowRecorder().getVideoTimes());
            assertEquals(0, AdSystem.getInstance().getShowRecorder().getBannerTimes());
        } finally {
            server.shutdown();
        }
    }
}
