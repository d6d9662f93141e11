package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One to-do of the quadrant widget (table quadrant_todo). status 0 is open and 1 done; sortTime
 * orders the items of a quadrant (see {@link TodoComparators}).
 */
@Entity(tableName = "quadrant_todo", indices = {@Index(value = "id", unique = true)})
public class TodoItem {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public String id = "";

    /** The placement the item belongs to (its system widget id, as text). */
    @NonNull
    @ColumnInfo(name = "widget_serial_id")
    public String widgetSerialId = "";

    @NonNull
    @ColumnInfo(name = "title")
    public String content = "";

    @ColumnInfo(name = "status", defaultValue = "0")
    public int status;

    @ColumnInfo(name = "create_time", defaultValue = "0")
    public long createTime;

    @ColumnInfo(name = "update_time", defaultValue = "0")
    public long updateTime;

    /** 0 to 3. */
    @ColumnInfo(name = "quadrant", defaultValue = "0")
    public int quadrant;

    @ColumnInfo(name = "list_sort", defaultValue = "0")
    public long sortTime;
}
