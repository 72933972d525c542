package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat's AppCompatActivity (an AAR): an Activity whose support action
 * bar is the framework's action bar.
 */
public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
