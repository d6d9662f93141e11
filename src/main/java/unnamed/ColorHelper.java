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
