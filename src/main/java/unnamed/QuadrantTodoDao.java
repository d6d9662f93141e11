/*
 * Declares Room access to the quadrant_todo table: one placement's to-dos in one quadrant, a
 * single to-do by id, single-item insert, update and delete, and deletion of every row of one
 * placement.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * The quadrant widget's to-dos, per placement and quadrant.
 */
@Dao
public interface QuadrantTodoDao {

    /**
     * Returns an empty list when the placement has no to-dos in that quadrant.
     */
    @Query("select * from quadrant_todo where widget_serial_id = :appWidgetId and quadrant = :quadrant")
    List<TodoItem> getByQuadrant(int appWidgetId, int quadrant);

    @Query("select * from quadrant_todo where id = :id")
    TodoItem getById(String id);

    @Insert
    void insert(TodoItem item);

    @Update
    void update(TodoItem item);

    @Delete
    void delete(TodoItem item);

    @Query("delete from quadrant_todo where widget_serial_id = :appWidgetId")
    void deleteByWidget(int appWidgetId);
}
