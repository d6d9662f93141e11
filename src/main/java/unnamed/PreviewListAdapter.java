/*
 * Adapts a widget list factory for in-app list views. loadData pulls the items for the given
 * params, and each row is the factory's RemoteViews inflated into the parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows of a widget's list factory in a ListView or GridView inside the app.
 */
public class PreviewListAdapter<T> extends BaseAdapter {
    private final WidgetParams params;
    private final BaseListAdapter<T> factory;
    private List<T> items = new ArrayList<>();

    public PreviewListAdapter(WidgetParams params, BaseListAdapter<T> factory) {
        this.params = params;
        this.factory = factory;
    }

    /**
     * Loads the factory's items now.
     */
    public void loadData() {
        List<T> list = factory.getItems(params);
        // A null list is replaced by an empty one so that getCount never works on null.
        setItems(list == null ? new ArrayList<>() : list);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call applies a fresh RemoteViews, so each row inflates
        // a new view.
        return factory.getView(params, position, items.get(position)).apply(params.context, parent);
    }
}
