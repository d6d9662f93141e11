/*
 * Implements the database's schema handling for Room at schema version 2. On a fresh file it
 * creates both tables plus Room's master table, which holds the identity hash. On open it stores
 * the connection and starts invalidation tracking. After migrations it checks each table's columns
 * and indices against the expected definitions. The two DAO getters create their implementations
 * lazily, once per database object.
 */
package com.jalnezo.widget.todo.db;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.InvalidationTracker;
import androidx.room.migration.Migration;
import unnamed.QuadrantTodoDao;
import unnamed.QuadrantTodoDao_Impl;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;
import unnamed.TodoItemDao;
import unnamed.TodoItemDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetTodoDatabase_Impl extends WidgetTodoDatabase {
  // Volatile so that the double-checked locking in the DAO getters sees a fully built DAO without
  // taking the lock.
  private volatile TodoItemDao _todoItemDao;

  private volatile QuadrantTodoDao _quadrantTodoDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // This schema has no full-text shadow tables and no views, so both maps stay empty and only
    // the two named tables are observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "todo_item","quadrant_todo");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version. `RoomOpenHelper` compares it with the stored version to decide
    // whether to create, migrate or just open the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `todo_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serial_id` TEXT, `title` TEXT, `status` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER NOT NULL, `calendar_time` INTEGER NOT NULL, `finish_time` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_todo_item_id` ON `todo_item` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quadrant_todo` (`id` TEXT NOT NULL, `widget_serial_id` TEXT NOT NULL, `title` TEXT NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER NOT NULL DEFAULT 0, `update_time` INTEGER NOT NULL DEFAULT 0, `quadrant` INTEGER NOT NULL DEFAULT 0, `list_sort` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_quadrant_todo_id` ON `quadrant_todo` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash in the single row with id 42. On later opens `RoomOpenHelper`
        // compares this row with the first hash argument passed below to detect a schema that
        // changed without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c64ce154c329aa7ab2cfe8cd9615809')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: both tables are dropped, then each registered callback
        // is told about it.
        _db.execSQL("DROP TABLE IF EXISTS `todo_item`");
        _db.execSQL("DROP TABLE IF EXISTS `quadrant_todo`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker is set up before user callbacks
        // run, so callbacks that query or observe find both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text sync triggers before migration SQL runs. This schema declares
        // no full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected description of each table and compares it with what `TableInfo.read`
        // finds in the file. Column arguments are name, type, not-null flag, primary-key position
        // (1 for `id`, 0 otherwise) and default value. The first mismatch returns a failed result
        // with the expected and found text, and opening the database then fails.
        final HashMap<String, TableInfo.Column> _columnsTodoItem = new HashMap<String, TableInfo.Column>(7);
        _columnsTodoItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTodoItem.put("serial_id", new TableInfo.Column("serial_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTodoItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTodoItem.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTodoItem.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTodoItem.put("calendar_time", new TableInfo.Column("calendar_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTodoItem.put("finish_time", new TableInfo.Column("finish_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTodoItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTodoItem = new HashSet<TableInfo.Index>(1);
        _indicesTodoItem.add(new TableInfo.Index("index_todo_item_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoTodoItem = new TableInfo("todo_item", _columnsTodoItem, _foreignKeysTodoItem, _indicesTodoItem);
        final TableInfo _existingTodoItem = TableInfo.read(_db, "todo_item");
        if (!_infoTodoItem.equals(_existingTodoItem)) {
          return new RoomOpenHelper.ValidationResult(false, "todo_item(com.jalnezo.widget.todo.db.entities.ToDoItem).\n"
                  + " Expected:\n" + _infoTodoItem + "\n"
                  + " Found:\n" + _existingTodoItem);
        }
        // Every `quadrant_todo` column is not-null, so a migration that creates any of them as
        // nullable would fail this comparison.
        final HashMap<String, TableInfo.Column> _columnsQuadrantTodo = new HashMap<String, TableInfo.Column>(8);
        _columnsQuadrantTodo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuadrantTodo.put("widget_serial_id", new TableInfo.Column("widget_serial_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuadrantTodo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuadrantTodo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuadrantTodo.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuadrantTodo.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuadrantTodo.put("quadrant", new TableInfo.Column("quadrant", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsQuadrantTodo.put("list_sort", new TableInfo.Column("list_sort", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuadrantTodo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuadrantTodo = new HashSet<TableInfo.Index>(1);
        _indicesQuadrantTodo.add(new TableInfo.Index("index_quadrant_todo_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoQuadrantTodo = new TableInfo("quadrant_todo", _columnsQuadrantTodo, _foreignKeysQuadrantTodo, _indicesQuadrantTodo);
        final TableInfo _existingQuadrantTodo = TableInfo.read(_db, "quadrant_todo");
        if (!_infoQuadrantTodo.equals(_existingQuadrantTodo)) {
          return new RoomOpenHelper.ValidationResult(false, "quadrant_todo(com.jalnezo.widget.todo.db.entities.QuadrantTodoEntity).\n"
                  + " Expected:\n" + _infoQuadrantTodo + "\n"
                  + " Found:\n" + _existingQuadrantTodo);
        }
        // Both tables matched their expected shape, so the open can proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9c64ce154c329aa7ab2cfe8cd9615809", "53291b2f3a366ba8b2a950c7a5f35714");
    // The helper is built by the configured factory, under the configured database name, with the
    // callback above driving create, migrate and validate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist; version 1 to 2 is covered only by the hand-written migration added
    // in the builder.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Both DAOs are listed with empty lists, meaning neither needs a type converter supplied at
    // build time.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TodoItemDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(QuadrantTodoDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public QuadrantTodoDao quadrantTodoDao() {
    // Fast path without locking; the re-check inside the synchronized block stops two threads from
    // each creating a DAO.
    if (_quadrantTodoDao != null) {
      return _quadrantTodoDao;
    } else {
      synchronized(this) {
        if(_quadrantTodoDao == null) {
          _quadrantTodoDao = new QuadrantTodoDao_Impl(this);
        }
        return _quadrantTodoDao;
      }
    }
  }

  @Override
  public TodoItemDao todoItemDao() {
    if (_todoItemDao != null) {
      return _todoItemDao;
    } else {
      synchronized(this) {
        if(_todoItemDao == null) {
          _todoItemDao = new TodoItemDao_Impl(this);
        }
        return _todoItemDao;
      }
    }
  }
}
