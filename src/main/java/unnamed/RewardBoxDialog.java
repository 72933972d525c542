/*
 * Shows what an extra reward box holds, with a button labelled for watching an ad. A click is
 * handed to the confirm listener together with this dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.luckmodule.turntable.bean.RewardItem;
import com.ji.turnsdk.R;

/**
 * Asks before an extra reward box that must be earned with a video: shows what it holds; its
 * button hands the confirmation on.
 */
public class RewardBoxDialog extends BaseDialog {
    private RewardItem rewardItem;
    private OnConfirmListener listener;

    public RewardBoxDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set in onCreate, which runs when the dialog is first shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ji_turn_dialog_extra_box);
        ((TextView) findViewById(R.id.turntable_extra_box_text)).setText(rewardItem.getRewardText());
        Button button = findViewById(R.id.turntable_extra_box_btn);
        button.setText(R.string.ji_turn_turntable_gift_btn_ad);
        // The dialog does not close itself; the listener receives it and decides.
        // setOnConfirmListener must be called before the button is pressed.
        button.setOnClickListener(v -> listener.onConfirm(this));
    }

    public void setRewardItem(RewardItem rewardItem) {
        this.rewardItem = rewardItem;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }
}
