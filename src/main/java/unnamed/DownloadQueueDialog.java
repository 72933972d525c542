package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.ji.rewardsdk.R;

/**
 * Asks for the usage access that the play-time tasks need, and opens its settings page.
 */
public class DownloadQueueDialog extends AlertDialog {

    public DownloadQueueDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.ji_usage_access_tip));
        // The context must be an Activity; the button casts it to open the settings page.
        setButton(BUTTON_POSITIVE, context.getString(R.string.ji_go_setting),
                (dialog, which) -> AdManager.getTaskManager().openUsageAccessSettings((Activity) context));
    }
}
