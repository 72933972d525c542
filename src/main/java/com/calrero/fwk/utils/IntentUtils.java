package com.calrero.fwk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * Opens the url in the app that handles it; newTask starts it in a new task. Returns false
     * when no app takes it.
     */
    public static boolean openUrl(Context context, String url, boolean newTask) {
        // Uri.parse doesn't validate. A url no app accepts fails in startActivity and gives false.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            // NEW_TASK is needed when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
