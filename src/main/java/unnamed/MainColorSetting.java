package unnamed;

/**
 * The main (tint) colour of a widget: an RGB under "main_color" and its alpha under "main_color_alpha".
 */
public class MainColorSetting {

    public static int get(ExtraBundle extras, int rgb, int alpha) {
        return (extras.get("main_color_alpha", Integer.class, alpha) & 0xFF) << 24
                | (extras.get("main_color", Integer.class, rgb) & 0xFFFFFF);
    }
}
