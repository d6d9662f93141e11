package unnamed;

/**
 * A ProgressBar inside a widget's RemoteViews.
 */
public class ProgressRef extends ViewNode {

    public ProgressRef(WidgetRemoteViews views, int viewId) {
        super(views, viewId);
    }

    public void setProgress(int progress) {
        views.setProgressBar(viewId, 100, progress, false);
    }
}
