/*
 * Keeps one shared instance that, once init is called, registers an AdActivityTracker on the
 * Application and forwards ads and event contexts to it. Static helpers decide whether an activity
 * is an ad SDK screen by matching its class name against fixed per-SDK name lists. They also write
 * log lines prefixed with the position and config ids of an AdEventContext. init must run before
 * release, addAdListener or track, since those use the tracker it creates.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.calrero.ads.CachedAd;
import com.calrero.fwk.utils.LogUtils;

public class AdLogger {
    private Context context;
    private static volatile AdLogger instance;
    /**
     * Empty entries in these lists are skipped by matchesActivity and never match.
     */
    private static final String[] facebookActivities = new String[]{"com.facebook.ads.AudienceNetworkActivity", ""};
    private static final String[] unityActivities = new String[]{"com.unity3d.services.ads.adunit.AdUnitActivity", ""};
    private static final String[] applovinActivities = new String[]{"com.applovin.adview.AppLovinFullscreenActivity", "com.applovin.adview.AppLovinInterstitialActivity"};
    private static final String[] mintegralActivities = new String[]{"com.mintegral.msdk.reward.player.MTGRewardVideoActivity", "com.mintegral.msdk.interstitial.view.MTGInterstitialActivity"};
    private static final String[] vungleActivities = new String[]{"com.vungle.warren.ui.VungleActivity", "com.vungle.warren.ui.VungleFlexViewActivity"};
    private static final String[] ironsourceActivities = new String[]{"com.ironsource.sdk.controller.ControllerActivity", "com.ironsource.sdk.controller.InterstitialActivity"};
    private static final String[] adColonyActivities = new String[]{"", "com.adcolony.sdk.AdColonyInterstitialActivity"};
    private static final String[] defaultActivities = new String[]{""};
    private static final String[] topOnActivities = new String[]{"com.anythink.myoffer.ui.MyOfferPortraitActivity"};

    /**
     * Created by init and null until then.
     */
    public AdActivityTracker lifecycleCallback;

    private AdLogger() {
    }

    /**
     * Builds the message only when logging is on.
     * Null messages are written as "null".
     */
    public static void logDebug(AdEventContext adcAdContext, String... messages) {
        if (LogUtils.isEnabled()) {
            StringBuilder log = new StringBuilder();
            // The output looks like "[pId:3,pName:home,sId:12,mId:5]=>" followed by the messages
            // joined with no separator; adcAdContext and its config are dereferenced whenever
            // logging is on.
            log.append("[pId:").append(adcAdContext.getPositionId()).append(",pName:").append(adcAdContext.getConfig().positionName)
                    .append(",sId:").append(adcAdContext.getConfig().serverId).append(",mId:").append(adcAdContext.getModuleId()).append("]=>");
            for (String s : messages) {
                log.append(s == null ? "null" : s.toString());
            }
            LogUtils.debug("AdcAdActivityChecker", log.toString());
        }
    }

    /**
     * Checks each SDK list in turn and stops at the first match; a null activity gives false.
     */
    public static boolean isAdActivity(Activity activity) {
        return isFacebookActivity(activity) || isUnityActivity(activity) || isApplovinActivity(activity) || isMintegralActivity(activity) || isVungleActivity(activity) || isIronSourceActivity(activity) || isAdColonyActivity(activity) || isDefaultActivity(activity) || isTopOnActivity(activity);
    }

    private static boolean matchesActivity(String[] activities, Activity activity) {
        if (activity == null) {
            return false;
        }
        // getLocalClassName strips the app's own package prefix but returns the full name for
        // classes in other packages, which is why the lists hold fully qualified SDK class names.
        String localClassName = activity.getLocalClassName();
        boolean found = false;
        for (String item : activities) {
            if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(localClassName)) {
                // Case is ignored, so a name that differs only in letter case still matches.
                if (item.equalsIgnoreCase(localClassName)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads before they skip the lock.
     */
    public static AdLogger getInstance() {
        if (instance == null) {
            synchronized (AdLogger.class) {
                if (instance == null) {
                    instance = new AdLogger();
                }
            }
        }
        return instance;
    }

    public static void logError(AdEventContext adcAdContext, String... messages) {
        if (LogUtils.isEnabled()) {
            StringBuilder log = new StringBuilder();
            // Same prefix as logDebug, written at error level.
            log.append("[pId:").append(adcAdContext.getPositionId()).append(",pName:").append(adcAdContext.getConfig().positionName)
                    .append(",sId:").append(adcAdContext.getConfig().serverId).append(",mId:").append(adcAdContext.getModuleId()).append("]=>");
            for (String s : messages) {
                log.append(s == null ? "null" : s.toString());
            }
            LogUtils.e("AdcAdActivityChecker", log.toString());
        }
    }

    private static boolean isAdColonyActivity(Activity activity) {
        return matchesActivity(adColonyActivities, activity);
    }

    private static boolean isDefaultActivity(Activity activity) {
        return matchesActivity(defaultActivities, activity);
    }

    private static boolean isApplovinActivity(Activity activity) {
        return matchesActivity(applovinActivities, activity);
    }

    private static boolean isFacebookActivity(Activity activity) {
        return matchesActivity(facebookActivities, activity);
    }

    private static boolean isIronSourceActivity(Activity activity) {
        return matchesActivity(ironsourceActivities, activity);
    }

    private static boolean isMintegralActivity(Activity activity) {
        return matchesActivity(mintegralActivities, activity);
    }

    private static boolean isTopOnActivity(Activity activity) {
        return matchesActivity(topOnActivities, activity);
    }

    private static boolean isUnityActivity(Activity activity) {
        return matchesActivity(unityActivities, activity);
    }

    private static boolean isVungleActivity(Activity activity) {
        return matchesActivity(vungleActivities, activity);
    }

    public void release() {
        // Throws if init has not run, since the tracker is only created there.
        this.lifecycleCallback.release();
    }

    public void init(Context context) {
        this.context = context;
        // Each call creates and registers a fresh tracker, and the field then points only at the
        // newest one.
        this.lifecycleCallback = new AdActivityTracker();

        // The application context must be an Application, or the cast fails; the callbacks then
        // fire for every activity of the app.
        Context appCtx = this.context.getApplicationContext();
        Application app = (Application) appCtx;
        app.registerActivityLifecycleCallbacks(this.lifecycleCallback);
    }

    public void addAdListener(CachedAd adListener) {
        this.lifecycleCallback.addAd(adListener);
    }

    public void track(AdEventContext adcAdContext) {
        this.lifecycleCallback.track(adcAdContext);
    }
}
