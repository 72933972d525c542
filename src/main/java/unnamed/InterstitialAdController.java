/*
 * Shows an interstitial behind an AdConsent dialog. When the controller goes idle with the
 * inherited waiting flag set, it posts to the main thread and opens the dialog on the current
 * activity, unless a dialog is already active. Dismissing the dialog notifies adPosition. The
 * show, missed-show and clear paths report through eventDispatcher and clear the static AdConsent
 * state, but onMissedShow does so only when it was waiting with a consent active.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.build.adc.AdConsent;
import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;

/**
 * 插屏广告控制器
 */
public class InterstitialAdController extends AdShowController {

    /**
     * Passed as is to AdConsent.show; nothing in this class reassigns either flag.
     */
    private boolean allowSkip = true;
    private boolean forceShow = false;

    InterstitialAdController(AdEventContext context) {
        super(context);
    }

    @Override
    public void clearWaiting() {
        waiting = false;
        AdConsent.clear();
    }

    @Override
    public void onMissedShow(StatusCode statusCode) {
        // Reports only for a pending request that has a consent showing: CLIENT_CANCELLED counts
        // as a cancel, and any other status as a failure with its code. The base handler runs in
        // every case.
        if (waiting && AdConsent.isActive()) {
            if (statusCode == StatusCode.CLIENT_CANCELLED) {
                eventDispatcher.reportCancel();
            } else {
                eventDispatcher.reportFail(statusCode);
            }
            AdConsent.clear();
        }
        super.onMissedShow(statusCode);
    }

    @Override
    void show(CachedAd cachedAd) {
        super.show(cachedAd);
        // The load-start event counts only when a consent was active; the consent is cleared
        // either way.
        if (AdConsent.isActive()) {
            eventDispatcher.reportLoadStart();
        }
        //用完需要清除Consent
        AdConsent.clear();
    }

    @Override
    public void onIdle() {
        if (!waiting) {
            return;
        }
        // With no current activity the dialog has nowhere to open, so this idle tick passes and
        // waiting stays set.
        Activity activity = AdLogger.getInstance().lifecycleCallback.currentActivity;
        if (activity == null) {
            return;
        }
        // The activity is captured when the post is made, and the dialog is opened later on the
        // main thread.
        ThreadHelper.postToMain(() -> showInterstitial(activity));
    }

    private void showInterstitial(final Activity activity) {
        // Keeps a repeated idle tick from opening a second dialog while one is up.
        if (AdConsent.isActive()) return;
        eventDispatcher.markLoaded();
        AdConsent.show(activity, allowSkip, forceShow,
                (dialog -> onAdDismissed(dialog)));
    }

    private void onAdDismissed(DialogInterface dialog) {
        adPosition.onConsentDismissed();
    }
}
