package unnamed;

/**
 * The content gravity of a widget's root layout, "android_square_gravity" (a Gravity value).
 */
public class GravityOption {

    public static int get(ExtraBundle extras, int def) {
        return extras.get("android_square_gravity", Integer.class, def);
    }

    /**
     * The gravity a preview starts from; the preview puts it under the key itself, and readers
     * pass their own default, so nothing is kept here.
     */
    public static void setDefault(int gravity) {
    }
}
