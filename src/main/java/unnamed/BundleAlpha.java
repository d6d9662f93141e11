/*
 * Reads and stores one integer in a widget's extra bundle; get hands def to the bundle as its
 * fallback.
 */
package unnamed;

/**
 * The background alpha setting, "bg_alpha" (0 to 255).
 */
public class BundleAlpha {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("bg_alpha", Integer.class, def);
    }

    public static void set(ExtraBundle extras, int alpha) {
        extras.put("bg_alpha", alpha);
    }
}
