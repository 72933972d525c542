/*
 * Shows a full-screen, non-cancelable reward dialog with the user's coin balance and its money
 * equivalent, the coins just earned, and a native ad slot. The constructor stores the reward
 * values and forces full-screen mode, and onCreate inflates the layout. show() resizes the window,
 * looks up the views, fills in the texts, calls the subclass's bindContent and then registers an
 * ad listener on the position returned by getAdPosition. dismiss() removes that listener and
 * clears the same ad position, so getAdPosition must return one value for the whole life of a
 * dialog.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.SpanUtils;
import com.ji.rewardsdk.common.utils.StatusBarUtils;
import com.calrero.ads.AdListeners;
import com.calrero.ads.AdListener2;
import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;

import java.text.DecimalFormat;

public abstract class RewardDialog2 extends BaseDialog {

    protected Context context;

    //布局id
    protected int layoutResId;

    //广告布局
    protected FrameLayout adContainer;

    /**
     * Coins just earned, shown in the congratulation line; the balance line reads the live total
     * from the coin manager instead.
     */
    protected long coins;

    protected long bonusAmount;

    /**
     * Set from the constructor and set to true by the ad listener's onAdLoaded callback.
     */
    protected boolean rewardReceived;
    protected boolean isShown;

    protected TextView totalMoneyView;
    protected TextView moneyMsgView;

    protected int count;

    /**
     * A new listener is created on every show(), and dismiss() removes whichever one was
     * registered last.
     */
    protected AdListener2 adListener;

    protected AdSlotConfig callback;

    public RewardDialog2(@NonNull Context context, int layoutResId, String text1, String text2,
                         boolean rewardReceived, long coins, long bonusAmount) {
        super(context, R.style.TransparentDialog);
        init(context, layoutResId, text1, text2, rewardReceived, coins, bonusAmount);
    }

    private void init(Context context, int layoutResId, String text1, String text2, boolean rewardReceived, long coins, long bonusAmount) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.rewardReceived = rewardReceived;
        this.coins = coins;
        this.bonusAmount = bonusAmount;

        StatusBarUtils.applyFullScreen(getWindow());
        // Full-screen mode is applied again each time the system changes bar visibility, not only
        // once at construction.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                visibility -> StatusBarUtils.applyFullScreen(getWindow()));
    }

    private void registerAdListener() {
        adListener = new AdListener2() {
            @Override
            public void onAdLoaded(CachedAd cachedAd) {
                // Only this callback changes dialog state; the others forward to the shared
                // AdListeners dispatchers with this listener as the source.
                rewardReceived = true;
            }

            @Override
            public void onAdEvent(StatusCode statusCode) {
                AdListeners.dispatchAdEvent(this, statusCode);
            }

            @Override
            public void onAdShown(CachedAd cachedAd) {
                AdListeners.dispatchAdShown(this, cachedAd);
            }

            @Override
            public void onAdRewarded(CachedAd cachedAd, RewardResult adErrorInfo) {
                AdListeners.dispatchAdRewarded(this, cachedAd, adErrorInfo);
            }

            @Override
            public void onAdClosed(CachedAd cachedAd) {
                AdListeners.dispatchAdClosed(this, cachedAd);
            }

            @Override
            public void onAdClicked(CachedAd cachedAd) {
                AdListeners.dispatchAdClicked(this, cachedAd);
            }
        };
        AdManager.nativeAds().addAdListener(getAdPosition(), adListener);
    }

    private void unregisterAdListener() {
        AdManager.nativeAds().removeAdListener(getAdPosition(), adListener);
    }

    @Override
    public void dismiss() {
        // The listener is removed and the ad cleared before super.dismiss(), using the same
        // getAdPosition() value the listener was registered under.
        unregisterAdListener();
        AdManager.nativeAds().clear(getAdPosition());
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        setCancelable(false); //点击外面不可消失
        setCanceledOnTouchOutside(false);//点击外面不可消失
        setUpViews();
    }

    @SuppressLint("ResourceType")
    @Override
    public void show() {
        super.show();

        //dialog全屏
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Layout params are changed after super.show() has displayed the window; with the decor
        // padding set to zero, MATCH_PARENT width and height let the content span the screen.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);
        // Views are looked up here, not in onCreate, so adContainer and the two text views stay
        // null until the first show(). bindContent runs later in this method and can rely on them.
        adContainer = (FrameLayout) findViewById(R.id.container_ad);

        totalMoneyView = findViewById(R.id.tv_total_money);
        moneyMsgView = findViewById(R.id.tv_money_msg);

        long Value = AdManager.getCoinManager().getCoins();
        // Coins convert to money at 10000 coins per unit with two decimals: a balance of 25000
        // gives 25000 / 10000 = 2.5, formatted as "2.50".
        String money = new DecimalFormat("0.00").format(Value * 1.0f / 10000.0f);
        // Each append is followed by its own color call, so the raw coin count and the money
        // string get different colors.
        SpanUtils totalCoinsSpan = new SpanUtils();
        totalCoinsSpan.append(String.valueOf(Value));
        totalCoinsSpan.setForegroundColor(getContext().getResources().getColor(R.color.reward_color_obtain_dialog_msg2));
        totalCoinsSpan.append(String.format(getContext().getString(R.string.ji_really_money), money));
        totalCoinsSpan.setForegroundColor(getContext().getResources().getColor(R.color.reward_color_obtain_dialog_msg_3));
        totalMoneyView.setText(totalCoinsSpan.create());

        SpanUtils getMoneySpan = new SpanUtils();
        getMoneySpan.append(getContext().getString(R.string.ji_congrats_get_money1));
        getMoneySpan.append(" ");
        getMoneySpan.append(String.valueOf(coins));
        getMoneySpan.setForegroundColor(getContext().getResources().getColor(R.color.reward_color_obtain_dialog_msg_3));
        getMoneySpan.append(" ");
        getMoneySpan.append(getContext().getString(R.string.ji_coupons));
        moneyMsgView.setText(getMoneySpan.create());

        // bindContent runs after the shared texts are set, so a subclass can overwrite them; the
        // ad listener is registered only after it returns.
        bindContent();

        registerAdListener();
    }

    protected abstract int getAdPosition();

    protected abstract void bindContent();

    private void setUpViews() {

    }

    public void setCallback(AdSlotConfig callback) {
        this.callback = callback;
    }

    protected boolean showNativeAd(ViewGroup container, int position) {
        // Returns what the native ad manager reports for showing the ad at the given position in
        // the container with the host activity; the last argument is passed as null.
        return AdManager.nativeAds().showNativeAd(position, getHostActivity(), container, null);
    }

}
