package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.ji.rewardsdk.R;

/**
 * Tells a user whom the A/B config turns away that the app can't be used here; its only button
 * closes the app.
 */
public class InterceptDialog extends AlertDialog {

    public InterceptDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.ji_intercept_tip));
        // Not cancelable: back or an outside tap can't close it, leaving only the exit button.
        setCancelable(false);
        // finishAffinity closes this activity and the ones below it in its task.
        setButton(BUTTON_POSITIVE, activity.getString(R.string.ji_exit), (dialog, which) -> activity.finishAffinity());
    }
}
