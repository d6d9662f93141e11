package unnamed;

/**
 * The quick-start spacing in dp, "quick_start_spacing": the icon margin of the grid, the top padding of the list.
 */
public class QuickStartSpacingSetting {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("quick_start_spacing", Integer.class, def);
    }
}
