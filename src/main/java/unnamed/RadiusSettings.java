package unnamed;

/**
 * The app-box icon corner radius in dp, "app_icon_radius".
 */
public class RadiusSettings {

    public static int readRadius(ExtraBundle extras, int def) {
        return extras.get("app_icon_radius", Integer.class, def);
    }
}
