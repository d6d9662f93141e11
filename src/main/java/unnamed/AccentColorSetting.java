package unnamed;

/**
 * The accent (theme) colour setting, "accent_color", kept as ARGB.
 */
public class AccentColorSetting {

    public static int get(ExtraBundle extras, int rgb, int alpha) {
        return extras.get("accent_color", Integer.class, (alpha & 0xFF) << 24 | (rgb & 0xFFFFFF));
    }

    public static void set(ExtraBundle extras, int rgb, int alpha) {
        extras.put("accent_color", (alpha & 0xFF) << 24 | (rgb & 0xFFFFFF));
    }

    public static void set(ExtraBundle extras, int argb) {
        extras.put("accent_color", argb);
    }
}
