/*
 * Shows a full-screen, non-cancelable dialog announcing a turntable reward. onCreate inflates the
 * layout, and initViews finds the views, hides the double-reward button and tip and asks
 * TurntableManager to put a native ad in the banner container. show() reports an event, stretches
 * the window and fills in the reward line and the current coin balance with its yuan value. Within
 * this class the extract text is the only way out: its first tap tries one more native ad and
 * keeps the dialog open if that works, and dismiss clears the banner ad.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.common.utils.SpanUtils;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.turnsdk.R;

import java.text.DecimalFormat;

public class TurntableRewardDialog extends BaseDialog implements View.OnClickListener {
    private TextView doubleTip;
    private FrameLayout adBannerContainer;
    private TextView moneyText;
    private Button doubleButton;
    private TextView extractText;
    private TurntableController banner;
    /**
     * Read only in show(), so setReward must come before show for the text to use it.
     */
    private int reward;
    /**
     * Set on the first extract tap, so the extra ad is tried at most once per dialog.
     */
    private boolean extractClicked = false;
    private AdSlotConfig adCallback;
    private TextView currentCoinText;

    public TurntableRewardDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    private void initViews() {
        adCallback = TurnConfigs.turnConfig5;
        adBannerContainer = findViewById(R.id.turntable_reward_ad_banner);
        moneyText = findViewById(R.id.turntable_tv_money);
        doubleTip = findViewById(R.id.turntable_tv_double_tip);
        doubleButton = findViewById(R.id.turntable_btn_double);
        extractText = findViewById(R.id.turntable_tv_extract);
        currentCoinText = findViewById(R.id.turntable_tv_current_coin);
        doubleButton.setVisibility(View.GONE);
        doubleTip.setVisibility(View.GONE);

        // Kept in a field so dismiss can remove the same native ad later.
        banner = TurntableManager.getInstance();
        if(banner != null){
            // The ad track is only built when the shared config exists; otherwise null is passed
            // to showNativeAd.
            AdSlotConfig track = adCallback == null? null : adCallback.getChild("A");
            banner.showNativeAd(getHostActivity(), adBannerContainer, track);
        }
        extractText.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        if (banner != null) {
            banner.dismissNativeAd();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == extractText) {
            if(!extractClicked){
                extractClicked = true;
                // If showNativeAd returns true the dialog stays open over the new ad; on false, or
                // on any later tap, it is dismissed.
                if (AdManager.nativeAds().showNativeAd(TurntableManager.getInstance().getNativePosition2(), getHostActivity(), adBannerContainer, null)) {
                    return;
                }
            }
            dismiss();
        }
    }

    public TurntableRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ji_turn_dialog_turntable_reward);

        initViews();
        // With cancel and outside touch both off, neither the back key nor a tap outside closes
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        StaticsEvents.reportWithConfig("s_ad_reward",adCallback);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Attributes are set after super.show() so the window exists.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        Window window=this.getWindow();
        View decorView = window.getDecorView();
        // Zero decor padding lets the MATCH_PARENT content reach the window edges.
        decorView.setPadding(0,0,0,0);
        window.setAttributes(lp);

        moneyText.setText(new SpanUtils()
                .append(getContext().getString(com.ji.rewardsdk.R.string.ji_congrats_get_money1)).append(" ").append(String.valueOf(reward)).setForegroundColor(getContext().getResources().getColor(com.ji.rewardsdk.R.color.reward_color_obtain_dialog_msg_3)).append(" ")
                .append(getContext().getString(com.ji.rewardsdk.R.string.ji_coupons)).create());
        long coins = AdManager.getCoinManager().getCoins();
        // Coins are divided by 10000 and shown with two decimals, so 25000 coins gives 2.50.
        String moneyYuan = new DecimalFormat("0.00").format(coins * 1.0F/ 10000);
        currentCoinText.setText(new SpanUtils()
                .append(String.valueOf(coins)).setForegroundColor(getContext().getResources().getColor(R.color.ji_color_ffffff))
                .append(String.format(getContext().getString(R.string.ji_really_money), moneyYuan)).setForegroundColor(getContext().getResources().getColor(R.color.ji_color_jibi))
                .create());
    }
}
