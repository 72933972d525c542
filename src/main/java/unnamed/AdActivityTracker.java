package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calrero.ads.CachedAd;

/**
 * Follows the activities: the one in front, and the ad networks' own full-screen activities. When
 * such an ad activity goes away while its position still counts the tracked ad as showing, the
 * position hears the ad closed, even if the network never reported it.
 */
public class AdActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Set when an activity resumes and cleared only when that same one is destroyed. A paused
     * activity stays current.
     */
    public Activity currentActivity;
    private AdEventContext position;
    private CachedAd ad;

    /**
     * Only one ad and one position are tracked at a time, and a new one replaces the old.
     */
    void addAd(CachedAd ad) {
        this.ad = ad;
    }

    void track(AdEventContext position) {
        this.position = position;
    }

    void release() {
        position = null;
        ad = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only if the destroyed activity is still the current one, so a newer resumed
        // activity is kept.
        if (currentActivity == activity) {
            currentActivity = null;
        }
        // The close is sent at most once, because release clears the position. A null or untracked
        // ad isn't in showingAds, so it sends nothing.
        if (AdLogger.isAdActivity(activity) && position != null && position.showingAds.contains(ad)) {
            position.onAdClosed(ad);
            release();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
