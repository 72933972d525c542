/*
 * Shows a full-screen gift box dialog that plays a frame animation, then a three-second countdown,
 * and then offers either an ad or a plain reward button. show sizes the window and records network
 * availability as a first guess at ad availability. It also preloads an ad and builds the gift box
 * animator. When the animator reports it has finished, the countdown starts and refreshAdState
 * replaces the guess with the manager's ad-ready state. The close and reward buttons read
 * adAvailable and closeClicked, and report back through GiftListener before dismissing.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ji.rewardsdk.common.utils.SpanUtils;
import com.ji.rewardsdk.luckmodule.scratchcard.view.widget.FrameAnimator;
import com.ji.scard.R;
import com.calrero.fwk.utils.NetworkUtils;

import unnamed.AdLoader2;
import unnamed.AdManager;
import unnamed.AdManager3;
import unnamed.TurnConfigs;
import unnamed.BaseDialog;

public class GiftDialog extends BaseDialog implements View.OnClickListener {

    private ConstraintLayout adContainer;
    private FrameLayout topContainer;

    private FrameLayout adView;
    private View nullTip;
    private TextView countdownText;
    private ImageView closeButton;
    private ImageView prefixImage;

    private Button rewardButton;

    private FrameAnimator giftBoxWidget;

    /**
     * Set in initViews, which runs from onCreate. Dialog.show creates the dialog first, so the
     * code after super.show in show can use this.
     */
    private AdLoader2 adManager;

    /**
     * Makes the close button try a native ad only on its first press.
     */
    private boolean closeClicked = false;

    private GiftDialog.GiftListener listener;

    /**
     * Starts as network availability in show and is overwritten by the manager's ad-ready check
     * once the gift animation ends; onClick uses it to decide whether the reward button acts.
     */
    private boolean adAvailable;

    public GiftDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public GiftDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Reads the gift box frames from a typed array resource. An entry that is not a resource
     * reference becomes -1. The array is recycled once copied, as a TypedArray must be after use.
     */
    private int[] getGiftBoxIds() {
        TypedArray array = getContext().getResources().obtainTypedArray(R.array.ji_scard_gift_box);
        int len = array.length();

        int[] resIds = new int[len];
        for (int i = 0; i < len; ++i) {
            resIds[i] = array.getResourceId(i, -1);
        }
        array.recycle();
        return resIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ji_scard_dialog_scratch_gift);
        initViews();
        // The dialog does not cancel on back or outside taps; the close and reward handlers are
        // what dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Stretches the dialog to fill the screen with no decor padding, after super.show has
        // created it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
        adAvailable = NetworkUtils.isNetworkAvailable(getContext());
        if (adManager != null) {
            adManager.preloadAd();
        }
        initGiftBox();
    }

    private void initViews() {
        topContainer = (FrameLayout) findViewById(R.id.turntable_gift_top_container);
        adContainer = (ConstraintLayout) findViewById(R.id.turntable_gift_ad_container);

        nullTip = (View) findViewById(R.id.turntable_gift_null_tip);
        adView = (FrameLayout) findViewById(R.id.turntable_gift_ad);

        countdownText = (TextView) findViewById(R.id.turntable_gift_title);

        closeButton = (ImageView) findViewById(R.id.turntable_img_gift_close);
        prefixImage = (ImageView) findViewById(R.id.turntable_gift_prefix);

        rewardButton = (Button) findViewById(R.id.turntable_gift_btn_again);
        rewardButton.setText(R.string.ji_scard_scratch_gift_getreward_btn);

        closeButton.setOnClickListener(this);
        rewardButton.setOnClickListener(this);

        adManager = AdManager3.getInstance();
    }

    private void initGiftBox() {
        // A fresh animator is built on every show, and only its finish callback does any work.
        giftBoxWidget = new FrameAnimator(prefixImage, getGiftBoxIds(), 100, false);
        giftBoxWidget.setListener(new FrameAnimator.FrameListener() {
            @Override
            public void onCycleStart() {

            }

            @Override
            public void onCycleComplete() {

            }

            @Override
            public void onFinished() {
                // The countdown and the ad state refresh both wait until the gift box animation
                // has finished.
                playCountdown();
                refreshAdState();
            }
        });
    }

    private void playCountdown() {
        closeButton.clearAnimation();
        prefixImage.setVisibility(View.GONE);
        topContainer.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.VISIBLE);

        // Counts from 3 down to 0 over 3000 ms. Each update rebuilds the whole text with the
        // current number between the start and end strings, with colour calls after the number and
        // after the seconds unit.
        ValueAnimator animator = ValueAnimator.ofInt(3, 0);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int textNum = (int) animation.getAnimatedValue();
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append(getContext().getString(R.string.ji_scard_scratch_gift_count_start));
                spanUtils.append(" " + String.valueOf(textNum));
                spanUtils.setForegroundColor(getContext().getResources().getColor(R.color.ji_scard_color_FFFF381E));
                spanUtils.append(getContext().getString(R.string.ji_scard_time_sec) + " ");
                spanUtils.setForegroundColor(getContext().getResources().getColor(R.color.ji_scard_color_FFFF381E));
                spanUtils.append(getContext().getString(R.string.ji_scard_scratch_gift_count_end));
                countdownText.setText(spanUtils.create());
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Returns early if the text view is gone. Otherwise it posts the final text, which
                // has no number, and reveals the close button.
                if (countdownText == null) {
                    return;
                }
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        SpanUtils spanUtils = new SpanUtils();
                        spanUtils.append(getContext().getString(R.string.ji_scard_scratch_gift_count_start));
                        spanUtils.append(" ");
                        spanUtils.append(getContext().getString(R.string.ji_scard_scratch_gift_count_end));
                        countdownText.setText(spanUtils.create());
                        closeButton.clearAnimation();
                        closeButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        animator.start();
    }

    private void refreshAdState() {
        if (adManager != null) {
            // Without a manager, the network check from show stands in for ad readiness.
            adAvailable = adManager.isAdReady();
        }

        if (adAvailable) {
            adView.setVisibility(View.VISIBLE);
            // The banner goes into adView with the turnConfig6 slot config, and the button
            // switches to its ad label.
            adManager.showBannerAd(getHostActivity(), adView, TurnConfigs.turnConfig6);
            nullTip.setVisibility(View.GONE);
            rewardButton.setText(R.string.ji_scard_scratch_gift_btn_ad);
        } else {
            adView.setVisibility(View.GONE);
            nullTip.setVisibility(View.VISIBLE);
            rewardButton.setText(R.string.ji_scard_scratch_gift_getreward_btn);
        }
    }

    @Override
    public void dismiss() {
        // Hands adView to the manager before the dialog itself closes.
        if (adManager != null) {
            adManager.showListBanner(adView);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            // The first close press tries a native ad in adView, using a different manager class
            // with AdManager3's feed task id. If the ad shows, the dialog stays open and the next
            // press closes it.
            if (!closeClicked) {
                closeClicked = true;
                AdManager adManager = AdManager.getInstance();
                if (adManager.showNativeAd(AdManager3.getInstance().getFeedTaskId(), getHostActivity(), adView, null)) {
                    return;
                }
            }

            if (listener != null) {
                listener.clickGiftClose();
            }
            dismiss();
        } else if (v == rewardButton) {
            // The reward button acts only when no ad is available: it reports the plain reward
            // submit and closes. With an ad available, this branch does nothing.
            if (!adAvailable) {
                if (listener != null) {
                    listener.clickNullGiftSubmit();
                }
                dismiss();
            }
        }
    }

    public void setListener(GiftListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the dialog's two exit paths, each fired just before dismiss.
     */
    public interface GiftListener {
        void clickGiftClose();

        void clickNullGiftSubmit();
    }

}
