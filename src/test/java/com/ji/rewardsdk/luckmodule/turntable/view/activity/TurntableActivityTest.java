/*
 * Covers the turntable screen. open() brings up the SDK and builds TurntableActivity from the
 * intent a blank host activity started, and spin() clicks the arrow and idles the looper so the
 * spin's result is in place. One test doubles a coin prize after a video, and one counts the ten
 * free spins down to zero. The third opens the extra reward boxes after five spins, then uses up
 * the day's turns and expects the fourth box to be enabled.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calrero.fwk.FwkInitProvider;
import com.ji.turnsdk.R;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdManager;
import unnamed.AdTestServer;
import unnamed.DoubleRewardDialog;
import unnamed.RewardFeatures;
import unnamed.TurntableManager;

@RunWith(RobolectricTestRunner.class)
public class TurntableActivityTest {

    /**
     * The reward SDK starts and the game's coin panel opens the turntable.
     */
    private TurntableActivity open() {
        AdManager.init(RuntimeEnvironment.getApplication());
        RewardFeatures.prepare();
        Activity game = Robolectric.setupActivity(Activity.class);
        assertTrue(RewardFeatures.openTurntable(game, "3"));
        return Robolectric.buildActivity(TurntableActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private void spin(TurntableActivity screen) {
        screen.findViewById(R.id.turntable_pan_arrow).performClick();
        // The looper is idled seven seconds after the click so the spin's delayed steps finish
        // before the count or a dialog is read.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
    }

    @Test
    public void aSpinLandsOnItsPrizeWhoseDialogPaysItDoubledAfterAVideo() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            TurntableActivity screen = open();
            // A new player's first spin lands on the coins.
            spin(screen);
            Dialog prize = ShadowDialog.getLatestDialog();
            String shown = ((TextView) prize.findViewById(R.id.tv_coin_little)).getText().toString();
            // Only the digits are kept, so "+300" gives 300; the balance is later expected to be
            // twice this.
            long coins = Long.parseLong(shown.replaceAll("\\D", ""));

            View doubleButton = prize.findViewById(R.id.double_parent);
            doubleButton.performClick();
            assertTrue(AdTestServer.await(() -> AdManager.nativeAds().isAdReady(1101)));
            Thread.sleep(1100);
            // This second click, more than a second after the first and with the ad ready, plays
            // the video.
            doubleButton.performClick();
            assertTrue(AdTestServer.await(() -> ShadowDialog.getLatestDialog() instanceof DoubleRewardDialog));
            // tv_extract on the DoubleRewardDialog collects the prize, so the balance is checked
            // only after it.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_extract).performClick();

            assertEquals(2 * coins, AdManager.getInstance().getCoins());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void theFreeSpinsCountDownAndRunOut() {
        Robolectric.setupContentProvider(FwkInitProvider.class);
        TurntableActivity screen = open();
        TextView count = screen.findViewById(R.id.turntable_tv_count);
        assertEquals("Free spins left: 10", count.getText().toString());

        spin(screen);
        assertEquals("Free spins left: 9", count.getText().toString());
        for (int i = 0; i < 9; i++) {
            spin(screen);
        }
        assertEquals("Free spins left: 0", count.getText().toString());

        // Now a spin takes a video.
        spin(screen);
        assertEquals("Free spins left: 0", count.getText().toString());
    }

    @Test
    public void anExtraRewardBoxOpensAtItsSpinsAndPaysAndTheDaysSpinsReachTheLast() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            TurntableActivity screen = open();
            for (int i = 0; i < 5; i++) {
                spin(screen);
            }
            // coins is the balance after five spins; the first box must add exactly 50 to it.
            long coins = AdManager.getInstance().getCoins();

            screen.findViewById(R.id.turntable_extra_reward).performClick();
            // With no argument, idleMainLooper runs only the tasks due now, which is enough for
            // the box dialog to show.
            ShadowLooper.idleMainLooper();
            Dialog boxes = ShadowDialog.getLatestDialog();
            View first = boxes.findViewById(R.id.luck_pan_reward1);
            assertTrue(first.isEnabled());
            // After five spins only box 1 is enabled, and box 2 is not yet open.
            assertFalse(boxes.findViewById(R.id.luck_pan_reward2).isEnabled());
            first.performClick();

            assertEquals(coins + 50, AdManager.getInstance().getCoins());
            assertFalse(first.isEnabled());
            boxes.dismiss();

            // The day's other turns, free and then each after its video, open the fourth box.
            for (int spins = 5; TurntableManager.getInstance().hasFreeTurns() || TurntableManager.getInstance().hasRemainingCount(); spins++) {
                // Once the free turns are gone, a paid turn needs a loaded video: an arrow click
                // with none ready starts loading one, and the loop waits for it before spinning.
                if (!TurntableManager.getInstance().hasFreeTurns() && !AdManager.nativeAds().isAdReady(1101)) {
                    screen.findViewById(R.id.turntable_pan_arrow).performClick();
                    assertTrue(AdTestServer.await(() -> AdManager.nativeAds().isAdReady(1101)));
                }
                spin(screen);
                assertEquals(spins + 1, TurntableManager.getInstance().getFinishedCount());
            }
            // With every turn of the day used, the fourth box has to be enabled.
            screen.findViewById(R.id.turntable_extra_reward).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.luck_pan_reward4).isEnabled());
        } finally {
            server.shutdown();
        }
    }
}
