/*
 * An AlertDialog whose two buttons report true or false to one WithdrawCallback, which also hears
 * the dialog shown and dismissed. The listeners read the field only when they fire, so setCallback
 * must be called before the dialog is shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.ji.rewardsdk.R;

/**
 * Asks the player to confirm a withdrawal; the callback hears the dialog shown, the answer and the
 * dialog gone.
 */
public class WithdrawDialog extends AlertDialog {
    private WithdrawCallback callback;

    public WithdrawDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.ji_withdraw_confirm));
        // AlertDialog closes itself after a button, so onConfirm is followed by onDismiss.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> callback.onConfirm(true));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> callback.onConfirm(false));
        setOnShowListener(dialog -> callback.onDialogShow());
        setOnDismissListener(dialog -> callback.onDismiss());
    }

    public void setCallback(WithdrawCallback callback) {
        this.callback = callback;
    }

    public interface WithdrawCallback {
        void onDialogShow();

        void onConfirm(boolean success);

        void onDismiss();
    }
}
