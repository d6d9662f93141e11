package unnamed;

/**
 * Design (settings) class of one widget, named by its @WidgetDesign.
 */
public final class CreativeWidget102Design {
}
