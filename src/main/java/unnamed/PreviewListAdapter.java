package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a widget's list inside the app: the rows its list adapter builds, applied as views.
 */
public class PreviewListAdapter<T> extends BaseAdapter {
    private final WidgetParams params;
    @SuppressWarnings("rawtypes")
    private final BaseListAdapter factory;
    private List<?> items = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public PreviewListAdapter(WidgetParams params, BaseListAdapter factory) {
        this.params = params;
        this.factory = factory;
    }

    /**
     * Loads the items from the widget's adapter.
     */
    public void loadData() {
        List<?> list = factory.getItems(params);
        setItems(list);
    }

    public void setItems(List<?> list) {
        items = list == null ? new ArrayList<>() : list;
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
        return factory.getView(params, position, items.get(position)).apply(params.context, parent);
    }
}
