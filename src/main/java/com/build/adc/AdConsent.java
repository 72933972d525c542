package com.build.adc;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/**
 * The waiting dialog shown while a client waits for an interstitial to load. allowSkip lets the
 * user close it with back; force keeps touches outside it from closing it.
 */
public class AdConsent {
    private static Dialog dialog;

    /**
     * Returns false once clear() has run, even while the dismiss is still under way.
     */
    public static boolean isActive() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * The stored dialog is replaced. The listener runs on every dismissal: back, an outside touch
     * or clear(). With allowSkip false and force true, the user has no way to close it.
     */
    public static void show(Activity activity, boolean allowSkip, boolean force, DialogInterface.OnDismissListener listener) {
        Dialog d = new Dialog(activity);
        d.setContentView(new ProgressBar(activity));
        d.setCancelable(allowSkip);
        d.setCanceledOnTouchOutside(!force);
        d.setOnDismissListener(listener);
        dialog = d;
        d.show();
    }

    /**
     * Takes the dialog away without it counting as dismissed by the user: it is no longer active
     * when its dismiss listener runs.
     */
    public static void clear() {
        Dialog d = dialog;
        dialog = null;
        if (d != null) {
            d.dismiss();
        }
    }
}
