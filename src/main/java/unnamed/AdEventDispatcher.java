/*
 * Receives ad SDK callbacks for rewarded video, interstitial, offerwall, interstitial reward and
 * segment events, and relays each one to the matching app listener registered through the setters.
 * Every relayed call is wrapped in a Runnable and posted to one background LooperThread started in
 * the constructor, so listeners run in arrival order off the caller's thread; only
 * onOfferwallAdCredited calls its listener directly. Interstitial and rewarded show failures,
 * rewarded availability changes and offerwall availability also build a JSONObject and pass an
 * AdEvent to InterstitialEventLogger or RewardedEventLogger before relaying. Placement data for
 * failure events comes from fields filled by setPlacement and setPlacementName, so those must be
 * set before the failure arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.c;
import com.ironsource.mediationsdk.model.i;
import com.ironsource.mediationsdk.utils.g;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventDispatcher implements RewardedVideoCallback, InterstitialCallback, InternalOfferwallCallback, InterstitialRewardCallback, SegmentCallback {
    /**
     * Interstitial placement read by onInterstitialAdShowFailed; when it is null or its c() is
     * empty, no placement key is added to the event.
     */
    private i placement = null;
    /**
     * Rewarded-video placement name read by onRewardedVideoAdShowFailed; a null or empty value
     * leaves the placement key out.
     */
    private String placementName = null;

    /**
     * Single delivery thread for all posted listener callbacks; it is started in the constructor
     * and nothing in this class stops it.
     */
    private LooperThread handlerThread = new LooperThread();
    /**
     * Each listener is optional; when one is null, its callbacks still log and record events but
     * post nothing.
     */
    private RewardedVideoCallback rewardedVideoListener;
    private InterstitialCallback interstitialListener;
    private OfferwallCallback offerwallListener;
    private InterstitialRewardCallback interstitialRewardListener;
    private SegmentCallback segmentListener;
    /**
     * Wall-clock millis of construction or of the last rewarded availability change, used to
     * compute the duration field.
     */
    private long lastEventTime;

    public AdEventDispatcher() {
        // Starting the thread here lets its run() create the Handler; until that happens, post()
        // finds no handler and the callback is not delivered.
        handlerThread.start();
        lastEventTime = new Date().getTime();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onInterstitialAdShowSucceeded()", 1);
        // Pattern shared by the plain relays: record the call, then, if a listener is set, post a
        // Runnable that invokes the same method on it from the looper thread.
        if (isReady(interstitialListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onInterstitialAdShowSucceeded();
                }
            });
        }
    }

    @Override
    public void onOfferwallClosed() {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onOfferwallClosed()", 1);
        if (isReady(offerwallListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    offerwallListener.onOfferwallClosed();
                }
            });
        }
    }

    @Override
    public void onOfferwallOpened() {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onOfferwallOpened()", 1);
        if (isReady(offerwallListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    offerwallListener.onOfferwallOpened();
                }
            });
        }
    }

    @Override
    public void onInterstitialAdRewarded() {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onInterstitialAdRewarded()", 1);
        if (isReady(interstitialRewardListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    interstitialRewardListener.onInterstitialAdRewarded();
                }
            });
        }
    }

    @Override
    public void onInterstitialAdClicked() {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onInterstitialAdClicked()", 1);
        if (isReady(interstitialListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onInterstitialAdClicked();
                }
            });
        }
    }

    public void setPlacement(i placement) {
        this.placement = placement;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onRewardedVideoAdClosed()", 1);
        if (isReady(rewardedVideoListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    rewardedVideoListener.onRewardedVideoAdClosed();
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onRewardedVideoAdOpened()", 1);
        if (isReady(rewardedVideoListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    rewardedVideoListener.onRewardedVideoAdOpened();
                }
            });
        }
    }

    @Override
    public void onInterstitialAdOpened() {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onInterstitialAdOpened()", 1);
        if (isReady(interstitialListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onInterstitialAdOpened();
                }
            });
        }
    }

    /**
     * Gate for every posted relay: needs both a non-null listener and a delivery thread.
     */
    private boolean isReady(Object listener) {
        return listener != null && handlerThread != null;
    }

    @Override
    public void onRewardedVideoAdClicked(final com.ironsource.mediationsdk.model.l placement) {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onRewardedVideoAdClicked(" + placement.c() + ")", 1);
        if (isReady(rewardedVideoListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    rewardedVideoListener.onRewardedVideoAdClicked(placement);
                }
            });
        }
    }

    /**
     * Hands the Runnable to the looper thread's Handler, where runnables run one at a time in
     * posting order; with no handler yet, the Runnable is neither run nor queued.
     */
    private void post(Runnable runnable) {
        if (handlerThread == null) {
            return;
        }
        Handler handler = handlerThread.getHandler();
        if (handler != null) {
            handler.post(runnable);
        }
    }

    @Override
    public void onInterstitialAdShowFailed(final com.ironsource.mediationsdk.logger.b error) {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onInterstitialAdShowFailed(" + error + ")", 1);
        // Failure payload: errorCode from error.a(), placement from the field set by setPlacement
        // when non-empty, and reason from error.b() only when it is non-null.
        JSONObject data = g.a(false);
        try {
            data.put("errorCode", error.a());
            if (placement != null && !TextUtils.isEmpty(placement.c())) {
                data.put("placement", placement.c());
            }
            if (error.b() != null) {
                data.put("reason", error.b());
            }
        } catch (JSONException e) {
            // A JSONException only skips the remaining keys; the event is still logged with
            // whatever was already put.
            e.printStackTrace();
        }
        // The event is logged before the listener is notified, and whether or not a listener is
        // set.
        AdEvent eventToSend = new AdEvent(2111, data);
        InterstitialEventLogger.getInstance().log(eventToSend);
        if (isReady(interstitialListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onInterstitialAdShowFailed(error);
                }
            });
        }
    }

    @Override
    public void onOfferwallShowFailed(final com.ironsource.mediationsdk.logger.b error) {
        // Unlike the interstitial and rewarded show failures, no AdEvent is recorded here; only
        // the listener is told.
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onOfferwallShowFailed(" + error + ")", 1);
        if (isReady(offerwallListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    offerwallListener.onOfferwallShowFailed(error);
                }
            });
        }
    }

    @Override
    public void onGetOfferwallCreditsFailed(final com.ironsource.mediationsdk.logger.b error) {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onGetOfferwallCreditsFailed(" + error + ")", 1);
        if (isReady(offerwallListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    offerwallListener.onGetOfferwallCreditsFailed(error);
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(final com.ironsource.mediationsdk.logger.b error) {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onRewardedVideoAdShowFailed(" + error.toString() + ")", 1);
        JSONObject data = g.a(false);
        try {
            data.put("errorCode", error.a());
            // reason is put without a null check, and placement comes from placementName rather
            // than the placement field.
            data.put("reason", error.b());
            if (!TextUtils.isEmpty(placementName)) {
                data.put("placement", placementName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recorded through RewardedEventLogger, the same logger used for availability changes.
        AdEvent eventToSend = new AdEvent(1113, data);
        RewardedEventLogger.getInstance().log(eventToSend);
        if (isReady(rewardedVideoListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    rewardedVideoListener.onRewardedVideoAdShowFailed(error);
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null stops relaying for that category while logging
     * and event recording continue.
     */
    public void setRewardedVideoListener(RewardedVideoCallback rewardedVideoListener) {
        this.rewardedVideoListener = rewardedVideoListener;
    }

    public void setInterstitialListener(InterstitialCallback interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void setOfferwallListener(OfferwallCallback offerwallListener) {
        this.offerwallListener = offerwallListener;
    }

    public void setInterstitialRewardListener(InterstitialRewardCallback interstitialRewardListener) {
        this.interstitialRewardListener = interstitialRewardListener;
    }

    public void setSegmentListener(SegmentCallback segmentListener) {
        this.segmentListener = segmentListener;
    }

    @Override
    public void onSegmentReceived(final String segmentName) {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onSegmentReceived(" + segmentName + ")", 1);
        if (isReady(segmentListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    // This check runs on the looper thread, so a null or empty segment name is
                    // still logged but never reaches the listener.
                    if (!TextUtils.isEmpty(segmentName)) {
                        segmentListener.onSegmentReceived(segmentName);
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(final boolean avilable) {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onRewardedVideoAvailabilityChanged(available:" + avilable + ")", 1);
        // Elapsed millis since the previous availability change or construction: built at 1000 and
        // called at 4000 gives duration 3000 and moves lastEventTime to 4000.
        final long duration = new Date().getTime() - lastEventTime;
        lastEventTime = new Date().getTime();
        JSONObject data = g.a(false);
        try {
            data.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event id is 1111 when available and 1112 otherwise, both with the same duration
        // payload.
        AdEvent eventToSend = new AdEvent(avilable ? 1111 : 1112, data);
        RewardedEventLogger.getInstance().log(eventToSend);
        if (isReady(rewardedVideoListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    rewardedVideoListener.onRewardedVideoAvailabilityChanged(avilable);
                }
            });
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onInterstitialAdClosed()", 1);
        if (isReady(interstitialListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onInterstitialAdClosed();
                }
            });
        }
    }

    @Override
    public void onOfferwallAvailable(boolean available) {
        // Delegates with a null error, so no error text or errorCode is recorded.
        onOfferwallAvailable(available, null);
    }

    @Override
    public void onRewardedVideoAdRewarded(final com.ironsource.mediationsdk.model.l placement) {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onRewardedVideoAdRewarded(" + placement.toString() + ")", 1);
        if (isReady(rewardedVideoListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    rewardedVideoListener.onRewardedVideoAdRewarded(placement);
                }
            });
        }
    }

    @Override
    public void onInterstitialAdReady() {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onInterstitialAdReady()", 1);
        if (isReady(interstitialListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onInterstitialAdReady();
                }
            });
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(final com.ironsource.mediationsdk.logger.b error) {
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onInterstitialAdLoadFailed(" + error + ")", 1);
        if (isReady(interstitialListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onInterstitialAdLoadFailed(error);
                }
            });
        }
    }

    @Override
    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
        // Runs synchronously on the caller's thread, because the listener's boolean has to be
        // returned; with no listener the result is false.
        boolean result = false;

        if (offerwallListener != null) {
            result = offerwallListener.onOfferwallAdCredited(credits, totalCredits, totalCreditsFlag);
        }

        // Written after the listener returns so the log line can include its result.
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, "onOfferwallAdCredited(credits:" + credits + ", totalCredits:" + totalCredits + ", totalCreditsFlag:" + totalCreditsFlag + "):" + result, 1);
        return result;
    }

    @Override
    public void onOfferwallAvailable(final boolean avilable, com.ironsource.mediationsdk.logger.b error) {
        String str = "onOfferwallAvailable(isAvailable: " + avilable + ")";
        // With an error, its b() text is appended to the log string, and its a() value goes into
        // the event as errorCode.
        if (error != null) {
            str += ", error: " + error.b();
        }
        c.c().b(IronSourceLogger.IronSourceTag.CALLBACK, str, 1);

        JSONObject data = g.a(false);
        try {
            // status is stored as the string "true" or "false", not as a JSON boolean.
            data.put("status", String.valueOf(avilable));

            if (error != null) {
                data.put("errorCode", error.a());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Recorded through RewardedEventLogger with id 302.
        AdEvent eventToSend = new AdEvent(302, data);
        RewardedEventLogger.getInstance().log(eventToSend);


        if (isReady(offerwallListener)) {
            post(new Runnable() {
                @Override
                public void run() {
                    // The listener receives only the availability flag; the error stays in the log
                    // line and the event.
                    offerwallListener.onOfferwallAvailable(avilable);
                }
            });
        }
    }

    /**
     * Thread that owns a Looper; the Handler is created after Looper.prepare(), so the no-argument
     * Handler binds to this thread's queue.
     */
    private class LooperThread extends Thread {
        private Handler handler;

        /**
         * Returns null until run() has created the handler.
         */
        public Handler getHandler() {
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();

            handler = new Handler();

            // Blocks for the thread's lifetime, dispatching posted runnables; nothing in this
            // class quits the looper.
            Looper.loop();
        }
    }
}
