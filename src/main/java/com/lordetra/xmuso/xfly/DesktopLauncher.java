package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.lordetra.xmuso.xfly.sdk.DesktopSdkBridge;

/**
 * The desktop start: the game in a portrait window of its design size, with the desktop stand-in
 * for the Android SDK layer.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Lucky Cat Tycoon");
        // 540 by 960 is the portrait design size, and the window opens at exactly this size.
        config.setWindowedMode(540, 960);
        // Frames are capped at 60 a second while the window has focus.
        config.setForegroundFPS(60);
        // The save and settings live in ~/.prefs/lucky-cat-tycoon/, apart from other programs' preferences.
        config.setPreferencesConfig(".prefs/lucky-cat-tycoon/", Files.FileType.External);
        new Lwjgl3Application(new GameApp(new DesktopSdkBridge()), config);
    }
}
