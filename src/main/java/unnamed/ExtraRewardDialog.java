/*
 * Shows a full-screen, non-cancelable dialog about the turntable's extra rewards that only its
 * close icon dismisses. While attached to a window it listens to the TurntableManager instance for
 * coin and finished-turn changes and rewrites its tip each time: one text while any extra reward
 * is still locked, another once none is. Listening starts in onAttachedToWindow and stops in
 * onDetachedFromWindow, so the controller stops calling the dialog once it leaves the window.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.luckmodule.turntable.bean.RewardItem;
import com.ji.rewardsdk.luckmodule.turntable.view.widget.ExtraRewardProgress;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.turnsdk.R;

import java.util.List;

public class ExtraRewardDialog extends BaseDialog implements View.OnClickListener, CoinChangeListener {

    private TextView tipView;
    private ImageView closeView;
    private TurntableController turntableController;
    public ExtraRewardDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public ExtraRewardDialog(@NonNull Context context, int style) {
        super(context, style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ji_turn_dialog_extra_reward);
        initViews();
        // Back press and outside touches are both disabled, which leaves the close icon as the
        // only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    private void initViews() {
        tipView = findViewById(R.id.turntable_dialog_extra_tip);
        closeView = findViewById(R.id.turntable_dialog_extra_close);
        ExtraRewardProgress extraRewardProgress = findViewById(R.id.turntable_dialog_extra_progress);
        closeView.setOnClickListener(this);
        turntableController = TurntableManager.getInstance();

    }

    @Override
    public void show() {
        // Layout params are changed after super.show, once the window exists; together with zero
        // decor padding this makes the dialog fill the whole screen.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        Window window = getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);
        StaticsEvents.placeholderInt(1);


    }

    /**
     * Returns early until initViews has set the views and controller. An empty reward list counts
     * as fully unlocked and shows the over text.
     */
    private void refreshTip() {
        if (tipView == null || null == turntableController) {
            return;
        }
        List<RewardItem> rewardItems = turntableController.getExtraRewards();
        boolean hasMoreTip = false;
        for (RewardItem item : rewardItems) {
            if (!item.isUnlocked()) {
                hasMoreTip = true;
            }
        }
        if (hasMoreTip) {
            tipView.setText(getContext().getString(R.string.ji_turn_turntable_extra_tip));

        } else {
            tipView.setText(getContext().getString(R.string.ji_turn_turntable_extra_over));

        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            StaticsEvents.reportTurntableClickSubpageIcon(2);
            dismiss();
        }

    }

    @Override
    public void onRewardCoinChange(long coin) {

    }

    @Override
    public void onCoinChange(long coin) {
        refreshTip();
    }

    @Override
    public void onTruntableFinishTurnsChange() {
        refreshTip();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != turntableController) {
            turntableController.addCoinListener(this);
        }
        // Refreshing here as well makes the tip correct on first display, not only after the first
        // change event.
        refreshTip();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != turntableController) {
            turntableController.removeCoinListener(this);
        }
    }
}
