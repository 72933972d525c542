/*
 * Checks both calendar permissions and asks the activity for them when they are missing. Once they
 * are granted, it writes a daily calendar event with an alert reminder. requestCalendarRemind is
 * the entry point. insertSignReminder can also be called directly after the permission answer, and
 * on success it stamps the task manager's refresh time.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.common.utils.CommonUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The daily check-in reminder in the user's calendar: asking for the calendar permission (request
 * code 1201, answered through TaskController.onPermissionResult) and inserting the event.
 */
public class CalendarPermissionUtils {

    private static boolean hasPermission(Context context) {
        // Both are required, because the insert first queries the calendars and then writes to
        // them.
        return context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The reminder counts as enabled whenever both permissions are held; whether an event was ever
     * inserted is not checked.
     */
    public static boolean isRemindEnabled(Context context) {
        return hasPermission(context);
    }

    /**
     * Inserts the reminder at once when the permission is there (and reports whether it was),
     * else asks for the permission and returns false.
     */
    public static boolean requestCalendarRemind(Activity activity) {
        if (hasPermission(activity)) {
            return insertSignReminder(activity);
        }
        // The request is asynchronous, so false here means the answer is still pending, not that
        // it was refused.
        activity.requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1201);
        return false;
    }

    /**
     * A daily event at 20:00 from tomorrow on, with an alert, in the first calendar.
     */
    public static boolean insertSignReminder(Context context) {
        if (!hasPermission(context)) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        long calendarId;
        // Only the first calendar's id is used. A null cursor or an empty calendar list ends with
        // false, and try-with-resources closes the cursor on every path.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            calendarId = cursor.getLong(0);
        }
        // Example: called at 09:30, start becomes 20:00 on the next day, in the device's default
        // time zone.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, 1);
        start.set(Calendar.HOUR_OF_DAY, 20);
        start.set(Calendar.MINUTE, 0);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, context.getString(R.string.ji_sign_remind_title));
        event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
        // A recurring event takes a DURATION rather than an end time; PT10M is ten minutes,
        // repeated every day by the RRULE.
        event.put(CalendarContract.Events.DURATION, "PT10M");
        event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // The new event's id is the last segment of the returned uri; 0 minutes makes the alert
        // fire right at the start time.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        // Only reached after the event was inserted; the outcome of the reminder insert is not
        // checked.
        AdManager.getTaskManager().setRefreshTime(CommonUtils.currentTimeMillis());
        return true;
    }
}
