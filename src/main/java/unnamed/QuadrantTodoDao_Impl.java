package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link QuadrantTodoDao}, written in the style Room generates (the build runs
 * no annotation processor).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuadrantTodoDao_Impl implements QuadrantTodoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TodoItem> __insertionAdapterOfTodoItem;

  private final EntityDeletionOrUpdateAdapter<TodoItem> __deletionAdapterOfTodoItem;

  private final EntityDeletionOrUpdateAdapter<TodoItem> __updateAdapterOfTodoItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByWidget;

  public QuadrantTodoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTodoItem = new EntityInsertionAdapter<TodoItem>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 8 follow this column list, which bindAll fills in the same order; OR
        // ABORT makes a constraint conflict fail the statement instead of replacing the row.
        return "INSERT OR ABORT INTO `quadrant_todo` (`id`,`widget_serial_id`,`title`,`status`,`create_time`,`update_time`,`quadrant`,`list_sort`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TodoItem entity) {
        bindAll(statement, entity);
      }
    };
    this.__deletionAdapterOfTodoItem = new EntityDeletionOrUpdateAdapter<TodoItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `quadrant_todo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TodoItem entity) {
        statement.bindString(1, entity.id);
      }
    };
    this.__updateAdapterOfTodoItem = new EntityDeletionOrUpdateAdapter<TodoItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `quadrant_todo` SET `id` = ?,`widget_serial_id` = ?,`title` = ?,`status` = ?,`create_time` = ?,`update_time` = ?,`quadrant` = ?,`list_sort` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TodoItem entity) {
        bindAll(statement, entity);
        // Placeholder 9 is the WHERE id, so the row is matched by the id it already has, while
        // bindAll's first slot sets id to that same value.
        statement.bindString(9, entity.id);
      }
    };
    this.__preparedStmtOfDeleteByWidget = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from quadrant_todo where widget_serial_id = ?";
      }
    };
  }

  // Fills placeholders 1 to 8 in the column order of the insert and update SQL: content goes to
  // the title column and sortTime to list_sort, mirroring readItem.
  private static void bindAll(SupportSQLiteStatement statement, TodoItem entity) {
    statement.bindString(1, entity.id);
    statement.bindString(2, entity.widgetSerialId);
    statement.bindString(3, entity.content);
    statement.bindLong(4, entity.status);
    statement.bindLong(5, entity.createTime);
    statement.bindLong(6, entity.updateTime);
    statement.bindLong(7, entity.quadrant);
    statement.bindLong(8, entity.sortTime);
  }

  @Override
  public void insert(final TodoItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTodoItem.insert(item);
      // Marking success before endTransaction commits the insert; if the insert throws,
      // endTransaction runs without the mark and the transaction is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TodoItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTodoItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TodoItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTodoItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByWidget(final int appWidgetId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally so that it is returned for reuse even
    // when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByWidget.acquire();
    _stmt.bindLong(1, appWidgetId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByWidget.release(_stmt);
    }
  }

  @Override
  public List<TodoItem> getByQuadrant(final int appWidgetId, final int quadrant) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from quadrant_todo where widget_serial_id = ? and quadrant = ?", 2);
    _statement.bindLong(1, appWidgetId);
    _statement.bindLong(2, quadrant);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sizing the list to the cursor's row count avoids regrowth while every row is read in
      // order.
      final List<TodoItem> _result = new ArrayList<TodoItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readItem(_cursor));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally returns both even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TodoItem getById(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from quadrant_todo where id = ?", 1);
    // A null id is bound as SQL NULL; since id = NULL is never true in SQL, the query then finds
    // no row and the method returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first matching row is read; no match gives null.
      return _cursor.moveToFirst() ? readItem(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up each column index by name on every call and throws when a column is missing, so the
  // mapping does not depend on the column order of select *.
  private static TodoItem readItem(Cursor _cursor) {
    final TodoItem _item = new TodoItem();
    _item.id = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    _item.widgetSerialId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "widget_serial_id"));
    _item.content = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title"));
    _item.status = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "status"));
    _item.createTime = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "create_time"));
    _item.updateTime = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "update_time"));
    _item.quadrant = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "quadrant"));
    _item.sortTime = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "list_sort"));
    return _item;
  }
}
