package unnamed;

/**
 * The corner radius of a widget in dp, "corner_radius".
 */
public class CornerRadiusSetting {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("corner_radius", Integer.class, def);
    }
}
