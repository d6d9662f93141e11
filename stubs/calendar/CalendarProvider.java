// Stand-in for the device's calendar provider (CalendarContract, authority com.android.calendar),
// which the host supplies on a phone: an in-memory events table that the ContentResolver can fill,
// query, change and empty, telling observers of the events URI about every change. Tests and the
// start command register it with Robolectric.setupContentProvider.
package calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;

public class CalendarProvider extends ContentProvider {
    private static final int EVENTS = 1;
    private static final int EVENT_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CalendarContract.AUTHORITY, "events", EVENTS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events/#", EVENT_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The null database name keeps the events table in memory only, so every event is lost
        // when the process ends, while the device's calendar provider keeps its events on storage.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
                        + " title TEXT, description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER,"
                        + " allDay INTEGER NOT NULL DEFAULT 0, eventTimezone TEXT, deleted INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Selection where = where(uri, selection, selectionArgs);
        return helper.getReadableDatabase().query("events", projection, where.selection, where.args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == EVENT_ID ? "vnd.android.cursor.item/event" : "vnd.android.cursor.dir/event";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != EVENTS) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        // Values are stored as given, while the device's provider refuses an event that lacks
        // required columns such as calendar_id or dtstart.
        long id = helper.getWritableDatabase().insertOrThrow("events", null, values);
        changed();
        return ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Selection where = where(uri, selection, selectionArgs);
        int count = helper.getWritableDatabase().delete("events", where.selection, where.args);
        changed();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Selection where = where(uri, selection, selectionArgs);
        int count = helper.getWritableDatabase().update("events", values, where.selection, where.args);
        changed();
        return count;
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(CalendarContract.Events.CONTENT_URI, null);
    }

    private static Selection where(Uri uri, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case EVENTS:
                return new Selection(selection, selectionArgs);
            case EVENT_ID: {
                String id = "_id = " + ContentUris.parseId(uri);
                return new Selection(selection == null ? id : id + " AND (" + selection + ")", selectionArgs);
            }
            // Only events and events/<id> are served here, while the device's provider also serves
            // calendars, instances, reminders and attendees.
            default:
                throw new IllegalArgumentException("unknown uri " + uri);
        }
    }

    private static class Selection {
        final String selection;
        final String[] args;

        Selection(String selection, String[] args) {
            this.selection = selection;
            this.args = args;
        }
    }
}
