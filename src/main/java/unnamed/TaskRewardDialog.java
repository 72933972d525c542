/*
 * A full-screen, non-cancelable reward dialog that coordinates several ad slots around a task
 * reward. The constructor records the task data and takes default slot ids from the task manager,
 * which the setters can replace before the window first gains focus. On first focus,
 * onWindowFocusChanged preloads the slots, may run a countdown overlay that ends in a forced
 * rewarded ad, and calls showTaskContent. showSecondaryRewardAd plays the double-reward ad and
 * sets doubleRequested. On the next focus gain the dialog credits the double coins, dismisses
 * itself and opens GetCompareCoinDialog, handing over the dismiss listener. dismiss runs once and
 * clears all posted callbacks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.common.utils.StatusBarUtils;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.calrero.ads.AdListener2;
import com.calrero.ads.CachedAd;
import com.calrero.fwk.utils.LogUtils;

public class TaskRewardDialog extends BaseDialog {
    protected boolean allowDismiss = true;
    protected Context context;
    protected int layoutId;
    protected String taskId;
    protected String taskTitle;
    protected int primaryAdId;
    protected int secondaryAdId;
    protected int videoAdId;
    protected int forceAdId;
    protected int closeAdId;
    /**
     * Parent config. Children "A", "D" and "E" give the per-slot configs for the banner, forced
     * and close slots.
     */
    protected AdSlotConfig adConfig;
    /**
     * Child "A" of adConfig, looked up lazily on the first showBannerAd call and reused after
     * that.
     */
    protected AdSlotConfig cachedAdConfig;

    protected AdListener2 adListener;
    /**
     * Makes showSecondaryRewardAd push adConfig to the secondary slot only on its first show.
     */
    protected boolean firstShow = true;
    protected DialogInterface.OnDismissListener dismissListener;
    /**
     * Guards the one-time setup in onWindowFocusChanged, so later focus changes skip the preloads
     * and the countdown.
     */
    protected boolean initialized;

    /**
     * Set to true by the banner listener's onAdLoaded.
     */
    protected boolean adClosed;

    // Countdown view
    protected LottieAnimationView gifAnim;
    protected TextView timeText;
    protected TextView coinText;
    protected ViewGroup gifBox;

    /**
     * Starts at 4 in showGifCountdown and drops by one per one-second tick.
     */
    protected int countdown;
    protected Handler handler;
    protected Runnable countdownTask;
    protected long sessionTime;
    /**
     * Used as the event tag in statistics reports, and as the coin amount credited by the double
     * flow.
     */
    protected long taskTag;
    /**
     * Set by the secondary ad's reward or close callback. It makes the next focus gain run the
     * double credit, and it stops dismiss from calling the listener.
     */
    protected boolean doubleRequested;
    /**
     * Fixed at 88 in setupDialog and credited when the forced ad rewards.
     */
    protected long rewardCoins;
    protected boolean windowFocused;
    protected boolean gifShowing;
    /**
     * Set when the forced ad closes or rewards, or 2 s after it is shown. The next focus gain then
     * dismisses the dialog.
     */
    protected boolean forceRewardShown;
    protected boolean videoAdShown;
    protected boolean dismissed;

    public TaskRewardDialog(@NonNull Context context, int layoutId, String taskId, String taskTitle, boolean showDouble, long sessionTime, long taskTag) {
        super(context, R.style.TransparentDialog);
        this.setupDialog(context, layoutId, taskId, taskTitle, showDouble, sessionTime, taskTag);
    }

    private void setupDialog(Context context, int layoutId, String taskId, String taskTitle, boolean showDouble, long sessionTime, long taskTag) {
        this.context = context;
        this.layoutId = layoutId;
        this.taskId = taskId;
        this.taskTitle = taskTitle;
        this.sessionTime = sessionTime;
        this.taskTag = taskTag;
        // Default slot ids come from the task manager's counters; the setters below override them.
        this.primaryAdId = AdManager.getTaskManager().getPendingCount();
        this.secondaryAdId = AdManager.getTaskManager().getMaxCount();
        this.videoAdId = AdManager.getTaskManager().getDailyCount();
        this.forceAdId = AdManager.getTaskManager().getCoinCount();
        this.rewardCoins = 88L;
        this.handler = new Handler();
        // Full screen is applied once and again on every system UI visibility change, so the bars
        // are hidden again whenever they reappear.
        StatusBarUtils.applyFullScreen(this.getWindow());
        this.getWindow()
                .getDecorView()
                .setOnSystemUiVisibilityChangeListener(
                        (visibility) -> StatusBarUtils.applyFullScreen(this.getWindow()));
    }

    /**
     * Returns false here, so showVideoAd stops before preloading unless this is overridden.
     */
    protected boolean canShowVideoAd() {
        return false;
    }

    /**
     * Returns false here, so showGifCountdown builds no overlay unless this is overridden.
     */
    protected boolean canShowGifBox() {
        return false;
    }

    /**
     * Shows a native ad in the primary slot and registers a listener on that slot. hideBannerAd
     * later removes the listener held in adListener.
     */
    protected void showBannerAd(@NonNull ViewGroup container) {
        if (this.cachedAdConfig == null) {
            this.cachedAdConfig = this.adConfig == null ? null : this.adConfig.getChild("A");
        }

        AdManager.nativeAds().showNativeAd(this.primaryAdId, this.getHostActivity(), container, this.cachedAdConfig);
        this.adListener =
                new RewardAdListener() {
                    @Override
                    public void onAdLoaded(CachedAd cache) {
                        TaskRewardDialog.this.adClosed = true;
                    }
                };
        AdManager.nativeAds().addAdListener(this.primaryAdId, this.adListener);
    }

    protected void hideBannerAd() {
        AdManager.nativeAds().removeAdListener(this.primaryAdId, this.adListener);
    }

    @Override
    public void dismiss() {
        // Repeat calls do nothing. The close-ad reward, the forced-ad fallback and both focus
        // branches can all reach dismiss.
        if (this.dismissed) {
            return;
        }
        this.hideBannerAd();
        super.dismiss();
        this.dismissed = true;
        this.releaseResources();
        // The reward flow ends here, unless the double dialog takes it over.
        if (!this.doubleRequested && this.dismissListener != null) {
            this.dismissListener.onDismiss(this);
        }
        // Clearing the handler stops pending countdown ticks and the delayed forceRewardShown
        // setter.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    private void releaseResources() {
    }

    /**
     * Only preloads; loadCloseAd shows the ad. closeAdId gets no default in setupDialog, so it
     * stays 0, and is skipped, unless setCloseAdId is called.
     */
    private void showCloseAd() {
        if (this.closeAdId > 0) {
            AdManager.nativeAds().preload(this.closeAdId, null);
        }
    }

    private void showVideoAd() {
        this.videoAdShown = this.canShowVideoAd();
        if (!this.videoAdShown) {
            return;
        }

        AdManager.nativeAds().preload(this.videoAdId, null);
    }

    /**
     * Returns whether the close slot's show call succeeded, or false when no slot id is set. A
     * reward from that ad dismisses the dialog, and any exception from dismiss is swallowed.
     */
    protected boolean loadCloseAd() {
        boolean success = true;
        if (this.closeAdId > 0) {
            AdSlotConfig cfg = this.adConfig == null ? null : this.adConfig.getChild("E");
            AdManager.nativeAds().addAdListener(this.closeAdId,
                    new RewardAdListener() {
                        @Override
                        public void onAdRewarded(CachedAd ad, RewardResult result) {
                            try {
                                TaskRewardDialog.this.dismiss();
                            } catch (Exception ignored) {
                            }
                        }
                    });
            AdManager manager = AdManager.nativeAds();
            Activity activity = this.getHostActivity();
            success = manager.show(this.closeAdId, activity, null, cfg);
        } else {
            LogUtils.log("JiController", "未配置关闭后全屏广告位");
            success = false;
        }

        return success;
    }

    /**
     * Adds the overlay to the decor view hidden, then posts the first tick at once. Each tick
     * reposts itself after one second until the countdown ends.
     */
    private void showGifCountdown() {
        this.gifShowing = this.canShowGifBox();
        if (!this.gifShowing) {
            return;
        }

        ViewGroup root = (ViewGroup) this.getWindow().getDecorView();
        Activity activity = (Activity) this.context;
        AdManager.nativeAds().preload(this.forceAdId, null);
        // Trace: the tick at 4 shows the overlay, then 4→3 displays "3"; further ticks display 2,
        // 1 and 0. The tick at 0 shows the forced ad only if the window is focused. Otherwise
        // countdown goes to -1, "0" stays on screen, and it retries every second.
        this.countdown = 4;
        this.gifBox = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.ji_layout_gif_box, root, false);
        this.gifAnim = this.gifBox.findViewById(R.id.lottie_gif_anim);
        this.timeText = this.gifBox.findViewById(R.id.tv_gif_time);
        this.coinText = this.gifBox.findViewById(R.id.tv_gif_coin);
        root.addView(this.gifBox);
        this.gifBox.setVisibility(View.GONE);
        this.countdownTask =
                new Runnable() {
                    @Override
                    public void run() {
                        // Only the first tick reveals the overlay, starts the animation and hides
                        // the dialog's content view.
                        if (TaskRewardDialog.this.countdown == 4) {
                            Toast.makeText(
                                    TaskRewardDialog.this.getContext(),
                                    TaskRewardDialog.this.getContext().getString(R.string.ji_reward_tip),
                                    0)
                                    .show();
                            TaskRewardDialog.this.gifBox.setVisibility(View.VISIBLE);
                            TaskRewardDialog.this.gifAnim.playAnimation();
                            View content = TaskRewardDialog.this.findViewById(android.R.id.content);
                            if (content != null) {
                                content.setVisibility(View.GONE);
                            }
                        }

                        if (TaskRewardDialog.this.countdown <= 0 && TaskRewardDialog.this.windowFocused) {
                            AdSlotConfig cfg = TaskRewardDialog.this.adConfig == null ? null : TaskRewardDialog.this.adConfig.getChild("D");
                            AdManager manager = AdManager.nativeAds();
                            // If the forced ad isn't ready, the dialog just closes instead of
                            // waiting.
                            if (manager.isAdReady(TaskRewardDialog.this.forceAdId)) {
                                if (LogUtils.isEnabled()) {
                                    LogUtils.log("JiController", "强制激励--展示");
                                }

                                AdManager.nativeAds().setAdConfig(TaskRewardDialog.this.forceAdId, cfg);
                                AdManager forceManager = AdManager.nativeAds();
                                forceManager.show(
                                        TaskRewardDialog.this.forceAdId,
                                        (Activity) TaskRewardDialog.this.context,
                                        new RewardAdListener() {
                                            @Override
                                            public void onAdClosed(CachedAd ad) {
                                                TaskRewardDialog.this.forceRewardShown = true;
                                            }

                                            @Override
                                            public void onRewarded() {
                                                // Credits rewardCoins (88) under the task id with an
                                                // "_enfore" suffix.
                                                AdManager.getCoinManager()
                                                        .addCoins(
                                                                TaskRewardDialog.this.rewardCoins,
                                                                TaskRewardDialog.this.taskId + "_enfore",
                                                                0,
                                                                2);
                                                String tip =
                                                        TaskRewardDialog.this.getContext().getResources().getString(
                                                                R.string.ji_reward_close_tip,
                                                                TaskRewardDialog.this.rewardCoins);
                                                Toast.makeText(TaskRewardDialog.this.getContext(), tip, 0).show();
                                                TaskRewardDialog.this.forceRewardShown = true;
                                            }
                                        },
                                        cfg);
                                // Fallback so the next focus gain dismisses even when the ad
                                // reports neither close nor reward.
                                TaskRewardDialog.this.handler.postDelayed(
                                        () -> TaskRewardDialog.this.forceRewardShown = true, 2000L);
                            } else {
                                TaskRewardDialog.this.dismiss();
                            }

                            // Returning without reposting ends the countdown loop.
                            return;
                        }

                        TaskRewardDialog.this.countdown -= 1;
                        // Clamps the display so a countdown that has gone negative while waiting
                        // for focus still shows 0.
                        int seconds = TaskRewardDialog.this.countdown <= 0 ? 0 : TaskRewardDialog.this.countdown;
                        TaskRewardDialog.this.timeText.setText(seconds + "");
                        TaskRewardDialog.this.coinText.setText("+ " + TaskRewardDialog.this.rewardCoins);
                        TaskRewardDialog.this.handler.postDelayed(TaskRewardDialog.this.countdownTask, 1000L);
                    }
                };
        this.handler.post(this.countdownTask);
    }

    /**
     * Preloads the double-reward slot so showSecondaryRewardAd has an ad ready.
     */
    private void showSecondaryAd() {
        AdManager.nativeAds().preload(this.secondaryAdId, null);
    }

    // ========== Setters ==========

    public void setPrimaryAdId(int id) {
        this.primaryAdId = id;
    }

    public void setSecondaryAdId(int id) {
        this.secondaryAdId = id;
    }

    public void setVideoAdId(int id) {
        this.videoAdId = id;
    }

    public void setForceAdId(int id) {
        this.forceAdId = id;
    }

    /**
     * No default is set for the close slot. Without this call, showCloseAd and loadCloseAd do
     * nothing.
     */
    public void setCloseAdId(int id) {
        this.closeAdId = id;
    }

    public void setAdConfig(AdSlotConfig cfg) {
        this.adConfig = cfg;
    }

    /**
     * Called from dismiss unless a double was requested. In that case it passes to the double
     * dialog instead.
     */
    public void setDismissCallback(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.layoutId);
        // Back presses and outside taps can't close the dialog; only the code paths that call
        // dismiss do.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.windowFocused = hasFocus;
        // One-time setup in a fixed order: preload the secondary slot, start the countdown,
        // preload the video and close slots, then build the task content.
        if (hasFocus && !this.initialized) {
            this.initialized = true;
            this.showSecondaryAd();
            this.showGifCountdown();
            this.showVideoAd();
            this.showCloseAd();
            this.showTaskContent();
        }

        // Focus returns here after a full-screen ad closes. The double or forced flow finishes in
        // a posted runnable, outside this callback.
        if (hasFocus) {
            if (this.doubleRequested) {
                this.handler.post(
                        () -> {
                            // For sign-in tasks, the last character of the id is parsed as the day
                            // index, e.g. "normal_sign_task3" gives 3. A non-digit last character
                            // throws NumberFormatException.
                            if (TaskRewardDialog.this.taskId.startsWith("normal_sign_task")) {
                                int index =
                                        Integer.parseInt(
                                                TaskRewardDialog.this.taskId.substring(
                                                        TaskRewardDialog.this.taskId.length() - 1));
                                StaticsEvents.reportCheckinGoldRewardDouble(
                                        TaskRewardDialog.this.taskTag, index);
                                AdManager.getTaskManager()
                                        .getTaskWithReport(
                                                TaskRewardDialog.this.taskId, true);
                            } else {
                                StaticsEvents.reportGeneralGoldRewardDouble(
                                        TaskRewardDialog.this.taskTag,
                                        TaskRewardDialog.this.taskTitle);
                            }

                            // The double credit uses taskTag as the amount, under the task id with
                            // a "_double" suffix.
                            AdManager.getCoinManager()
                                    .addCoins(
                                            TaskRewardDialog.this.taskTag,
                                            TaskRewardDialog.this.taskId + "_double",
                                            0,
                                            2);
                            // Dismissing first, with doubleRequested true, skips the listener.
                            // showDoubleTaskDialog then hands that listener to the new dialog.
                            TaskRewardDialog.this.dismiss();
                            TaskRewardDialog.this.showDoubleTaskDialog();
                        });
            } else if (this.forceRewardShown) {
                // The forced ad has finished, so the dialog closes on return.
                this.handler.post(() -> TaskRewardDialog.this.dismiss());
            }
        }
    }

    protected void showTaskContent() {
        throw new NullPointerException();
    }

    @SuppressLint("ResourceType")
    @Override
    public void show() {
        super.show();
        // Layout params are set after super.show so they apply to the created window, stretching
        // it to fill the screen with no decor padding.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
    }

    /**
     * The follow-up dialog gets a fixed "double_task" id, the same ad config, four of the slot ids
     * and the dismiss listener. The flow's end callback therefore fires when it closes.
     */
    protected void showDoubleTaskDialog() {
        GetCompareCoinDialog dialog =
                new GetCompareCoinDialog(this.context, "double_task", "任务激励翻倍", true, this.taskTag, this.sessionTime);
        dialog.setAdConfig(this.adConfig);
        dialog.setPrimaryAdId(this.primaryAdId);
        dialog.setSecondaryAdId(this.secondaryAdId);
        dialog.setVideoAdId(this.videoAdId);
        dialog.setForceAdId(this.forceAdId);
        dialog.setOnDismissListener(this.dismissListener);
        dialog.show();
    }

    /**
     * Returns false for a rapid repeat click or when no secondary slot is set. Otherwise it
     * returns true once show is requested, whether or not the ad later rewards.
     */
    protected boolean showSecondaryRewardAd() {
        if (CommonUtils.isRapidClick()) {
            return false;
        }

        if (this.secondaryAdId <= 0) {
            return false;
        }

        if (this.taskId.startsWith("normal_sign_task")) {
            int index =
                    Integer.parseInt(
                            this.taskId.substring(this.taskId.length() - 1));
            StaticsEvents.reportCheckInDoubleClick(false, index);
        }

        if (this.firstShow) {
            AdManager.nativeAds().setAdConfig(this.secondaryAdId, this.adConfig);
            this.firstShow = false;
        }

        AdManager.nativeAds()
                .show(
                        this.secondaryAdId,
                        (Activity) this.context,
                        new RewardAdListener() {
                            @Override
                            public void onRewarded() {
                                // Both a reward and a plain close set the flag, so closing the ad
                                // early still grants the double.
                                TaskRewardDialog.this.doubleRequested = true;
                            }

                            @Override
                            public void onAdClosed(CachedAd ad) {
                                TaskRewardDialog.this.doubleRequested = true;
                            }

                            @Override
                            public void onFinished() {
                                // After the ad finishes, the primary slot is preloaded again and
                                // marked not reusable.
                                AdManager.nativeAds().preload(TaskRewardDialog.this.primaryAdId, null);
                                AdManager.nativeAds().setReusable(TaskRewardDialog.this.primaryAdId, false);
                            }
                        },
                        this.adConfig);
        return true;
    }
}
