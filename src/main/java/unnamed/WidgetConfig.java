package unnamed;

/**
 * Design class of the web-page and standard music widgets.
 */
public final class WidgetConfig {
}
