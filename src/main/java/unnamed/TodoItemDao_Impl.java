package unnamed;

import androidx.room.RoomDatabase;

/**
 * Implementation of {@link TodoItemDao}, written in the style Room generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TodoItemDao_Impl implements TodoItemDao {
  private final RoomDatabase __db;

  public TodoItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
