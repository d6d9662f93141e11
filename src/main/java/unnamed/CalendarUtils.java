/*
 * Wraps the calendar content provider with a permission check, a choice of events URI, observer
 * registration and a query for today's events. queryEvents reads the provider, so it needs
 * READ_CALENDAR, which hasPermission reports. The query turns each row into a CalendarEvent whose
 * time is an all-day label or an "HH:mm - HH:mm" span. A ContentObserver passed to
 * registerObserver keeps receiving changes until the same object is passed to unregisterObserver.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.example.raccoon.dialogwidget.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Access to the device's calendar provider: the permission, the events of today, and observers of
 * changes.
 */
public class CalendarUtils {

    public static boolean hasPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The events URI of a calendar data source: "mfr" (the device's own calendar) is the system
     * calendar provider; a source that is itself a content URI is used as it is.
     */
    public static Uri toUri(String source) {
        // Any other source, including null or "mfr", falls back to the system events table.
        if (source != null && source.startsWith("content://")) {
            return Uri.parse(source);
        }
        return CalendarContract.Events.CONTENT_URI;
    }

    /**
     * With notifyForDescendants true, changes to URIs below uri are reported as well.
     */
    public static void registerObserver(Context context, Uri uri, boolean notifyForDescendants, ContentObserver observer) {
        context.getContentResolver().registerContentObserver(uri, notifyForDescendants, observer);
    }

    public static void unregisterObserver(Context context, ContentObserver observer) {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * Today's events of the provider at uri, by start time.
     */
    public static ArrayList<CalendarEvent> queryEvents(Context context, Uri uri) {
        // Midnight today in the default time zone opens the query window.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // The clone keeps end a separate object; one day added gives the next midnight, so the
        // window runs from today 00:00 up to, but not including, tomorrow 00:00.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        String[] projection = {CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND, CalendarContract.Events.ALL_DAY};
        // Keeps non-deleted events that start before tomorrow and either end after today's
        // midnight or start today. The second branch catches rows whose DTEND is null, since a
        // comparison with NULL fails. An event from 23:00 yesterday to 01:00 today matches through
        // DTEND.
        String selection = CalendarContract.Events.DELETED + " = 0 AND " + CalendarContract.Events.DTSTART + " < ? AND ("
                + CalendarContract.Events.DTEND + " > ? OR " + CalendarContract.Events.DTSTART + " >= ?)";
        // Arguments follow the placeholder order: end for the DTSTART bound, then start for both
        // remaining bounds.
        String[] args = {String.valueOf(end.getTimeInMillis()), String.valueOf(start.getTimeInMillis()),
                String.valueOf(start.getTimeInMillis())};
        ArrayList<CalendarEvent> events = new ArrayList<>();
        // A single formatter in the device locale is reused for every row.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // try-with-resources closes the cursor; a null cursor is allowed there and the loop
        // condition skips it.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args,
                CalendarContract.Events.DTSTART + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                String title = cursor.getString(0);
                String time;
                // Column indexes follow the projection: 0 title, 1 DTSTART, 2 DTEND, 3 ALL_DAY.
                // Any non-zero ALL_DAY shows the all-day string instead of times.
                if (cursor.getInt(3) != 0) {
                    time = context.getString(R.string.calendar_all_day);
                } else {
                    // A null DTEND falls back to the start, so such an event reads like "09:00 -
                    // 09:00".
                    long dtEnd = cursor.isNull(2) ? cursor.getLong(1) : cursor.getLong(2);
                    time = format.format(new Date(cursor.getLong(1))) + " - " + format.format(new Date(dtEnd));
                }
                // A null title becomes an empty string, so events built here never carry a null
                // title.
                events.add(new CalendarEvent(title == null ? "" : title, time));
            }
        }
        return events;
    }

    /**
     * A date of the default time zone; month runs from 1 to 12.
     */
    public static Calendar createDate(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() wipes every field, milliseconds included, so the result is exact to the second.
        // month - 1 converts to Calendar's 0-based months; month 3 becomes Calendar.MARCH.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar;
    }
}
