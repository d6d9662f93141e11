package unnamed;

/**
 * The row count of grid widgets, "row_count" (2 when unset).
 */
public class RowExtra {

    public static int get(ExtraBundle extras) {
        return extras.get("row_count", Integer.class, 2);
    }
}
