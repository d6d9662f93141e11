package unnamed;

/**
 * The first launch target of a widget, "launch_0"; null when unset.
 */
public class Launch0Helper {

    public static String getLaunch0(ExtraBundle extras) {
        return extras.get("launch_0", String.class, null);
    }
}
