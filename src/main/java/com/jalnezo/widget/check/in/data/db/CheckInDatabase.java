/*
 * Opens widget_check_in.db through SQLiteOpenHelper as a process-wide singleton and exposes its
 * two tables through the inner CheckInDao. check_in_item holds one row per uid; check_in_log holds
 * rows tied to an item only by the guid value, as there is no foreign key. Reads return fresh
 * lists or entities built from cursors; writes replace rows with the same uid. release closes the
 * helper, and the next getInstance makes a new one.
 */
package com.jalnezo.widget.check.in.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.widget.check.in.data.db.entities.CheckInItem;
import com.jalnezo.widget.check.in.data.db.entities.CheckInLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-in store (widget_check_in.db): the items and their yearly logs.
 */
public class CheckInDatabase extends SQLiteOpenHelper {
    /**
     * The single open helper; created lazily and cleared by release, both under the class lock.
     */
    private static CheckInDatabase instance;
    /**
     * An inner-class instance, so its queries call this helper's getReadableDatabase and
     * getWritableDatabase.
     */
    private final CheckInDao checkInDao = new CheckInDao();

    private CheckInDatabase(Context context) {
        // Schema version 1; onUpgrade does nothing, so raising this number alters no existing
        // tables.
        super(context, "widget_check_in.db", null, 1);
    }

    public static synchronized CheckInDatabase getInstance() {
        if (instance == null) {
            // Uses the application context, so the long-lived singleton holds no Activity.
            instance = new CheckInDatabase(UsageStatsUtils.getAppContext());
        }
        return instance;
    }

    /**
     * Closes the store; the next getInstance opens it again (as after an app restart).
     */
    public static synchronized void release() {
        if (instance != null) {
            // Closes the open database; any CheckInDao held from this instance is tied to the
            // closed helper.
            instance.close();
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid is the primary key, so a second row with the same uid can only enter through a
        // replace.
        db.execSQL("create table check_in_item (uid text primary key not null, title text, status integer not null default 0, "
                + "create_time integer not null default 0, finish_time integer not null default 0)");
        // guid is not unique, so one item can have several log rows, one per year in normal use.
        db.execSQL("create table check_in_log (uid text primary key not null, guid text not null, year integer not null, log text not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public CheckInDao checkInDao() {
        return checkInDao;
    }

    public class CheckInDao {

        public List<CheckInItem> getAllItems() {
            List<CheckInItem> list = new ArrayList<>();
            // Oldest created first; rows with equal create_time come in no set order.
            try (Cursor c = getReadableDatabase().rawQuery("select uid, title, status, create_time, finish_time from check_in_item order by create_time", null)) {
                while (c.moveToNext()) {
                    list.add(readItem(c));
                }
            }
            return list;
        }

        public CheckInItem getItem(String uid) {
            // The uid is bound as a parameter; with no matching row, moveToFirst is false and null
            // is returned.
            try (Cursor c = getReadableDatabase().rawQuery("select uid, title, status, create_time, finish_time from check_in_item where uid = ?", new String[]{uid})) {
                return c.moveToFirst() ? readItem(c) : null;
            }
        }

        /**
         * Reads by column index, so it relies on both selects listing uid, title, status,
         * create_time and finish_time in that order.
         */
        private CheckInItem readItem(Cursor c) {
            CheckInItem item = new CheckInItem();
            item.uid = c.getString(0);
            item.title = c.getString(1);
            item.status = c.getInt(2);
            item.createTime = c.getLong(3);
            item.finishTime = c.getLong(4);
            return item;
        }

        public List<CheckInLog> getLogs(String guid) {
            List<CheckInLog> list = new ArrayList<>();
            // Ascending by year; an unknown guid yields an empty list.
            try (Cursor c = getReadableDatabase().rawQuery("select uid, guid, year, log from check_in_log where guid = ? order by year", new String[]{guid})) {
                while (c.moveToNext()) {
                    CheckInLog log = new CheckInLog();
                    log.uid = c.getString(0);
                    log.guid = c.getString(1);
                    log.year = c.getInt(2);
                    log.log = c.getString(3);
                    list.add(log);
                }
            }
            return list;
        }

        public void insertItems(List<CheckInItem> items) {
            for (CheckInItem item : items) {
                ContentValues values = new ContentValues();
                values.put("uid", item.uid);
                values.put("title", item.title);
                values.put("status", item.status);
                values.put("create_time", item.createTime);
                values.put("finish_time", item.finishTime);
                // CONFLICT_REPLACE deletes any row with the same uid and inserts this one, so
                // every column is overwritten. Each row is its own statement with no shared
                // transaction, so a failure midway keeps the rows already written.
                getWritableDatabase().insertWithOnConflict("check_in_item", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }

        /**
         * Inserts the logs, replacing those with the same uid.
         */
        public void insertLogs(List<CheckInLog> logs) {
            for (CheckInLog log : logs) {
                ContentValues values = new ContentValues();
                values.put("uid", log.uid);
                values.put("guid", log.guid);
                values.put("year", log.year);
                values.put("log", log.log);
                // Same replace rule as insertItems, keyed on the log's uid.
                getWritableDatabase().insertWithOnConflict("check_in_log", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }

        public void clearItems() {
            // Deletes every item row but leaves check_in_log untouched.
            getWritableDatabase().delete("check_in_item", null, null);
        }

        public void clearLogs() {
            // Deletes every log row but leaves check_in_item untouched.
            getWritableDatabase().delete("check_in_log", null, null);
        }
    }
}
