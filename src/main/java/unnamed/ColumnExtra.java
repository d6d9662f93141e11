package unnamed;

/**
 * The column count of grid and list widgets, "column_count" (3 when unset).
 */
public class ColumnExtra {

    public static int get(ExtraBundle extras) {
        return extras.get("column_count", Integer.class, 3);
    }
}
