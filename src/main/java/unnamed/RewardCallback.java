/*
 * Reports whether it is valid and shows itself on a given activity.
 */
package unnamed;

import android.app.Activity;

public interface RewardCallback {
    boolean isValid();
    void onShow(Activity activity);
}
