/*
 * Checks that once a rewarded video is ready, clicking the double-reward dialog's double button
 * replaces that dialog with a second one. It also checks that dismissing the second dialog reports
 * the first reward text. The ad for position 1101 is preloaded from the local server before the
 * dialog shows, so the click can play it at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.ji.rewardsdk.R;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DoubleRewardDialog2Test {

    @Test
    public void aWatchedVideoOpensTheDoubledOfferAndItsCloseReportsTheGold() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            AdManager.init(RuntimeEnvironment.getApplication());
            Activity activity = Robolectric.setupActivity(Activity.class);
            JiTaskBean bean = JiTaskBean.video_lucky_star_gold;
            DoubleRewardDialog2 dialog = new DoubleRewardDialog2(activity, bean, bean.toString(), bean.name, false, 0L, 0L);
            // The four texts are all different, so the reported value shows which one was chosen:
            // "1k" is the first.
            dialog.setRewards("1k", "2k", "10", "5k");
            dialog.setTaskBean(bean);
            String[] result = new String[1];
            dialog.setListener(r -> result[0] = r);
            // The position is given an activity to show from before the preload starts.
            AdLoader.getInstance().getAd(1101).setActivity(activity);
            AdManager.nativeAds().preload(1101, null);
            assertTrue(AdTestServer.await(() -> AdManager.nativeAds().isAdReady(1101)));
            dialog.show();
            dialog.onWindowFocusChanged(true);

            // Waits past the rapid-click guard so this click is handled.
            Thread.sleep(1100);
            dialog.findViewById(R.id.double_parent).performClick();
            // ShadowDialog returns the dialog shown last; once it differs from the first dialog,
            // the doubled offer has opened.
            assertTrue(AdTestServer.await(() -> ShadowDialog.getLatestDialog() != dialog));
            Dialog doubled = ShadowDialog.getLatestDialog();
            assertTrue(doubled.isShowing() && !dialog.isShowing());
            doubled.dismiss();
            ShadowLooper.idleMainLooper();
            // The reported value is the first text given to setRewards.
            assertEquals("1k", result[0]);
        } finally {
            server.shutdown();
        }
    }
}
