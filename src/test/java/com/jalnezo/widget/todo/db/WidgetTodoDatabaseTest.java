package com.jalnezo.widget.todo.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.raccoon.dialogwidget.WidgetTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.TodoItem;

public class WidgetTodoDatabaseTest extends WidgetTestSupport {

    @Before
    @After
    public void closeDatabase() {
        if (WidgetTodoDatabase.instance != null) {
            WidgetTodoDatabase.instance.close();
            WidgetTodoDatabase.instance = null;
        }
    }

    /**
     * Each item gets serial id "7" and quadrant 2, matching the getByQuadrant(7, 2) lookups below.
     */
    private static TodoItem item(String id, String title) {
        TodoItem item = new TodoItem();
        item.id = id;
        item.widgetSerialId = "7";
        item.content = title;
        item.quadrant = 2;
        return item;
    }

    @Test
    public void itemsSurviveAnAppRestart() {
        WidgetTodoDatabase.getInstance().quadrantTodoDao().insert(item("a", "交房租"));
        closeDatabase();
        assertEquals("交房租", WidgetTodoDatabase.getInstance().quadrantTodoDao().getByQuadrant(7, 2).get(0).content);
        // deleteByWidget(7) removes the item saved under that serial, leaving the lookup empty.
        WidgetTodoDatabase.getInstance().quadrantTodoDao().deleteByWidget(7);
        assertEquals(0, WidgetTodoDatabase.getInstance().quadrantTodoDao().getByQuadrant(7, 2).size());
    }

    @Test
    public void versionOneIsMigratedKeepingItsRows() {
        // Writes a version-1 database file by hand before the singleton opens it; the file is
        // closed so getInstance can open and migrate it.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("widget_todo.db"), null);
        v1.execSQL("CREATE TABLE IF NOT EXISTS `todo_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serial_id` TEXT, `title` TEXT, `status` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER NOT NULL, `calendar_time` INTEGER NOT NULL, `finish_time` INTEGER NOT NULL DEFAULT 0)");
        v1.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_todo_item_id` ON `todo_item` (`id`)");
        v1.execSQL("INSERT INTO todo_item (serial_id, title, create_time, calendar_time) VALUES ('s', '旧待办', 1, 1)");
        v1.setVersion(1);
        v1.close();

        WidgetTodoDatabase db = WidgetTodoDatabase.getInstance();
        db.quadrantTodoDao().insert(item("b", "新待办"));
        assertEquals("新待办", db.quadrantTodoDao().getById("b").content);
        try (Cursor c = db.query("select title from todo_item", null)) {
            c.moveToFirst();
            assertEquals("旧待办", c.getString(0));
        }
        // The migrated file reports version 2.
        assertEquals(2, db.getOpenHelper().getReadableDatabase().getVersion());
    }
}
