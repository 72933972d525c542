/*
 * Caches screen metrics in static fields. Density, dpi and screen size come from the system
 * display metrics on first use, and the real (full) display size from the Display of the first
 * context passed to getRealSize. Physical sizes in inches divide real pixel counts by the system x
 * or y dpi. Once loaded the values aren't reloaded, so later rotation or display changes don't
 * show up.
 */
package com.calrero.fwk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class MidpDisplayUtils {
    private static float density;
    private static int densityDpi;
    private static boolean initialized;
    private static int navigationBarHeight;
    private static int realHeight;
    private static Point realSize;
    private static int realWidth;
    private static int screenHeight;
    private static int screenWidth;

    static {
        initialized = false;
        densityDpi = 0;
        screenWidth = -1;
        screenHeight = -1;
        realWidth = -1;
        realHeight = -1;
        navigationBarHeight = -1;
    }

    /**
     * Example: a real height of 2400 px at a ydpi of 400 gives 6.0 inches.
     */
    public static float getPhysicalHeightInches(Context context) {
        return ((float) getRealSize(context).y) / Resources.getSystem().getDisplayMetrics().ydpi;
    }

    public static float getPhysicalWidthInches(Context context) {
        return ((float) getRealSize(context).x) / Resources.getSystem().getDisplayMetrics().xdpi;
    }

    public static int getDensityDpi() {
        if (!initialized) {
            loadMetrics();
        }
        return densityDpi;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(float dp) {
        if (!initialized) {
            loadMetrics();
        }
        return (int) ((((float) dp) * density) + 0.5f);
    }

    /**
     * Cuts the diagonal to one decimal place without rounding: 5.67 inches becomes 56 tenths and
     * then 5.6.
     */
    public static float getDiagonalInches(Context context) {
        double d = (double) ((int) (Math.sqrt((double) ((getPhysicalWidthInches(context) * getPhysicalWidthInches(context)) + (getPhysicalHeightInches(context) * getPhysicalHeightInches(context)))) * 10.0d));
        Double.isNaN(d);
        return (float) (d / 10.0d);
    }

    /**
     * Callers check initialized outside the lock, so this can run more than once at start-up; each
     * run writes the same values. The real height is estimated as the screen height plus the
     * navigation bar height.
     */
    private static synchronized void loadMetrics() {
        Resources r = Resources.getSystem();
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        density = dm.density;
        float scaledDensity = (float) dm.scaledDensity;
        densityDpi = dm.densityDpi;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        int resourceId = r.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = r.getDimensionPixelSize(resourceId);
        }
        int resourceId2 = r.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId2 > 0) {
            r.getDimensionPixelSize(resourceId2);
        }
        realWidth = screenWidth;
        realHeight = screenHeight + navigationBarHeight;
        initialized = true;
    }

    /**
     * Returns a fresh copy of the cached size, so callers may change it. The first call invokes
     * Display.getRealSize by reflection and, if that fails, falls back to the loadMetrics
     * estimate. Either way the first result is kept for all later calls, whatever context they
     * pass.
     */
    public static Point getRealSize(Context context) {
        Point size = new Point();
        if (realSize == null) {
            realSize = new Point();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            try {
                Display display = windowManager.getDefaultDisplay();
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
                Class.forName("android.view.Display").getMethod("getRealSize", Point.class).invoke(display, realSize);
                realWidth = realSize.x;
                realHeight = realSize.y;
            } catch (Throwable e) {
                e.printStackTrace();
                if (!initialized) {
                    loadMetrics();
                }
                realSize.x = realWidth;
                realSize.y = realHeight;
            }
        }
        size.x = realSize.x;
        size.y = realSize.y;
        return size;
    }
}
