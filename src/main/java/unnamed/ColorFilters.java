/*
 * Reads and stores one integer in a widget's extra bundle; get hands def to the bundle as its
 * fallback.
 */
package unnamed;

/**
 * The background colour setting, "bg_color".
 */
public class ColorFilters {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("bg_color", Integer.class, def);
    }

    public static void set(ExtraBundle extras, int color) {
        extras.put("bg_color", color);
    }
}
