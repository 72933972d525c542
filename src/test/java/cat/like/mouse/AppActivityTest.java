package cat.like.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.lordetra.xmuso.xfly.GameApp;
import com.lordetra.xmuso.xfly.MainScene;

import devicegl.ShadowEglHelper;
import devicegl.ShadowGLES20;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import unnamed.AdManager;
import unnamed.AdTestServer;

/**
 * The Android start as a device runs it, with a stand-in GPU (stubs/gl): the app launches, its
 * view gets a surface and libGDX creates the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEglHelper.class, ShadowGLES20.class})
public class AppActivityTest {

    /** Launches AppActivity, gives its game view a surface and waits for the main scene. */
    static AppActivity launch() throws Exception {
        // The device's media player knows every sound the game plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        SurfaceView view = (SurfaceView) ((ViewGroup) activity.bannerLayout.getParent()).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 540, 960);
        assertTrue(AdTestServer.await(() -> game() != null && game().stage != null && game().stage.getCurrentScene() instanceof MainScene));
        return activity;
    }

    static GameApp game() {
        return Gdx.app == null ? null : (GameApp) Gdx.app.getApplicationListener();
    }

    @Test
    public void launchBuildsTheSdkControllerAndTheGame() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            AppActivity activity = launch();
            assertSame(activity, Gdx.app);
            assertNotNull(activity.gameSdkController.sdkListener);
            assertTrue(AdTestServer.await(() -> AdManager.isPreloaded(activity)));
            assertEquals(true, activity.gameSdkController.getStateValues().get("isJiSwitchOpen"));
        } finally {
            server.shutdown();
        }
    }
}
