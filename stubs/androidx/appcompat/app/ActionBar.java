package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat's ActionBar (an AAR): hands on to the framework's action bar of
 * its activity.
 */
public class ActionBar {
    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    public void hide() {
        if (activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
    }
}
