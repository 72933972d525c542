/*
 * Two checks. The first is that the coin dialog's double button pays only after a rewarded video
 * and then reports the doubled amount. The second is that a countdown ring built in code is square
 * once measured. In the first check, a click made before any video is loaded fails and starts a
 * load. Once position 1101 reports a ready ad, a second click made after the click guard shows it,
 * and the dialog's regained focus leads to payment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.widget.CircleBarView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CoinDialogTest {

    @Test
    public void theDoubleButtonPaysAfterItsVideoAndReportsTheResult() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            AdManager.init(RuntimeEnvironment.getApplication());
            Activity activity = Robolectric.setupActivity(Activity.class);
            GetCompareCoinDialog dialog = new GetCompareCoinDialog(activity, "video_lack_gold", "video_lack_gold", false, 100, 100);
            String[] result = new String[1];
            dialog.setOnResultListener(r -> result[0] = r);
            dialog.show();
            // The dialog is given focus by hand, as it would get it on a device once shown.
            dialog.onWindowFocusChanged(true);

            View doubleButton = dialog.findViewById(R.id.double_parent);
            // No video is loaded yet: this show fails and starts loading one.
            doubleButton.performClick();
            assertTrue(AdTestServer.await(() -> AdManager.nativeAds().isAdReady(1101)));
            // Waits just past the rapid-click guard so the second click is handled, not dropped as
            // a repeat.
            Thread.sleep(1100);
            doubleButton.performClick();
            assertTrue(AdTestServer.await(() -> dialog.doubleRequested));
            // Focus returning after the video stands for the video closing; idling then runs the
            // work that pays and reports.
            dialog.onWindowFocusChanged(true);
            ShadowLooper.idleMainLooper();

            // The dialog was built with 100 and 100: the balance rises to 100 while the reported
            // result is 200.
            assertEquals(100, AdManager.getInstance().getCoins());
            assertEquals("200", result[0]);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aCountdownRingMadeInCodeMeasuresAndStarts() {
        CircleBarView ring = new CircleBarView(Robolectric.setupActivity(Activity.class));
        ring.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ring.start(100);
        assertEquals(ring.getMeasuredWidth(), ring.getMeasuredHeight());
    }
}
