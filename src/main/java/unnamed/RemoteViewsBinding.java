package unnamed;

/**
 * Base of the bindings over one layout's RemoteViews: each names the views of its layout.
 */
public abstract class RemoteViewsBinding {
    public abstract WidgetRemoteViews getViews();
}
