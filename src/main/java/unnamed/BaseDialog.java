package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Base of the reward SDK's dialogs: a themed Dialog that knows the Activity it was opened from,
 * which the ads it shows need.
 */
public class BaseDialog extends Dialog {
    private final Context hostContext;

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.hostContext = context;
    }

    public Activity getHostActivity() {
        // Null when the dialog was opened from a non-Activity context, so callers must check.
        return hostContext instanceof Activity ? (Activity) hostContext : null;
    }
}
