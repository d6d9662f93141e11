package unnamed;

import java.util.List;

/**
 * Item factory of a widget's list or grid, returned by {@link BaseWidget#createAdapter(String)}.
 */
public abstract class BaseListAdapter<T> {
    public abstract List<T> getItems(WidgetParams params);

    public abstract WidgetRemoteViews getView(WidgetParams params, int position, Object item);

    public int getViewTypeCount() {
        return 1;
    }
}
