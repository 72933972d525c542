/*
 * Reward dialog that shows the user's coin total with its money equivalent, a message built around
 * sessionTime, a countdown ring whose close can trigger a full-screen ad, and a banner ad.
 * showTaskContent binds the views, fills the texts and then applies the orientation style.
 * onContentChanged reapplies that style, and dismiss also clears the primary native ad.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.common.utils.SpanUtils;
import com.ji.rewardsdk.common.widget.CircleBarView;
import com.calrero.fwk.utils.LogUtils;

import java.text.DecimalFormat;

public class ObtainCoinDialog extends TaskRewardDialog {
    protected ConstraintLayout dialogParent;
    protected ConstraintLayout layoutContainer;
    protected FrameLayout adContainer;
    protected RelativeLayout layoutTop;
    protected TextView msgText;
    protected TextView totalMoneyText;
    protected CircleBarView circleBar;
    protected boolean darkStyle;
    protected boolean closeChecked;

    public ObtainCoinDialog(@NonNull Context context, String cointype, String appTitle,
                            boolean failed, long earnedCoin, long allCoin) {
        // Passes the dialog layout as the second argument, which the other constructor forwards as
        // themeResId.
        this(context, R.layout.ji_dialog_get_coin, cointype, appTitle, failed, earnedCoin, allCoin);
    }

    /**
     * Restyles the layout for the orientation: portrait gets the full-width dark top panel,
     * landscape narrows the container to 66% of the parent width.
     */
    private void applyOrientationStyle() {
        try {
            darkStyle = DensityUtils.isPortrait(context);

            ConstraintSet set = new ConstraintSet();
            // Cloning the current constraints keeps every other rule, so only the widths set below
            // change.
            set.clone(dialogParent);
            if (!darkStyle) {
                // A width of 0 is match-constraint in ConstraintLayout, which lets the percent
                // width take effect.
                set.constrainWidth(R.id.layout_container, 0);
                set.constrainPercentWidth(R.id.layout_container, 0.66f);
                set.constrainWidth(R.id.layout_top, 0);

                layoutTop.setBackgroundResource(android.R.color.transparent);
                layoutContainer.setBackgroundResource(R.drawable.ji_bg_dialog_obtain);

            } else {
                set.constrainWidth(R.id.layout_container, 0);

                layoutTop.setBackgroundResource(R.drawable.ji_bg_dialog_obtain);
                layoutContainer.setBackgroundResource(android.R.color.transparent);
            }
            set.applyTo(dialogParent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the native ad stored under primaryAdId each time the dialog is dismissed.
        AdManager.nativeAds().clear(primaryAdId);
    }

    @Override
    protected void showTaskContent() {
        dialogParent = findViewById(R.id.dialog_parent);
        layoutContainer = findViewById(R.id.layout_container);
        adContainer = findViewById(R.id.container_ad);
        layoutTop = findViewById(R.id.layout_top);
        msgText = findViewById(R.id.tv_money_msg);
        totalMoneyText = findViewById(R.id.tv_total_money);
        circleBar = findViewById(R.id.circle_view);

        long totalCoupons = AdManager.getCoinManager().getCoins();
        // Coins convert to money at 10000 per unit with two decimals; for example 25000 coins show
        // as 2.50.
        String really = new DecimalFormat("0.00").format(1.0f * totalCoupons / 10000);

        SpanUtils span = new SpanUtils();
        span.append(String.valueOf(totalCoupons));
        // Each colour applies to the text appended just before it, so the count and the money text
        // get different colours.
        span.setForegroundColor(getContext().getResources().getColor(R.color.reward_color_obtain_dialog_msg2));
        span.append(String.format(getContext().getString(R.string.ji_really_money), really));
        span.setForegroundColor(getContext().getResources().getColor(R.color.reward_color_obtain_dialog_msg_3));
        totalMoneyText.setText(span.create());

        span = new SpanUtils();
        span.append(getContext().getString(R.string.ji_congrats_get_money1));
        span.append(" ");
        span.append(String.valueOf(sessionTime));
        span.setForegroundColor(getContext().getResources().getColor(R.color.reward_color_obtain_dialog_msg_3));
        span.append(" ");
        span.append(getContext().getString(R.string.ji_coupons));
        msgText.setText(span.create());

        if (circleBar != null) {
            circleBar.start(100.0F);
            circleBar.setOnClickCloseListener(new CircleBarView.OnCloseListener() {
                @Override
                public void onClose() {
                    showCloseAd();
                }
            });
        }

        showBannerAd(adContainer);
        // Styling runs last, after every view above has been bound.
        applyOrientationStyle();
    }

    /**
     * The first close tries to show a full-screen ad and dismisses only if none is shown; any
     * later close dismisses directly.
     */
    public void showCloseAd() {
        if (closeChecked){
            dismiss();
        } else {
            LogUtils.debug("JiController", "开始检查是否需要展示关闭后全屏");
            if (!loadCloseAd()) {
                dismiss();
            }
            // Set even when the dialog was already dismissed above, so the next close goes
            // straight to dismiss.
            closeChecked = true;
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        applyOrientationStyle();
    }

    public ObtainCoinDialog(@NonNull Context context, int themeResId, String cointype,
                            String appTitle, boolean failed, long earnedCoin, long allCoin) {
        super(context, themeResId, cointype, appTitle, failed, earnedCoin, allCoin);
    }
}
