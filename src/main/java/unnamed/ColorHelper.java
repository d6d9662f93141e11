package unnamed;

/**
 * Colour arithmetic.
 */
public class ColorHelper {

    /**
     * color with its alpha byte replaced by alpha (0 to 255).
     */
    public static int withAlpha(int color, int alpha) {
        return (alpha & 0xFF) << 24 | (color & 0xFFFFFF);
    }
}
