package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a widget's list inside the app: the rows its item factory builds, applied as views.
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
     * Reads the factory's items now.
     */
    public void loadData() {
        setItems(factory.getItems(params));
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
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
