package unnamed;

/**
 * Whether app-box icons are cut to circles, "app_icon_circle".
 */
public class CircleSettings {

    public static boolean readCircle(ExtraBundle extras, boolean def) {
        return extras.get("app_icon_circle", Boolean.class, def);
    }
}
