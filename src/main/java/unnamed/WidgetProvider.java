package unnamed;

/**
 * Design class of the picture and music widgets.
 */
public final class WidgetProvider {
}
