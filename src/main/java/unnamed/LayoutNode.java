package unnamed;

/**
 * A ViewGroup inside a widget's RemoteViews, the root parent_layout included.
 */
public class LayoutNode extends ViewNode {

    public LayoutNode(WidgetRemoteViews views, int viewId) {
        super(views, viewId);
    }

    public void setGravity(int gravity) {
        views.setInt(viewId, "setGravity", gravity);
    }

    /**
     * Takes the content-gravity setting of the root layout (51 = LEFT|TOP by default).
     */
    public void setCornerRadius(float radius) {
        setGravity((int) radius);
    }

    /**
     * Takes the content-gravity setting of the root layout as well (51 = LEFT|TOP by default).
     */
    @Override
    public void setAlpha(int gravity) {
        setGravity(gravity);
    }
}
