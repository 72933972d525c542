package com.calrero.fwk.utils;

import android.content.Context;

/**
 * Opens PrefsStores: one per file name, or the app's default preferences file.
 */
public class PrefsFactory {

    public static PrefsStore getPrefs(Context context, String name) {
        // The application context is used so no activity is held.
        return new PrefsStore(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static PrefsStore getPrefs(Context context) {
        // This name matches the file the platform uses for default preferences.
        return getPrefs(context, context.getPackageName() + "_preferences");
    }
}
