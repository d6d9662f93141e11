package unnamed;

/**
 * Defaults of the widget settings.
 */
public class WidgetDefaults {
    /** Corner radius in dp. */
    public static int CORNER_RADIUS = 16;
    /** Index of the default calendar background image. */
    public static int BG_INDEX = 0;
    /** The time zone of lunar date maths (China, GMT+8). */
    public static java.util.TimeZone TIME_ZONE = java.util.TimeZone.getTimeZone("GMT+08:00");
    /** Background image index of the payment quick-start widgets (PayBackgrounds). */
    public static int BACKGROUND_INDEX = 16;
    /** The primary colour, ARGB. */
    public static int PRIMARY = 0xFF14A078;
}
