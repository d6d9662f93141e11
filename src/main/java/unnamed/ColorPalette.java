package unnamed;

/**
 * The app's colour preset for tiles: a custom colour once one is chosen.
 */
public class ColorPalette {
    public static int customColor;
    public static String colorName;

    public static boolean isCustom() {
        return colorName != null;
    }
}
