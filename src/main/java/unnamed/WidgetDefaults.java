package unnamed;

/**
 * Defaults of the widget settings.
 */
public class WidgetDefaults {
    /** Corner radius in dp. */
    public static int CORNER_RADIUS = 16;
    /** Background image index of the payment quick-start widgets (PayBackgrounds). */
    public static int BACKGROUND_INDEX = 16;
}
