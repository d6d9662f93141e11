/*
 * Keeps each widget placement's targets and their logged steps in two SQLite tables, one instance
 * per process. getInstance opens the helper lazily and release closes it. The two DAOs are inner
 * classes, so every query goes through the shared helper's readable or writable database. Rows map
 * to the entity classes by column position, which must match each select's column list. Targets
 * and logs are linked only by target_id, with no foreign key, so removing a target's logs is done
 * by hand.
 */
package com.jalnezo.widget.target.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.widget.target.db.entities.TargetItem;
import com.jalnezo.widget.target.db.entities.TargetLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The target widget's store (widget_target.db): the targets of each placement and their logs.
 */
public class TargetWidgetDatabase extends SQLiteOpenHelper {
    /**
     * Shared by all callers; guarded by the class lock in getInstance and release.
     */
    private static TargetWidgetDatabase instance;
    private final TargetItemDao targetItemDao = new TargetItemDao();
    private final TargetLogDao targetLogDao = new TargetLogDao();

    private TargetWidgetDatabase(Context context) {
        super(context, "widget_target.db", null, 1);
    }

    /**
     * The synchronized method makes concurrent first calls build one helper, not two. The helper
     * is built from UsageStatsUtils.getAppContext, so that context must be ready before the first
     * call.
     */
    public static synchronized TargetWidgetDatabase getInstance() {
        if (instance == null) {
            instance = new TargetWidgetDatabase(UsageStatsUtils.getAppContext());
        }
        return instance;
    }

    /**
     * Closes the store; the next getInstance opens it again (as after an app restart).
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    /**
     * Runs only when the file has no tables yet. Each id column autoincrements, and the count and
     * time columns default to 0, so a row inserted without them still satisfies not null.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table target_item (id integer primary key autoincrement, app_widget_id integer not null, "
                + "title text, unit text, encourage text, target_num integer not null default 0, "
                + "current_num integer not null default 0, create_time integer not null default 0)");
        db.execSQL("create table target_log (id integer primary key autoincrement, target_id integer not null, "
                + "app_widget_id integer not null, num integer not null default 0, remark text, create_time integer not null default 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public TargetItemDao targetItemDao() {
        return targetItemDao;
    }

    public TargetLogDao targetLogDao() {
        return targetLogDao;
    }

    public class TargetItemDao {

        /**
         * Rows come sorted by create_time, with ties broken by id, so targets made in the same
         * instant keep their insert order. The cursor closes even if mapping throws, and no match
         * gives an empty list.
         */
        public List<TargetItem> getByWidgetId(int appWidgetId) {
            List<TargetItem> list = new ArrayList<>();
            try (Cursor c = getReadableDatabase().rawQuery("select id, app_widget_id, title, unit, encourage, target_num, current_num, create_time "
                    + "from target_item where app_widget_id = ? order by create_time, id", new String[]{String.valueOf(appWidgetId)})) {
                while (c.moveToNext()) {
                    TargetItem item = new TargetItem();
                    item.id = c.getLong(0);
                    item.appWidgetId = c.getInt(1);
                    item.title = c.getString(2);
                    item.unit = c.getString(3);
                    item.encourage = c.getString(4);
                    item.targetNum = c.getInt(5);
                    item.currentNum = c.getInt(6);
                    item.createTime = c.getLong(7);
                    list.add(item);
                }
            }
            return list;
        }

        /**
         * The placement's targets as they are now.
         */
        public List<TargetItem> observeByWidgetId(int appWidgetId) {
            return getByWidgetId(appWidgetId);
        }

        /**
         * Inserts a new target (id 0) or updates a saved one; gives its id.
         */
        public long save(TargetItem item) {
            ContentValues values = new ContentValues();
            values.put("app_widget_id", item.appWidgetId);
            values.put("title", item.title);
            values.put("unit", item.unit);
            values.put("encourage", item.encourage);
            values.put("target_num", item.targetNum);
            values.put("current_num", item.currentNum);
            values.put("create_time", item.createTime);
            // id 0 means unsaved, so the row is inserted. SQLiteDatabase.insert gives -1 on error,
            // and that -1 is then stored and returned. Any other id updates the matching row, and
            // an id with no row changes nothing.
            if (item.id == 0) {
                item.id = getWritableDatabase().insert("target_item", null, values);
            } else {
                getWritableDatabase().update("target_item", values, "id = ?", new String[]{String.valueOf(item.id)});
            }
            return item.id;
        }

        public void delete(TargetItem item) {
            // Logs go first, so if the second delete fails the target remains without logs rather
            // than logs remaining without a target. The two deletes run as separate statements.
            getWritableDatabase().delete("target_log", "target_id = ?", new String[]{String.valueOf(item.id)});
            getWritableDatabase().delete("target_item", "id = ?", new String[]{String.valueOf(item.id)});
        }
    }

    public class TargetLogDao {

        public List<TargetLog> getByTargetId(long targetId) {
            List<TargetLog> list = new ArrayList<>();
            try (Cursor c = getReadableDatabase().rawQuery("select id, target_id, app_widget_id, num, remark, create_time "
                    + "from target_log where target_id = ? order by create_time, id", new String[]{String.valueOf(targetId)})) {
                while (c.moveToNext()) {
                    TargetLog log = new TargetLog();
                    log.id = c.getLong(0);
                    log.targetId = c.getLong(1);
                    log.appWidgetId = c.getInt(2);
                    log.num = c.getInt(3);
                    log.remark = c.getString(4);
                    log.createTime = c.getLong(5);
                    list.add(log);
                }
            }
            return list;
        }

        /**
         * The number of logs kept for the placement.
         */
        public int observeLogsByWidgetId(int appWidgetId) {
            // count(*) always yields one row. The moveToFirst guard still returns 0 when there is
            // no row.
            try (Cursor c = getReadableDatabase().rawQuery("select count(*) from target_log where app_widget_id = ?",
                    new String[]{String.valueOf(appWidgetId)})) {
                return c.moveToFirst() ? c.getInt(0) : 0;
            }
        }

        /**
         * Only the log row is written, and current_num on the target is left as it was. The new
         * row id, or -1 on error, goes back into log.id.
         */
        public void insert(TargetLog log) {
            ContentValues values = new ContentValues();
            values.put("target_id", log.targetId);
            values.put("app_widget_id", log.appWidgetId);
            values.put("num", log.num);
            values.put("remark", log.remark);
            values.put("create_time", log.createTime);
            log.id = getWritableDatabase().insert("target_log", null, values);
        }

        /**
         * Removes every log of the target but leaves the target row and its current_num untouched.
         */
        public void deleteByTargetId(long targetId) {
            getWritableDatabase().delete("target_log", "target_id = ?", new String[]{String.valueOf(targetId)});
        }
    }
}
