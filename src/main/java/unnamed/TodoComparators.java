package unnamed;

import java.util.Comparator;

/**
 * Orders of the quadrant widget's to-dos.
 */
public class TodoComparators {

    /**
     * Open items before done ones; within each, by sortTime ascending (a reopened item's negative
     * time puts it first, a done item's time orders by finishing), then by creation.
     */
    public static final Comparator<TodoItem> DEFAULT_ORDER = (a, b) -> {
        if (a.status != b.status) {
            return Integer.compare(a.status, b.status);
        }
        if (a.sortTime != b.sortTime) {
            return Long.compare(a.sortTime, b.sortTime);
        }
        return Long.compare(a.createTime, b.createTime);
    };
}
