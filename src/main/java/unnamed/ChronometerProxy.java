package unnamed;

/**
 * A Chronometer inside a widget's RemoteViews.
 */
public class ChronometerProxy extends TextNode {

    public ChronometerProxy(WidgetRemoteViews views, int viewId) {
        super(views, viewId);
    }

    /**
     * base is in SystemClock.elapsedRealtime() time; a started chronometer counts up from it.
     */
    public void setChronometer(long base, String format, boolean started) {
        views.setChronometer(viewId, base, format, started);
    }
}
