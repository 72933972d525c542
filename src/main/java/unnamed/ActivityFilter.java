package unnamed;

import android.app.Activity;

/**
 * Two separate per-activity checks, one for counting and one for the main activity.
 */
public interface ActivityFilter {
    boolean shouldCount(Activity activity);
    boolean isMainActivity(Activity activity);
}
