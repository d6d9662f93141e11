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

    /**
     * color made dark enough for white text over it: its HSV value is capped at 0.8.
     */
    public static int adjust(int color) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(hsv[2], 0.8f);
        return android.graphics.Color.HSVToColor(android.graphics.Color.alpha(color), hsv);
    }

    /**
     * The start colour of a fade into color: the same hue a little lighter.
     */
    public static int gradientColor(int color) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(1f, hsv[2] * 1.1f);
        return android.graphics.Color.HSVToColor(android.graphics.Color.alpha(color), hsv);
    }
}
