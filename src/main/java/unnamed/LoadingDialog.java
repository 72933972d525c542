package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A short wait shown while a request is handed on; it closes by itself after two seconds.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        // Posted after show, so it closes two seconds later even if nobody dismisses it.
        getWindow().getDecorView().postDelayed(this::dismiss, 2000);
    }
}
