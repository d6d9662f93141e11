package unnamed;

/**
 * The text (font) colour setting: an RGB under "font_color" and its alpha under "font_alpha".
 */
public class ColorSettings {

    /**
     * The stored text colour, or the theme's text colour of the render.
     */
    public static int getTextColor(WidgetParams params) {
        int rgb = params.extras.get("font_color", Integer.class, params.textColor);
        return getAlpha(params.extras, 255) << 24 | (rgb & 0xFFFFFF);
    }

    public static int getColor(ExtraBundle extras, int rgb, int alpha) {
        return getAlpha(extras, alpha) << 24 | (extras.get("font_color", Integer.class, rgb) & 0xFFFFFF);
    }

    public static int getColor(ExtraBundle extras, int def) {
        Integer rgb = extras.get("font_color", Integer.class, null);
        return rgb == null ? def : 0xFF000000 | rgb;
    }

    public static void setColor(ExtraBundle extras, int rgb) {
        extras.put("font_color", rgb & 0xFFFFFF);
    }

    public static int getAlpha(ExtraBundle extras, int def) {
        return extras.get("font_alpha", Integer.class, def) & 0xFF;
    }
}
