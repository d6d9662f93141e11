package unnamed;

/**
 * Design (settings) class of a widget, named by its @WidgetDesign.
 */
public final class CardStyle {
}
