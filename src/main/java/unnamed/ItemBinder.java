package unnamed;

/**
 * Holds the node of one included item of a layout.
 */
public class ItemBinder {
    public final WidgetRemoteViews views;
    public LayoutNode item;

    public ItemBinder(WidgetRemoteViews views) {
        this.views = views;
    }
}
