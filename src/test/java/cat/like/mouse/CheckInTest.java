/*
 * Drives the check-in row end to end under Robolectric with the GL calls shadowed. It launches the
 * app against a local AdTestServer, waits for the ad preload, opens the task window from the main
 * scene and reads its first sign-in day. The same button is then tapped twice, and the order
 * matters: the first tap moves the day from normal_sign_in to double_sign_in and pays nothing, and
 * the second plays one video and pays the first sign task's reward. The server is shut down in
 * finally, so a failed assertion does not leave it running.
 */
package cat.like.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrero.ads.AdSystem;
import com.lannonia.UiElement;
import com.lordetra.xmuso.xfly.MainScene;

import devicegl.ShadowEglHelper;
import devicegl.ShadowGLES20;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.AdTestServer;
import unnamed.TaskMainDialog;

/**
 * The game's task window shows the reward SDK's check-in row: a new player presses today's day,
 * which signs today and turns to its double; its collect pays the day's coins after the video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEglHelper.class, ShadowGLES20.class})
public class CheckInTest {

    @Test
    public void todaysDaySignsThenPaysItsCoinsAfterTheVideo() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            AppActivity activity = AppActivityTest.launch();
            assertTrue(AdTestServer.await(() -> AdManager.isPreloaded(activity)));
            MainScene scene = (MainScene) AppActivityTest.game().stage.getCurrentScene();
            RewardedVideoTest.tap(() -> scene.getChildByPath("m_taskBtn"));
            // content is a private field of TaskMainDialog, so it is read by reflection from the
            // instance that showScreen returns; its element holds the signIn row.
            Field content = TaskMainDialog.class.getDeclaredField("content");
            content.setAccessible(true);
            UiElement today = ((UiElement) content.get(scene.showScreen(TaskMainDialog.class))).getChildByPath("signIn", "day1");
            assertEquals("normal_sign_in", today.painter.getVariableValue("state"));

            RewardedVideoTest.tap(() -> today.getChildByPath("btn"));
            assertEquals("double_sign_in", today.painter.getVariableValue("state"));
            // Signing alone leaves the balance at its starting 0; coins only come with the
            // double's video.
            assertEquals(0, AdManager.getInstance().getCoins());

            RewardedVideoTest.tap(() -> today.getChildByPath("btn"));
            int reward = AdManager.getTaskManager().getSignTasks().get(0).getRewardNum();
            // The payout arrives after the video rather than with the tap, so the balance is
            // polled until it equals the first sign task's reward.
            assertTrue(AdTestServer.await(() -> AdManager.getInstance().getCoins() == reward));
            assertEquals(1, AdSystem.getInstance().getShowRecorder().getVideoTimes());
        } finally {
            server.shutdown();
        }
    }
}
