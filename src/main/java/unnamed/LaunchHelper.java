package unnamed;

/**
 * The launch target of a widget, "launch": a link or an app's package name; null when unset.
 */
public class LaunchHelper {

    public static String getLaunch(ExtraBundle extras) {
        return extras.get("launch", String.class, null);
    }

    public static String getLaunch(WidgetParams params) {
        return getLaunch(params.extras);
    }
}
