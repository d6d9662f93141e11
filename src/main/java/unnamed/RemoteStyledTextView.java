/*
 * Wraps one view id of a widget's RemoteViews and adds a time-zone setter to the text node.
 */
package unnamed;

/**
 * A TextClock inside a widget's RemoteViews.
 */
public class RemoteStyledTextView extends TextNode {

    public RemoteStyledTextView(WidgetRemoteViews views, int viewId) {
        super(views, viewId);
    }

    public void setTimeZone(String timeZoneId) {
        views.setString(viewId, "setTimeZone", timeZoneId);
    }
}
