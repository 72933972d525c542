/*
 * Runs the lack-of-gold flow twice through the same Free gold button. First, the dialog's texts
 * are checked against the game's amounts, and after the refuse countdown its refuse button closes
 * it. Then a second dialog is opened, and its double button plays one video and pays at least the
 * lacking gold. Before the first tap, gold is reset on the game thread and the button's isLackGold
 * variable is polled, so the button is in its lack-gold state when it is tapped. Each dialog is
 * taken with ShadowDialog.getLatestDialog, so every check must come right after its own tap.
 */
package cat.like.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.calrero.ads.AdSystem;
import com.ji.rewardsdk.R;
import com.lannonia.BigNumber;
import com.lannonia.Button2;
import com.lordetra.xmuso.xfly.AdPointId;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.Player;

import devicegl.ShadowEglHelper;
import devicegl.ShadowGLES20;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdManager;
import unnamed.AdTestServer;
import unnamed.GetCompareCoinDialog;
import unnamed.RewardConfigManager;

/**
 * With gold short, the game's "Free gold" button opens the reward SDK's dialog with the game's
 * amounts (GameSdkController, RewardCenter.showDoubleCoinDialog); its refuse closes it, its double
 * pays the game after the video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEglHelper.class, ShadowGLES20.class})
public class LackGoldDialogTest {

    @Test
    public void theLackGoldDialogNamesTheGamesGoldAndItsDoublePaysIt() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            AppActivity activity = AppActivityTest.launch();
            assertTrue(AdTestServer.await(() -> AdManager.isPreloaded(activity)));
            Player player = AppActivityTest.game().stage.player;
            Button2 freeGold = (Button2) ((MainScene) AppActivityTest.game().stage.getCurrentScene()).getChildByPath("m_quickBuyBtn");
            // resetGold has to run on the game's thread, so it is posted there instead of called
            // directly; its effect is seen through the painter variable on the next line.
            Gdx.app.postRunnable(player::resetGold);
            assertTrue(AdTestServer.await(() -> "yes".equals(freeGold.painter.getVariableValue("isLackGold"))));

            RewardedVideoTest.tap(() -> freeGold);
            GetCompareCoinDialog refused = (GetCompareCoinDialog) ShadowDialog.getLatestDialog();
            refused.onWindowFocusChanged(true);
            // gold is the suffixed form of the lacking price; the same string is parsed back into
            // a BigNumber for the payout bound at the end.
            String gold = player.planePresenter.getLackGoldPrice().toSuffixedString();
            assertEquals("+" + gold, text(refused, R.id.tv_coin_little));
            assertEquals("+" + player.planePresenter.getIncomePerSecond().toSuffixedString(), text(refused, R.id.tv_coin_more));
            assertEquals("Watch a video to get " + gold + " coins", text(refused, R.id.tv_money_msg));
            assertTrue(refused.findViewById(R.id.tv_three).getVisibility() != View.VISIBLE || !text(refused, R.id.tv_three).equals("X0"));
            // The looper is idled through the configured refuse countdown, in seconds, before the
            // refuse button is expected to be visible.
            ShadowLooper.idleMainLooper(RewardConfigManager.getInstance().getRefuseCountdown(), TimeUnit.SECONDS);
            View refuse = refused.findViewById(R.id.tv_refuse);
            assertEquals(View.VISIBLE, refuse.getVisibility());
            refuse.performClick();
            assertFalse(refused.isShowing());

            RewardedVideoTest.tap(() -> freeGold);
            GetCompareCoinDialog doubled = (GetCompareCoinDialog) ShadowDialog.getLatestDialog();
            doubled.onWindowFocusChanged(true);
            // This is a new dialog, since the first one was refused; its double is clicked only
            // once the native ad check for 1101 reports ready.
            assertTrue(AdTestServer.await(() -> AdManager.nativeAds().isAdReady(1101)));
            doubled.findViewById(R.id.double_parent).performClick();
            assertTrue(AdTestServer.await(() -> AdSystem.getInstance().getShowRecorder().getVideoTimes() == 1));
            // Gold is read after the video has been counted but before the dialog gets its focus
            // back, which the payout follows.
            BigNumber before = player.getGold();
            // The video closed: the dialog has the window's focus again.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            doubled.onWindowFocusChanged(true);
            // The dialog closing and the daily count for Video_LackGold reaching 1 are polled
            // together, because both follow the focus change.
            assertTrue(AdTestServer.await(() -> !doubled.isShowing() && player.adPresenter.getDailyPlayCount(AdPointId.Video_LackGold) == 1));
            // The check is a lower bound, so other gold added in the meantime does not fail it.
            assertTrue(player.getGold().greaterOrEqual(before.add(new BigNumber(gold))));
        } finally {
            server.shutdown();
        }
    }

    // This throws a ClassCastException if the id is not a TextView, and a NullPointerException if
    // the dialog has no view with that id.
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
