package unnamed;

/**
 * A ListView, GridView or StackView inside a widget's RemoteViews.
 */
public class RemoteList extends ViewNode {

    public RemoteList(WidgetRemoteViews views, int viewId) {
        super(views, viewId);
    }

    /**
     * Shows emptyView instead of the list while the list has no rows.
     */
    public void setEmptyView(ViewNode emptyView) {
        views.setEmptyView(viewId, emptyView.viewId);
    }

    public void setScrollPosition(int position) {
        views.setScrollPosition(viewId, position);
    }
}
