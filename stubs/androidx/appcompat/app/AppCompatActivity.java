package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.TypedArray;

/**
 * Stand-in for AndroidX AppCompat's AppCompatActivity (an AAR): an Activity with a support action
 * bar when its theme has an action bar. As AppCompat's own bar, it stays there when the window's
 * title is turned off; hiding it hides the framework's action bar, if the window still has one.
 */
public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        TypedArray theme = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowActionBar});
        boolean hasActionBar = theme.getBoolean(0, false);
        theme.recycle();
        return hasActionBar ? new ActionBar(this) : null;
    }
}
