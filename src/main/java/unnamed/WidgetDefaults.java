package unnamed;

/**
 * Defaults of the widget settings.
 */
public class WidgetDefaults {
    /** Corner radius in dp. */
    public static int CORNER_RADIUS = 16;
    /** The primary colour, ARGB. */
    public static int PRIMARY = 0xFF14A078;
    /** The background chosen by index when none is stored (PayBackgrounds). */
    public static int BACKGROUND_INDEX = 16;
}
