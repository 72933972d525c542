/*
 * Starts the game on Android and frames it with ad views. onCreate readies the SDK side first: the
 * language, the ad system, then the GameSdkController and its ad listeners. Next it stacks the
 * game view, a centred native ad container and a bottom banner container in one FrameLayout, and
 * only then shows the banner. Each later lifecycle callback hands its event to the controller, so
 * the controller must exist before any of them runs.
 */
package cat.like.mouse;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.calrero.ads.AdSystem;
import com.ji.rewardsdk.common.utils.LanguageManager;
import com.lordetra.xmuso.xfly.GameApp;

import org.cocos2dx.cpp.GameSdkController;

/**
 * The Android start: the game (GameApp, the listener the desktop uses too) runs in one layout
 * above the native ad and banner containers, with GameSdkController as its SDK bridge.
 */
public class AppActivity extends AndroidApplication {
    /**
     * Set in onCreate and null before it; the two layouts are the containers stacked over the game
     * view.
     */
    public GameSdkController gameSdkController;
    public ViewGroup bannerLayout;
    public ViewGroup nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageManager.initializeDefault(this);
        // Called before the controller is built, so the ad system already has this activity when
        // the controller's listeners are set up.
        AdSystem.getInstance(this);
        gameSdkController = new GameSdkController(this);
        gameSdkController.initAdListeners();
        FrameLayout root = new FrameLayout(this);
        // The game view is added first, so the ad containers added after it draw on top of it;
        // initializeForView also sets up the input used next.
        root.addView(initializeForView(new GameApp(gameSdkController), new AndroidApplicationConfiguration()));
        // Back goes to the game (UiRoot's back listener closes its open window) and doesn't finish.
        input.setCatchKey(Input.Keys.BACK, true);
        nativeAdLayout = new FrameLayout(this);
        root.addView(nativeAdLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bannerLayout = new FrameLayout(this);
        root.addView(bannerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        // Runs after setContentView, once the banner container is part of the shown layout.
        gameSdkController.showBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameSdkController.resumeBanner();
    }

    @Override
    protected void onPause() {
        // The controller is paused before the superclass pauses the game.
        gameSdkController.pause();
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Banner visibility follows window focus, both on gaining and on losing it.
        gameSdkController.onBannerVisibilityChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        gameSdkController.destroy();
        super.onDestroy();
    }
}
