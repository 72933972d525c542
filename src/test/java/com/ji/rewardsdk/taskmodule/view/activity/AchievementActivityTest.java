/*
 * Checks the achievement list through one reached row. ACH10 is refreshed before the screen opens,
 * so the first game task is reached when the list is built. Row 0 shows a detail background and
 * row 1 does not. Tapping row 0 first loads a video, and a second tap plays it and pays the task's
 * reward once the task is done. After the rows refresh, row 0 loses its background and a third tap
 * pays nothing more.
 */
package com.ji.rewardsdk.taskmodule.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.taskmodule.bean.AchievementTask;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdManager;
import unnamed.AdTestServer;

@RunWith(RobolectricTestRunner.class)
public class AchievementActivityTest {

    @Test
    public void aReachedAchievementIsCollectedOnceAfterItsVideo() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            AdManager.init(RuntimeEnvironment.getApplication());
            AdManager.getTaskManager().getTaskAndRefresh("ACH10");
            Activity host = Robolectric.setupActivity(Activity.class);
            AchievementActivity.start(host);
            AchievementActivity screen = Robolectric.buildActivity(AchievementActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            RecyclerView achievements = screen.findViewById(R.id.rv_game_arch);
            AchievementTask reached = AdManager.getInstance().getGameTasks().get(0);

            // A holder at position 2 shows that at least three rows are laid out.
            assertNotNull(achievements.findViewHolderForAdapterPosition(2));
            View reachedRow = achievements.findViewHolderForAdapterPosition(0).itemView;
            // A background on tv_achieve_detail marks the collectable row; row 1 is not reached
            // and has none.
            assertNotNull(reachedRow.findViewById(R.id.tv_achieve_detail).getBackground());
            assertNull(achievements.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_achieve_detail).getBackground());

            // No video is loaded yet: the first tap starts loading one.
            reachedRow.performClick();
            assertTrue(AdTestServer.await(() -> AdManager.nativeAds().isAdReady(1101)));
            // The sleep spaces the two taps more than one second apart.
            Thread.sleep(1100);
            reachedRow.performClick();
            assertTrue(AdTestServer.await(reached::isDone));
            assertEquals(reached.getRewardNum(), AdManager.getInstance().getCoins());

            // The focus callback makes the screen refresh its rows; row 0 is fetched again
            // afterwards because its holder may be rebound.
            screen.onWindowFocusChanged(true);
            // RecyclerView lays out the refreshed rows on the next layout pass.
            ShadowLooper.idleMainLooper();
            reachedRow = achievements.findViewHolderForAdapterPosition(0).itemView;
            assertNull(reachedRow.findViewById(R.id.tv_achieve_detail).getBackground());
            Thread.sleep(1100);
            reachedRow.performClick();
            // The balance is still the single reward: a collected row pays only once.
            assertEquals(reached.getRewardNum(), AdManager.getInstance().getCoins());
        } finally {
            server.shutdown();
        }
    }
}
