package unnamed;

/**
 * Defaults of the widget settings.
 */
public class WidgetDefaults {
    /** Corner radius in dp. */
    public static int CORNER_RADIUS = 16;
}
