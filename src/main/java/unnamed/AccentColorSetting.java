package unnamed;

/**
 * The accent (mark) colour setting, "accent_color", stored as ARGB.
 */
public class AccentColorSetting {

    public static int get(ExtraBundle extras, int rgb, int alpha) {
        Integer color = extras.get("accent_color", Integer.class, null);
        return color == null ? alpha << 24 | (rgb & 0xFFFFFF) : color;
    }

    /**
     * The theme colour of a render: the stored accent colour, else the params' theme colour.
     */
    public static int getThemeColor(WidgetParams params) {
        return get(params.extras, params.themeColor, 255);
    }

    public static void set(ExtraBundle extras, int rgb, int alpha) {
        set(extras, alpha << 24 | (rgb & 0xFFFFFF));
    }

    public static void set(ExtraBundle extras, int argb) {
        extras.put("accent_color", argb);
    }
}
