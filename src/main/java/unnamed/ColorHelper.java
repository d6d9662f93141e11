package unnamed;

/**
 * Colour math.
 */
public class ColorHelper {

    /**
     * The colour with its alpha byte replaced.
     */
    public static int withAlpha(int color, int alpha) {
        return (alpha & 0xFF) << 24 | (color & 0xFFFFFF);
    }
}
