/*
 * A repeating scheduled task that asks ABTestManager to request A/B test data when it holds none,
 * then runs each callback passed in at construction. scheduleAbTest registers it through
 * ScheduledTask under a fixed task key, preference key and broadcast action.
 */
package com.calrero.fwk.abtest.alarm;

import android.content.Context;

import com.calrero.fwk.utils.PrefsStore;

import java.util.ArrayList;

import unnamed.ABTestManager;
import unnamed.ServiceLocator;

public class AbTestTask extends ScheduledTask {
    ArrayList<ServiceLocator.Callback> callbacks;
    /**
     * Evaluates to "abtest_action_AbTestTask". AlarmScheduler registers its receiver for this
     * action, so it must differ from the action of every other scheduled task.
     */
    public static final String ACTION = new StringBuilder().append("abtest_action_").append(AbTestTask.class.getSimpleName()).toString();

    public AbTestTask(Context context, ArrayList<ServiceLocator.Callback> callbacks, PrefsStore prefs) {
        super(context, prefs);
        this.callbacks = callbacks;
    }

    @Override // com.calrero.fwk.abtest.alarm.Task
    public void run() {
        ABTestManager.instance.requestIfEmpty();
        ArrayList<ServiceLocator.Callback> callbacks = this.callbacks;
        // A null list is allowed and only skips the callbacks; the A/B request above has already
        // run.
        if (callbacks == null) {
            return;
        }
        for (ServiceLocator.Callback callback : callbacks) {
            callback.run();
        }
    }

    public void scheduleAbTest() {
        // every 8 hours
        schedule("task_key_ab", 28800000L, "task_updata_time", ACTION);
    }
}
