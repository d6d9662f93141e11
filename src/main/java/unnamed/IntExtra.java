/*
 * Reads and writes the "bg_style" integer in a widget's extras; get returns def when the key is
 * absent.
 */
package unnamed;

/**
 * The background style index, "bg_style".
 */
public class IntExtra {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("bg_style", Integer.class, def);
    }

    public static void set(ExtraBundle extras, int value) {
        extras.put("bg_style", value);
    }
}
