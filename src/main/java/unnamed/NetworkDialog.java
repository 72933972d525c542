package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.ji.rewardsdk.R;

/**
 * Shown at start without a network: asks the user to connect and opens the network settings.
 */
public class NetworkDialog extends AlertDialog {

    public NetworkDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.ji_network_error));
        // Opens the system wireless settings over the activity.
        setButton(BUTTON_POSITIVE, activity.getString(R.string.ji_go_setting),
                (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
    }
}
