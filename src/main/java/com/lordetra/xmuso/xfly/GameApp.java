package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.ApplicationListener;
import com.lannonia.UiScreenManager;
import com.lordetra.xmuso.xfly.sdk.SdkBridge;

import unnamed.FlyLayer;
import unnamed.PlaneSlotView;
import unnamed.SpineLoader;
import unnamed.SpineView;

/**
 * The game as libGDX runs it, on the desktop and on Android: creates MainStage with the SDK bridge
 * it is handed and drives MainStage's lifecycle hooks.
 */
public class GameApp implements ApplicationListener {
    private final SdkBridge sdk;
    public MainStage stage;

    public GameApp(SdkBridge sdk) {
        this.sdk = sdk;
    }

    /**
     * One font, the packages the main scene and its windows use (the others are loaded by the
     * windows themselves), MainScene as the start scene and the factories the packages name.
     */
    static UiScreenManager.ScreenConfig screenConfig() {
        UiScreenManager.FontConfig font = new UiScreenManager.FontConfig("res/font.ttf", 32);
        UiScreenManager.LoadConfig load = new UiScreenManager.LoadConfig();
        load.persistent = true;
        load.scenes.addAll("res/common.fui", "res/main.fui", "res/shop.fui", "res/speed.fui", "res/plane.fui");
        load.fontList.add(font);
        UiScreenManager.ScreenConfig config = new UiScreenManager.ScreenConfig();
        config.defaultFont = font;
        // The key "main" must match startScene below, or the start scene has no packages to load.
        config.sceneConfigs.put("main", load);
        config.startScene = "main";
        config.initialScene = MainScene::new;
        config.resourceFactories.add(SpineLoader::new);
        // These keys are the component names the UI packages use, so renaming a key on one side
        // alone breaks the lookup.
        config.cacheFactories.put("PlaneSlotView", PlaneSlotView::new);
        config.cacheFactories.put("FlyLayer", FlyLayer::new);
        config.cacheFactories.put("SpineView", SpineView::new);
        return config;
    }

    @Override
    public void create() {
        // The order is kept: start gets the screen config before onCreate runs on the stage.
        stage = new MainStage(sdk);
        stage.start(screenConfig());
        stage.onCreate();
    }

    @Override
    public void resize(int width, int height) {
        // Only the viewport is reapplied; the new width and height are not passed on.
        stage.applyViewport();
    }

    @Override
    public void render() {
        stage.detach();
    }

    @Override
    public void pause() {
        stage.onStart();
    }

    @Override
    public void resume() {
        stage.fireStartup();
    }

    @Override
    public void dispose() {
        // All teardown is left to the stage.
        stage.dispose();
    }
}
