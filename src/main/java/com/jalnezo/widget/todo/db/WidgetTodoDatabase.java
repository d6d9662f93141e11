package com.jalnezo.widget.todo.db;

import androidx.room.RoomDatabase;

import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

import androidx.room.migration.Migration;
import unnamed.QuadrantTodoDao;
import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;
import unnamed.TodoItemDao;

public abstract class WidgetTodoDatabase extends RoomDatabase {

    public abstract TodoItemDao todoItemDao();
    public abstract QuadrantTodoDao quadrantTodoDao();

    /**
     * Set by `getInstance` on its first call and reused afterwards; the builder call happens under
     * the class lock, so concurrent first calls create only one database.
     */
    public static WidgetTodoDatabase instance;

    /**
     * Empties both tables in one transaction, as Room's generated implementations do.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `todo_item`");
            db.execSQL("DELETE FROM `quadrant_todo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, so the full checkpoint writes the deletions from
            // the write-ahead log into the main file. VACUUM cannot run inside a transaction, so
            // it is skipped when one is still open on this connection.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    public synchronized static WidgetTodoDatabase getInstance() {
        if (instance == null) {
            // `fallbackToDestructiveMigration` means that any version change without a registered
            // migration path drops and recreates the tables, losing their rows.
            instance = Room
                    .databaseBuilder(
                            UsageStatsUtils.getApplication().getApplicationContext(),
                            WidgetTodoDatabase.class,
                            "widget_todo.db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .addMigrations(migration1To2)
                    .build();
        }
        return instance;
    }

    /**
     * The table and index created here must match what the generated schema check expects for
     * `quadrant_todo`, including the `index_quadrant_todo_id` index. Otherwise, validation fails
     * when the upgraded database is opened.
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
             database.execSQL("create table if not exists quadrant_todo(" +
                     "id text not null primary key, " +
                     "widget_serial_id text not null, " +
                     "title text not null, " +
                     "status integer not null default 0, " +
                     "create_time integer not null default 0, " +
                     "update_time integer not null default 0, " +
                     "quadrant integer not null default 0, " +
                     "list_sort integer not null default 0" +
                     ");");
             database.execSQL("create unique index if not exists index_quadrant_todo_id on quadrant_todo(id);");
        }
    };
}
