/*
 * Keeps three Vector registries, for analytics listeners, ad instances and activity listeners, and
 * passes lifecycle calls out to them. pauseAll and resumeAll forward to every registered ad, and
 * onActivityPaused and onActivityResumed forward the Activity to each activity listener. Those
 * four loops lock on the class object, so they serialize across every manager instance. The add,
 * remove and find methods take no such lock and depend on Vector's own per-call synchronization.
 */
package unnamed;

import android.app.Activity;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class AdLifecycleManager {

    private List<AnalyticsEvent> listeners;
    private List<ReportTask> adInstances;
    private List<SendTask> activityListeners;

    /**
     * Linear scan that returns the first registered ad whose matches(adSource, unitId) is true. It
     * returns null when the list is empty or nothing matches.
     */
    public ReportTask findAd(int adSource, String unitId){
        if(!adInstances.isEmpty()){
            ReportTask adInstance = null;
            Iterator iterator = adInstances.iterator();
            while(iterator.hasNext()){
                adInstance = (ReportTask)iterator.next();
                if(adInstance.matches(adSource, unitId)){
                    return adInstance;
                }
            }
        }

        return null;
    }

    public void pauseAll(){
        synchronized(AdLifecycleManager.class){
            if(!adInstances.isEmpty()){
                ReportTask instance = null;
                Iterator iterator = adInstances.iterator();
                while(iterator.hasNext()){
                    instance = (ReportTask)iterator.next();
                    // addAd does not reject null, so one null entry can be stored; it is skipped
                    // here.
                    if(instance != null){
                        instance.pause();
                    }
                }
            }
        }
    }

    public void onActivityPaused(Activity activity){
        synchronized(AdLifecycleManager.class){
            if(!activityListeners.isEmpty()){
                SendTask listener = null;
                Iterator iterator = activityListeners.iterator();
                while(iterator.hasNext()){
                    listener = (SendTask)iterator.next();
                    if(listener != null){
                        listener.onActivityPaused(activity);
                    }
                }
            }
        }
    }

    public void addListener(AnalyticsEvent listener){
        // contains decides duplicates by equals, so a listener added twice is stored once.
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeActivityListener(SendTask activityListener){
        // A null argument or an empty list makes this a no-op. Otherwise only the first equal
        // entry is removed.
        if(activityListener != null && !activityListeners.isEmpty()){
            activityListeners.remove(activityListener);
        }
    }

    public void addAd(ReportTask instance){
        if(!adInstances.contains(instance))
            adInstances.add(instance);
    }

    public void resumeAll(){
        synchronized(AdLifecycleManager.class){
            if(!adInstances.isEmpty()){
                ReportTask instance = null;
                Iterator iterator = adInstances.iterator();
                while(iterator.hasNext()){
                    instance = (ReportTask)iterator.next();
                    if(instance != null){
                        instance.resume();
                    }
                }
            }
        }
    }

    public void onActivityResumed(Activity activity){
        synchronized(AdLifecycleManager.class){
            if(!activityListeners.isEmpty()){
                SendTask listener = null;
                Iterator iterator = activityListeners.iterator();
                while(iterator.hasNext()){
                    listener = (SendTask)iterator.next();
                    if(listener != null){
                        listener.onActivityResumed(activity);
                    }
                }
            }
        }
    }

    public void removeListener(AnalyticsEvent listener){
        if(listener != null && !listeners.isEmpty()){
            listeners.remove(listener);
        }
    }

    public void removeAd(ReportTask instance){
        if(instance != null && !adInstances.isEmpty()){
            adInstances.remove(instance);
        }
    }

    {
        // The instance initializer runs before any constructor body, so all three lists exist
        // before any method can use them.
        listeners = new Vector();
        adInstances = new Vector();
        activityListeners = new Vector();
    }

}
