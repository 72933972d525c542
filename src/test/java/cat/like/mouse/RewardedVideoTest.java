package cat.like.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.calrero.ads.AdSystem;
import com.lannonia.Button2;
import com.lannonia.TouchPoint;
import com.lannonia.UiElement;
import com.lannonia.UiScreenManager;
import com.lordetra.xmuso.xfly.MainScene;

import devicegl.ShadowEglHelper;
import devicegl.ShadowGLES20;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.AdTestServer;
import unnamed.SpeedBuffScene;

/**
 * A rewarded video the game asks for (the speed window's video button) goes through
 * GameSdkController to the ad stand-in, and its reward comes back to the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEglHelper.class, ShadowGLES20.class})
public class RewardedVideoTest {

    /**
     * Taps a button on the game's thread, then lets the game run for two seconds, one of them in
     * the game's own time (a frame steps it by 50 ms at most), so a window it opens is shown and
     * binds its buttons.
     */
    static void tap(Supplier<UiElement> button) throws Exception {
        // This is set only once the update queue has run the scheduled step, which proves the game
        // thread handled the tap.
        AtomicBoolean stepped = new AtomicBoolean();
        Gdx.app.postRunnable(() -> {
            // The same touch point is pressed and then released, as one tap.
            TouchPoint touch = new TouchPoint();
            ((Button2) button.get()).tryPress(touch);
            ((Button2) button.get()).onUp(touch);
            // The step waits one second of game time. With frames capped at 50 ms, that takes at
            // least 20 frames.
            UiScreenManager.instance.updateQueue.schedule(1, () -> stepped.set(true));
        });
        // Both conditions must hold: two seconds of wall time, and the game's step. A slow game
        // still gets its full second.
        long end = System.currentTimeMillis() + 2000;
        assertTrue(AdTestServer.await(() -> stepped.get() && System.currentTimeMillis() > end));
    }

    @Test
    public void aVideoTheGameAsksForPaysThePlayer() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            AppActivity activity = AppActivityTest.launch();
            assertTrue(AdTestServer.await(() -> AdManager.isPreloaded(activity)));
            MainScene scene = (MainScene) AppActivityTest.game().stage.getCurrentScene();
            tap(() -> scene.getChildByPath("m_speedBtn"));
            // The supplier runs on the game's thread, so the speed window that the first tap
            // opened is looked up there.
            tap(() -> scene.<SpeedBuffScene>showScreen(SpeedBuffScene.class).getChildByPath("videoBtn"));
            assertTrue(AdTestServer.await(() -> AppActivityTest.game().stage.player.speedBuffPresenter.isSpeedBuffActive()));
            // One tap shows exactly one video.
            assertEquals(1, AdSystem.getInstance().getShowRecorder().getVideoTimes());
        } finally {
            server.shutdown();
        }
    }
}
