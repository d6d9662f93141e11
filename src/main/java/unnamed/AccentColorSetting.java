package unnamed;

/**
 * The accent colour of a widget: an RGB under "accent_color" and its alpha under "accent_color_alpha".
 */
public class AccentColorSetting {

    public static int get(ExtraBundle extras, int rgb, int alpha) {
        return (extras.get("accent_color_alpha", Integer.class, alpha) & 0xFF) << 24
                | (extras.get("accent_color", Integer.class, rgb) & 0xFFFFFF);
    }
}
