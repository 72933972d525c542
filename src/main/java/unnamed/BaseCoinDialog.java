package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.SpanUtils;
import com.lannonia.BigNumber;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;

/**
 * A coin dialog with two offers: the coupons, or more (coupons plus coinDouble) for a rewarded
 * video (the secondary ad); a dialog of coins paid directly (the doubled ones) offers no more. The
 * refuse button shows after refuseCountdown seconds. A game flow may
 * give its own amounts (setTexts) and hear the result: the gold it offers once the video rewarded,
 * else "0".
 */
public class BaseCoinDialog extends TaskRewardDialog {
    protected long coupons;
    protected long coinDouble;
    /**
     * Stays 0 unless a subclass sets it. The refuse button then shows as soon as the post runs.
     */
    protected int refuseCountdown;
    protected String eventName = "s_ad_show";
    protected TextView messageView;
    private final boolean directlyCash;
    private String[] texts;
    private OnResultListener resultListener;

    public BaseCoinDialog(@NonNull Context context, int layoutId, String fromWhere, String adPlace, boolean isDirectlyCash, long coupons, long coinDouble) {
        super(context, layoutId, fromWhere, adPlace, isDirectlyCash, coupons, coinDouble);
        this.coupons = coupons;
        this.coinDouble = coinDouble;
        this.directlyCash = isDirectlyCash;
    }

    @Override
    protected void showTaskContent() {
        // Must run before the texts are applied, because that step writes into messageView.
        initViews();
        if (directlyCash) {
            // The doubled coins themselves: nothing more to double.
            findViewById(R.id.double_parent).setVisibility(View.GONE);
        }
        if (texts != null) {
            ((TextView) findViewById(R.id.tv_coin_little)).setText("+" + texts[0]);
            ((TextView) findViewById(R.id.tv_coin_more)).setText("+" + texts[1]);
            // The message and the badge follow the texts too, not the amounts the dialog was built
            // with.
            messageView.setText(new SpanUtils().append(getContext().getString(R.string.ji_reward_double_tip_1))
                    .append(" " + texts[0] + " ").setForegroundColor(getContext().getResources().getColor(R.color.reward_color_obtain_dialog_msg_3))
                    .append(getContext().getString(R.string.ji_reward_double_tip_2)).create());
            // For example, texts "100" and "300" give 3, shown as "X3". Texts "100" and "150" give
            // 1.5, so the badge is hidden because it is below 2.
            BigNumber times = new BigNumber(texts[1]).divide(new BigNumber(texts[0]));
            TextView badge = findViewById(R.id.tv_three);
            badge.setText("X" + times);
            badge.setVisibility(times.greaterOrEqual(new BigNumber(2)) ? View.VISIBLE : View.GONE);
        }
        View refuse = findViewById(R.id.tv_refuse);
        if (refuse != null) {
            refuse.setVisibility(View.INVISIBLE);
            // Seconds to milliseconds, so a countdown of 3 waits 3000 ms.
            handler.postDelayed(() -> refuse.setVisibility(View.VISIBLE), refuseCountdown * 1000L);
        }
        showBannerAd((ViewGroup) findViewById(R.id.container_ad));
    }

    protected void initViews() {
        messageView = findViewById(R.id.tv_money_msg);
    }

    protected void onDoubleClick() {
        showSecondaryRewardAd();
    }

    protected void onCloseClick() {
        dismiss();
    }

    /**
     * With a result listener the game takes the doubled amount, so no double dialog follows.
     */
    @Override
    protected void showDoubleTaskDialog() {
        if (resultListener == null) {
            super.showDoubleTaskDialog();
        }
    }

    @Override
    public void dismiss() {
        // Read before super.dismiss, so the listener is told only on the dismiss that finds the
        // dialog not yet dismissed.
        boolean first = !dismissed;
        super.dismiss();
        if (first && resultListener != null) {
            // "0" unless the double was requested. Otherwise it is the game's texts[0], or coupons
            // + coinDouble; for example 100 + 200 gives "300".
            resultListener.onResult(!doubleRequested ? "0" : texts != null ? texts[0] : String.valueOf(coupons + coinDouble));
        }
    }

    /**
     * The game's texts: the gold a video pays (the lack-gold price), a second amount (the income
     * per second) and the total after it.
     */
    public void setTexts(String little, String more, String total) {
        texts = new String[]{little, more, total};
    }

    public void setTask(JiTaskBean bean) {
        taskId = bean.taskId;
        taskTitle = bean.name;
    }

    public void setOnResultListener(OnResultListener listener) {
        resultListener = listener;
    }

    public interface OnResultListener {
        void onResult(String result);
    }
}
