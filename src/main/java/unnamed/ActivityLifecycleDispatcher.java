/*
 * Forwards each Android activity lifecycle callback to two trackers, an AnalyticsTracker and a
 * CrashTracker, both built in the constructor from the same Analytics object and one shared
 * ConfigProvider. Every callback calls the analytics tracker first and the crash tracker second,
 * with the same arguments, so both see the same sequence of events. Callbacks arrive only once the
 * instance is registered as an Application's activity lifecycle callbacks.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

/**
 * Application.ActivityLifecycleCallbacks exists only from API 14, which is why the class targets
 * that level.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    private AnalyticsTracker analyticsTracker;
    private CrashTracker crashTracker;

    public ActivityLifecycleDispatcher(Analytics analytics) {
        // Both trackers receive this single singleton instance, so they read the same
        // configuration.
        ConfigProvider  configProvider= ConfigProvider.getInstance();
        analyticsTracker =new AnalyticsTracker(analytics,configProvider);
        crashTracker =new CrashTracker(analytics,configProvider);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        analyticsTracker.onActivityCreated(activity,savedInstanceState);
        crashTracker.onActivityCreated(activity,savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        analyticsTracker.onActivityDestroyed(activity);
        crashTracker.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        analyticsTracker.onActivityPaused(activity);
        crashTracker.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        analyticsTracker.onActivityResumed(activity);
        crashTracker.onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        analyticsTracker.onActivitySaveInstanceState(activity,outState);
        crashTracker.onActivitySaveInstanceState(activity,outState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        analyticsTracker.onActivityStarted(activity);
        crashTracker.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        analyticsTracker.onActivityStopped(activity);
        crashTracker.onActivityStopped(activity);
    }
}
