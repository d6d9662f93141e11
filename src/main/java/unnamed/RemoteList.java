package unnamed;

/**
 * A ListView, GridView or StackView inside a widget's RemoteViews.
 */
public class RemoteList extends ViewNode {

    public RemoteList(WidgetRemoteViews views, int viewId) {
        super(views, viewId);
    }
}
