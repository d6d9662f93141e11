package unnamed;

/**
 * The main (primary) colour setting of strips, tiles and cards, "main_color", kept as ARGB.
 */
public class MainColorSetting {

    public static int get(ExtraBundle extras, int rgb, int alpha) {
        return extras.get("main_color", Integer.class, (alpha & 0xFF) << 24 | (rgb & 0xFFFFFF));
    }

    public static void set(ExtraBundle extras, int rgb, int alpha) {
        extras.put("main_color", (alpha & 0xFF) << 24 | (rgb & 0xFFFFFF));
    }
}
