package unnamed;

/**
 * The main text size setting, "font_size".
 */
public class TextSizeSettings {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("font_size", Integer.class, def);
    }
}
