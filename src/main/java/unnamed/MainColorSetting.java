package unnamed;

/**
 * The main (primary tint) colour of a widget, stored as ARGB under "main_color".
 */
public class MainColorSetting {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("main_color", Integer.class, def);
    }
}
