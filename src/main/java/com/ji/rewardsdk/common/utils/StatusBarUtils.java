/*
 * Static helpers for the system bars: one hides them on a window, the other reads the status bar
 * height from the platform's dimension resource.
 */
package com.ji.rewardsdk.common.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * System bar helpers.
 */
public class StatusBarUtils {

    /**
     * Hides the status and navigation bars (immersive, sticky) for this window.
     */
    public static void applyFullScreen(Window window) {
        // A null window is ignored.
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own dimension by name, in the "android" package.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the resource was not found, and the height is then reported as 0.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
