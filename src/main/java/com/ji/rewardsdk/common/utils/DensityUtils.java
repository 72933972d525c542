/*
 * Static helpers that read display metrics and configuration from a Context's resources,
 * converting dp to pixels and reporting screen size and orientation.
 */
package com.ji.rewardsdk.common.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen density and orientation helpers.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape counts as portrait, including undefined.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
