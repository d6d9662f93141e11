package unnamed;

/**
 * The content gravity of a widget's root layout, "android_square_gravity" (a Gravity value).
 */
public class GravityOption {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("android_square_gravity", Integer.class, def);
    }
}
