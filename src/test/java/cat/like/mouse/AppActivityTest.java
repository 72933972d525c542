/*
 * Robolectric tests that start AppActivity with the EGL and GLES20 classes shadowed. launch runs
 * the activity's lifecycle, hands the game's SurfaceView its surface callbacks so libGDX starts,
 * and waits until the stage shows MainScene. Each test starts an AdTestServer with the ad
 * positions it needs and shuts it down in finally. It then checks the SDK controller, the data
 * hand-off on pause, or the back key closing a window. The static controller keeps the last launch
 * for the lifecycle steps that follow it.
 */
package cat.like.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.lordetra.xmuso.xfly.GameApp;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.sdk.SdkListener;

import devicegl.ShadowEglHelper;
import devicegl.ShadowGLES20;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import unnamed.AdManager;
import unnamed.AdTestServer;
import unnamed.PrivacyDialogPage;

/**
 * The Android start as a device runs it, with a stand-in GPU (stubs/gl): the app launches, its
 * view gets a surface and libGDX creates the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEglHelper.class, ShadowGLES20.class})
public class AppActivityTest {
    /** The last launch's activity, for lifecycle steps after it. */
    static ActivityController<AppActivity> controller;

    /** Launches AppActivity, gives its game view a surface and waits for the main scene. */
    static AppActivity launch() throws Exception {
        // The device's media player knows every sound the game plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // setup() runs create, start and resume, so the game view exists but has no surface yet.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        // Takes the game's SurfaceView as the first child of the layout that holds the banner, so
        // this depends on the view order AppActivity builds.
        SurfaceView view = (SurfaceView) ((ViewGroup) activity.bannerLayout.getParent()).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        // Each registered callback is told the surface was created before it hears the surface's
        // size, the order a device uses.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // A 540 by 960 RGBA surface gives the game a portrait size to lay out.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 540, 960);
        // The game is built on its own thread, so the test waits until GameApp, its stage and a
        // MainScene are all present.
        assertTrue(AdTestServer.await(() -> game() != null && game().stage != null && game().stage.getCurrentScene() instanceof MainScene));
        return activity;
    }

    static GameApp game() {
        // Null until libGDX has set Gdx.app, so the wait conditions can run before the game
        // exists.
        return Gdx.app == null ? null : (GameApp) Gdx.app.getApplicationListener();
    }

    @Test
    public void launchBuildsTheSdkControllerAndTheGame() throws Exception {
        // Serves ad config for position 2101 only, with one source pair, so the preload check
        // below has something to load.
        AdTestServer server = new AdTestServer(Collections.singletonMap(2101, AdTestServer.sources("fb_rewards_vedio", "unit_fb")));
        try {
            AppActivity activity = launch();
            assertSame(activity, Gdx.app);
            assertNotNull(activity.gameSdkController.sdkListener);
            assertTrue(AdTestServer.await(() -> AdManager.isPreloaded(activity)));
            // Compares against a boxed true, so a missing key fails as null rather than as false.
            assertEquals(true, activity.gameSdkController.getStateValues().get("isJiSwitchOpen"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void pausingTheActivityHandsTheGameTheSdksData() throws Exception {
        AdTestServer server = new AdTestServer(Collections.emptyMap());
        try {
            AppActivity activity = launch();
            AtomicBoolean dataReady = new AtomicBoolean();
            // A listener made on the game's thread, as GameApp makes it.
            Gdx.app.postRunnable(() -> activity.gameSdkController.sdkListener = new SdkListener(game().stage) {
                @Override
                public void onDataReady() {
                    dataReady.set(true);
                }
            });
            // Waits until the posted runnable has run on the game's thread. That shows once the
            // listener is no longer the plain SdkListener class.
            assertTrue(AdTestServer.await(() -> activity.gameSdkController.sdkListener.getClass() != SdkListener.class));
            // dataReady is read right after with no wait, so pausing must deliver onDataReady
            // before controller.pause() returns.
            controller.pause();
            assertTrue(dataReady.get());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void backClosesTheOpenWindowAndKeepsTheActivity() throws Exception {
        AdTestServer server = new AdTestServer(Collections.emptyMap());
        try {
            AppActivity activity = launch();
            MainScene scene = (MainScene) game().stage.getCurrentScene();
            // The settings window opens under the consent dialog, which is accepted once its buttons are bound.
            RewardedVideoTest.tap(() -> scene.getChildByPath("m_settingBtn"));
            RewardedVideoTest.tap(() -> scene.<PrivacyDialogPage>showScreen(PrivacyDialogPage.class).getChildByPath("yesBtn"));
            // Checked first, so that the later wait shows the back key closed something.
            assertTrue(scene.hasOpenScreens());
            // Both the down and the up events are dispatched, as a device sends them.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // Polled rather than checked once, since the window may close only after the key has
            // been handled.
            assertTrue(AdTestServer.await(() -> !scene.hasOpenScreens()));
            // The back key is used up by the game while a window is open, so the activity keeps
            // running.
            assertFalse(activity.isFinishing());
        } finally {
            server.shutdown();
        }
    }
}
