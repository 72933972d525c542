package unnamed;

import android.app.Activity;

/**
 * Two separate per-activity checks, one for showing and one for skipping.
 */
public interface ActivityFilter {
    boolean shouldShow(Activity activity);
    boolean shouldSkip(Activity activity);
}
