package unnamed;

/**
 * A TextClock inside a widget's RemoteViews.
 */
public class RemoteStyledTextView extends TextNode {

    public RemoteStyledTextView(WidgetRemoteViews views, int viewId) {
        super(views, viewId);
    }

    /**
     * The time zone the clock shows, by its id (such as "Asia/Shanghai"); null for the device's.
     */
    public void setTimeZone(String timeZoneId) {
        views.setString(viewId, "setTimeZone", timeZoneId);
    }
}
