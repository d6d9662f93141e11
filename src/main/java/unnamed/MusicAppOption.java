package unnamed;

/**
 * The music app a music widget follows, "launch_app_package_name"; null when none is chosen.
 */
public class MusicAppOption {

    public static String getPackageName(ExtraBundle extras) {
        return extras.get("launch_app_package_name", String.class, null);
    }
}
