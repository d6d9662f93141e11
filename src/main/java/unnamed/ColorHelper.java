package unnamed;

/**
 * Colour math.
 */
public class ColorHelper {

    /**
     * The colour as a tint: fully opaque, so the tinted view shows it as chosen.
     */
    public static int toTintColor(int color) {
        return 0xFF000000 | color;
    }

    /**
     * A stored RGB value as an opaque colour.
     */
    public static int fromInt(int rgb) {
        return 0xFF000000 | rgb;
    }
}
