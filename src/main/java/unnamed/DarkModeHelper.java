package unnamed;

/**
 * Whether a widget uses its black (dark) layout, "dark_mode".
 */
public class DarkModeHelper {

    public static boolean isDarkMode(ExtraBundle extras, boolean def) {
        return extras.get("dark_mode", Boolean.class, def);
    }

    public static void setDarkMode(ExtraBundle extras, boolean dark) {
        extras.put("dark_mode", dark);
    }
}
