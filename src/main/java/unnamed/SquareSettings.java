package unnamed;

/**
 * Whether the square (shape) frame is shown, "android_square".
 */
public class SquareSettings {

    public static boolean get(ExtraBundle extras, boolean def) {
        return extras.get("android_square", Boolean.class, def);
    }
}
