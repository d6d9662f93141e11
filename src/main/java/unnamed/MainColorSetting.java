package unnamed;

/**
 * The main (primary tint) colour of strips, tiles and cards, stored as ARGB under "main_color".
 */
public class MainColorSetting {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("main_color", Integer.class, def);
    }

    public static int get(ExtraBundle extras, int rgb, int alpha) {
        return get(extras, (alpha & 0xFF) << 24 | (rgb & 0xFFFFFF));
    }

    public static void set(ExtraBundle extras, int rgb, int alpha) {
        extras.put("main_color", (alpha & 0xFF) << 24 | (rgb & 0xFFFFFF));
    }

    /**
     * A colour with no alpha byte is stored opaque.
     */
    public static void set(ExtraBundle extras, int color) {
        extras.put("main_color", (color >>> 24) == 0 ? 0xFF000000 | color : color);
    }

    /**
     * Sets the colour only where the placement has none of its own.
     */
    public static void setDefault(ExtraBundle extras, int color) {
        if (!extras.contains("main_color")) {
            set(extras, color);
        }
    }
}
