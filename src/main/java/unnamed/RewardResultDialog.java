/*
 * A dialog that shows a text given beforehand and closes on its one button. onCreate reads the
 * text once when the dialog is first built, so setContent must come before the first show.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ji.turnsdk.R;

/**
 * Shows what an opened extra reward box paid; its button closes it.
 */
public class RewardResultDialog extends BaseDialog {
    private String content;

    public RewardResultDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ji_turn_dialog_extra_box);
        ((TextView) findViewById(R.id.turntable_extra_box_text)).setText(content);
        findViewById(R.id.turntable_extra_box_btn).setOnClickListener(v -> dismiss());
    }

    /**
     * A later call does not change a dialog already created, since only onCreate puts the text
     * into the TextView.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
