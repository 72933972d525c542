/*
 * Gets an Activity for callers that have none. requestActivity answers at once with the tracked
 * top activity. Otherwise start queues the callback in the shared pending list and launches this
 * activity, whose onCreate hands itself to every callback queued so far and then finishes. A
 * failed launch takes the callback back out and reports onFail instead.
 */
package com.build.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdActivityTracker;
import unnamed.AdLogger;

/**
 * Hands an Activity to ad SDK calls that need one: the activity in front when there is one, else
 * this empty helper activity, started for the purpose, which closes once it has been handed out.
 */
public class EActivity extends Activity {
    /**
     * Guarded by locking on itself. The first onCreate drains it, so later launches from several
     * quick start calls find it empty and just finish.
     */
    private static final List<Callback> pending = new ArrayList<>();

    public interface ActivityCallback {
        void onActivity(Activity activity);

        void onNoActivity();
    }

    public interface Callback {
        void onCreated(Activity activity);

        void onFail();
    }

    public static Activity getTopActivity() {
        // With no tracker there is no known top activity, and requestActivity falls back to
        // launching this one.
        AdActivityTracker tracker = AdLogger.getInstance().lifecycleCallback;
        return tracker == null ? null : tracker.currentActivity;
    }

    public static void requestActivity(Context context, ActivityCallback callback) {
        Activity top = getTopActivity();
        if (top != null) {
            callback.onActivity(top);
            return;
        }
        start(context, new Callback() {
            @Override
            public void onCreated(Activity activity) {
                callback.onActivity(activity);
            }

            @Override
            public void onFail() {
                callback.onNoActivity();
            }
        });
    }

    public static void start(Context context, Callback callback) {
        synchronized (pending) {
            pending.add(callback);
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an Activity.
            context.startActivity(new Intent(context, EActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            synchronized (pending) {
                pending.remove(callback);
            }
            callback.onFail();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Callback> callbacks;
        synchronized (pending) {
            // The copy is taken under the lock so the callbacks run without holding it, and a
            // callback that calls start again waits for a new launch.
            callbacks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Callback callback : callbacks) {
            callback.onCreated(this);
        }
        finish();
    }
}
