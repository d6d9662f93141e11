package unnamed;

/**
 * The main tint colour of tiles, strips and cards, "main_color" (ARGB).
 */
public class MainColorSetting {

    /**
     * The stored colour, or alpha over rgb when none is.
     */
    public static int get(ExtraBundle extras, int rgb, int alpha) {
        return extras.get("main_color", Integer.class, alpha << 24 | (rgb & 0xFFFFFF));
    }

    /**
     * A colour with no alpha byte is stored opaque.
     */
    public static void set(ExtraBundle extras, int color) {
        extras.put("main_color", (color >>> 24) == 0 ? 0xFF000000 | color : color);
    }

    public static void set(ExtraBundle extras, int rgb, int alpha) {
        extras.put("main_color", alpha << 24 | (rgb & 0xFFFFFF));
    }
}
