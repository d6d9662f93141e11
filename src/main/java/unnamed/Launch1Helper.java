package unnamed;

/**
 * The second launch target of a widget, "launch_1"; null when unset.
 */
public class Launch1Helper {

    public static String getLaunch1(ExtraBundle extras) {
        return extras.get("launch_1", String.class, null);
    }
}
