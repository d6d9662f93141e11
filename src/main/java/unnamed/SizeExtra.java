package unnamed;

/**
 * The quick-start size setting, "quick_start_size": the cell text size in sp of the grid, the icon padding in dp of the list.
 */
public class SizeExtra {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("quick_start_size", Integer.class, def);
    }
}
