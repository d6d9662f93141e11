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

    /**
     * The colour as a tint: fully opaque, so the tinted view shows it as chosen.
     */
    public static int toTintColor(int color) {
        return 0xFF000000 | color;
    }

    /**
     * A colour that reads well against a picture of the given grey level (0 to 255): dark on
     * light pictures, white on dark ones.
     */
    public static int greyToColor(int grey) {
        return grey >= 128 ? 0xFF212121 : 0xFFFFFFFF;
    }
}
