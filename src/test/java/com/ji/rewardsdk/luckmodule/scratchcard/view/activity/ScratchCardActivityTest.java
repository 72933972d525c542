/*
 * Covers the reward SDK's scratch card screen under Robolectric. open() starts AdManager and the
 * reward features, has a blank host activity ask for the card, and builds ScratchCardActivity from
 * the intent it started. scratch() rubs the card and idles the looper until the result dialog
 * appears. The tests check that one card pays the shown coins and uses one step, that the day's
 * cards run out and the guide then leads to the turntable, that the count is refilled past
 * midnight, and that the double pays twice after its video.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.fwk.FwkInitProvider;
import com.ji.rewardsdk.luckmodule.scratchcard.view.dialog.DoubleRewardDialog;
import com.ji.rewardsdk.luckmodule.scratchcard.view.dialog.LuckGuideDialog;
import com.ji.rewardsdk.luckmodule.turntable.view.activity.TurntableActivity;
import com.ji.scard.R;

import java.util.Calendar;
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
import unnamed.AdManager3;
import unnamed.AdTestServer;
import unnamed.NtpTimeSync;
import unnamed.RewardFeatures;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardActivityTest {

    /**
     * The reward SDK starts and the game's coin panel opens the scratch card.
     */
    private ScratchCardActivity open() {
        AdManager.init(RuntimeEnvironment.getApplication());
        RewardFeatures.prepare();
        Activity game = Robolectric.setupActivity(Activity.class);
        // The boolean result is asserted, so an entrance that does not open fails here rather than
        // as a null intent on the next line.
        assertTrue(RewardFeatures.openScratchCard(game, "3"));
        // The activity is built from the exact intent the host started, so any extras on it reach
        // the screen.
        return Robolectric.buildActivity(ScratchCardActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /**
     * Rubs over the card from corner to corner, three times.
     */
    private void scratch(ScratchCardActivity screen) {
        View card = screen.findViewById(R.id.scratch_card);
        // There is one down, then six moves alternating between opposite corners inset 10 px, then
        // one up. The card must already have its laid-out size, because with a width of 0 the far
        // corner would become -10.
        touch(card, MotionEvent.ACTION_DOWN, 10, 10);
        for (int i = 0; i < 3; i++) {
            touch(card, MotionEvent.ACTION_MOVE, card.getWidth() - 10, card.getHeight() - 10);
            touch(card, MotionEvent.ACTION_MOVE, 10, 10);
        }
        touch(card, MotionEvent.ACTION_UP, 10, 10);
        // Two seconds of looper time let the delayed reveal and its dialog run before the caller
        // reads them.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aScratchRevealsTheResultAndPaysIt() {
        Robolectric.setupContentProvider(FwkInitProvider.class);
        ScratchCardActivity screen = open();
        // left is the step count before the scratch; one scratch must use exactly one step.
        int left = AdManager3.getInstance().getStep();

        scratch(screen);

        Dialog reward = ShadowDialog.getLatestDialog();
        String shown = ((TextView) reward.findViewById(R.id.tv_coin_little)).getText().toString();
        // Every non-digit is stripped from the shown text, so "+120" becomes 120, which must equal
        // the balance because the player starts with no coins.
        assertEquals(Long.parseLong(shown.replaceAll("\\D", "")), AdManager.getInstance().getCoins());
        assertEquals(left - 1, AdManager3.getInstance().getStep());
    }

    @Test
    public void theDaysCardsRunOutAndTheGuideLeadsToTheTurntableAndTheNextDayBringsMore() throws Exception {
        Robolectric.setupContentProvider(FwkInitProvider.class);
        // The server's time (as the A/B answer gives it) is two minutes before midnight.
        Calendar lateEvening = Calendar.getInstance();
        lateEvening.set(Calendar.HOUR_OF_DAY, 23);
        lateEvening.set(Calendar.MINUTE, 58);
        // Only the hour and minute are set, so the synced time is today at 23:58 with the current
        // seconds; isSynced is awaited because it turns true after the call returns.
        NtpTimeSync.INSTANCE.syncNtpTime(lateEvening.getTimeInMillis());
        assertTrue(AdTestServer.await(NtpTimeSync.INSTANCE::isSynced));
        ScratchCardActivity screen = open();
        // The loop runs once per remaining step, and each pass scratches and then clicks the
        // result dialog's tv_extract before the next card.
        for (int left = AdManager3.getInstance().getStep(); left > 0; left--) {
            scratch(screen);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_extract).performClick();
        }
        assertEquals("Cards left: 0", ((TextView) screen.findViewById(R.id.scratch_tv_count)).getText().toString());
        // A new start on the same day keeps the day's count.
        assertEquals("Cards left: 0", ((TextView) open().findViewById(R.id.scratch_tv_count)).getText().toString());

        // With no cards left, scratching the old screen again opens a LuckGuideDialog instead of a
        // result.
        scratch(screen);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof LuckGuideDialog);
        guide.findViewById(R.id.luck_guide_dialog_btn_right).performClick();
        assertEquals(TurntableActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Past midnight the next day's first wave is dealt.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        // Three minutes from 23:58 reach 00:01 of the next day; the new screen is built with no
        // intent, and its count shows the new day's 5 cards.
        ScratchCardActivity reopened = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        assertEquals("Cards left: 5", ((TextView) reopened.findViewById(R.id.scratch_tv_count)).getText().toString());
    }

    @Test
    public void theDoubleRewardPaysDoubleAfterItsVideo() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            ScratchCardActivity screen = open();
            scratch(screen);
            long coins = AdManager.getInstance().getCoins();

            // The double is clicked twice. The first click, with no video loaded, starts loading
            // one. Once the ad is ready and more than a second has passed, the second click plays
            // it.
            View doubleButton = ShadowDialog.getLatestDialog().findViewById(R.id.double_parent);
            doubleButton.performClick();
            assertTrue(AdTestServer.await(() -> AdManager.nativeAds().isAdReady(1101)));
            Thread.sleep(1100);
            doubleButton.performClick();

            assertTrue(AdTestServer.await(() -> ShadowDialog.getLatestDialog() instanceof DoubleRewardDialog));
            // The balance was coins before the double, so paying the same amount again makes it
            // exactly twice that.
            assertEquals(2 * coins, AdManager.getInstance().getCoins());
        } finally {
            server.shutdown();
        }
    }
}
