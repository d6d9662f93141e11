package unnamed;

import android.appwidget.AppWidgetManager;

/**
 * A ListView, GridView or StackView inside a widget's RemoteViews, fed by the widget's adapter
 * (see {@link WidgetRemoteViews#setRemoteAdapter(int, String)}).
 */
public class RemoteList extends ViewNode {

    public RemoteList(WidgetRemoteViews views, int viewId) {
        super(views, viewId);
    }

    public void setEmptyView(ViewNode emptyView) {
        views.setEmptyView(viewId, emptyView.viewId);
    }

    public void setScrollPosition(int position) {
        views.setScrollPosition(viewId, position);
    }

    /**
     * Routes taps on the rows' views (their click intents) to the widget's onItemClick.
     */
    public void setItemClickTemplate() {
        android.content.Intent template = new android.content.Intent();
        template.putExtra(com.jalnezo.comm.widget.sdk.AppWidgetCenter.EXTRA_LIST_ID, viewId);
        views.setPendingIntentTemplate(viewId, com.jalnezo.comm.widget.sdk.AppWidgetCenter.clickIntent(views.widget, template));
    }

    /**
     * Asks the home screen to load the list's items again.
     */
    public void notifyDataChanged() {
        if (!views.widget.isPreview()) {
            AppWidgetManager.getInstance(views.appContext).notifyAppWidgetViewDataChanged(views.appWidgetId, viewId);
        }
    }
}
