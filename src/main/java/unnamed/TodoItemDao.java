package unnamed;

import androidx.room.Dao;

/**
 * The DAO of the todo_item table; no query of it is used.
 */
@Dao
public interface TodoItemDao {
}
