/*
 * Shows two kinds of local notification after a delay and routes taps on them back into the game.
 * Scheduling posts a runnable on the main looper. When it runs, it lazily registers one shared
 * broadcast receiver, shows a custom-layout notification whose tap broadcasts an action string,
 * and logs s_push. The receiver maps that action back to the notification id (1000 office, 2000
 * task), logs c_push, brings AppActivity to the front, tells its controller and clears the
 * notification. The action strings must match across showNotification calls, the IntentFilter and
 * onReceive.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cat.like.mouse.AppActivity;

import com.idle.lucky.cat.tycoon.R;
import com.calrero.fwk.utils.LogUtils;

public class NotificationHelper {
    /**
     * Created and registered once, on the context of the first notification that runs; later
     * notifications reuse it.
     */
    private static BroadcastReceiver clickReceiver;
    /**
     * Each kind has its own handler and runnable slot, so cancelling the office notification never
     * touches a pending task notification.
     */
    private static Handler officeHandler = new Handler(Looper.getMainLooper());
    private static Runnable officeRunnable;
    private static Handler taskHandler = new Handler(Looper.getMainLooper());
    private static Runnable taskRunnable;

    private static void showNotification(Context context, int notificationId, String action, String title, String body, int iconRes) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancelling the id first drops any earlier notification with that id before the new
            // one is posted.
            manager.cancel(notificationId);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.aq);
            views.setTextViewText(androidx.loader.R.id.title, title);
            views.setTextViewText(R.id.body, body);
            views.setImageViewResource(androidx.loader.R.id.icon, iconRes);
            // Every notification uses request code 0.
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);
            // Channels exist from Android O on; creating the channel on each call is harmless
            // because the platform keeps one channel per id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("channeId", "notificatino", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("notificatino");
                manager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder;
            // This channel id must equal the one created above, or the notification is not shown
            // on O and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(context, "channeId");
            } else {
                builder = new NotificationCompat.Builder(context);
            }

            Notification notification = builder.setCustomContentView(views).setSmallIcon(iconRes).setWhen(System.currentTimeMillis()).setTicker("").setAutoCancel(true).setContentIntent(contentIntent).build();

            // A failure to post is printed and dropped, so the runnable still goes on to log
            // s_push.
            try {
                manager.notify(notificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void scheduleOfficeNotification(final Context context, final String title, final String body, final int iconRes) {
        // Removing the pending runnable before replacing it keeps at most one office notification
        // scheduled.
        cancelOfficeNotification();
        officeRunnable = new Runnable() {
            @Override
            public void run() {
                NotificationHelper.registerClickReceiver(context);
                NotificationHelper.showNotification(context, 1000, "office_click_action", title, body, iconRes);
                EventLogger.logEventWithValue(513, "s_push", 1);
            }
        };
        // 7,200,000 ms is two hours after scheduling.
        officeHandler.postDelayed(officeRunnable, 7200000L);
    }

    public static void cancelOfficeNotification() {
        if (officeRunnable != null) {
            officeHandler.removeCallbacks(officeRunnable);
        }

    }

    public static void scheduleTaskNotification(final Context context, final String title, final String body, final int iconRes,  int period) {
        taskRunnable = new Runnable() {
            @Override
            public void run() {
                NotificationHelper.registerClickReceiver(context);
                NotificationHelper.showNotification(context, 2000, "task_click__action", title, body, iconRes);
                EventLogger.logEventWithValue(513, "s_push", 2);
            }
        };
        // period is in seconds: 60 gives a delay of 60,000 ms.
        taskHandler.postDelayed(taskRunnable, period * 1000);
    }

    private static void registerClickReceiver(Context context) {
        // Registering only while the field is null keeps a single receiver, so each tap is handled
        // once.
        if (clickReceiver == null) {
            clickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        if (LogUtils.isDebug()) {
                            LogUtils.info("Notification", "NotificationReceiver");
                        }

                        // Stays -1 for any other action; in that case the app still opens and no
                        // notification is cancelled.
                        int notificationId = -1;
                        String action = intent.getAction();
                        if ("office_click_action".equals(action)) {
                            EventLogger.logEventWithValue(513, "c_push", 1);
                            notificationId = 1000;
                        } else if ("task_click__action".equals(action)) {
                            EventLogger.logEventWithValue(513, "c_push", 2);
                            notificationId = 2000;
                        }

                        Intent intentAppActivity = new Intent(context, AppActivity.class);
                        intentAppActivity.addCategory(Intent.CATEGORY_LAUNCHER);
                        intentAppActivity.setAction(Intent.ACTION_MAIN);
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver
                        // context.
                        intentAppActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        // The id travels on the launch intent and is also dispatched directly to
                        // the controller below.
                        intentAppActivity.putExtra("notificationId", notificationId);
                        context.startActivity(intentAppActivity);
                        // The receiver's context is cast to AppActivity, so this relies on the
                        // receiver having been registered on that activity.
                        GameSdkController jiGameSdkCenter = ((AppActivity)context).gameSdkController;
                        if (jiGameSdkCenter != null) {
                            jiGameSdkCenter.dispatchNotification(notificationId);
                        }

                        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (manager != null) {
                            if (notificationId != -1) {
                                if (LogUtils.isDebug()) {
                                    LogUtils.info("Notification", "cancel:" + notificationId);
                                }

                                manager.cancel(notificationId);
                            }

                        }
                    }
                }
            };
            IntentFilter
                    filter = new IntentFilter();
            filter.addAction("office_click_action");
            filter.addAction("task_click__action");
            context.registerReceiver(clickReceiver, filter);
        }

    }
}
