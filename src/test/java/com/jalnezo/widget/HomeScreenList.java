package com.jalnezo.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseWidget;
import unnamed.WidgetParams;

/**
 * Fills a placed widget's list the way the home screen does: the rows its adapter builds, applied
 * as collection items, so their click intents go through the list's template.
 */
public class HomeScreenList {

    public static ListView fill(ListView list, BaseWidget widget, String adapterName) {
        BaseListAdapter<?> adapter = widget.createAdapter(adapterName);
        WidgetParams params = AppWidgetCenter.createParams(widget.context, widget, widget.getExtras());
        List<?> items = adapter.getItems(params);
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return items.size(); }
            public Object getItem(int position) { return items.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews row = adapter.getView(params, position, items.get(position));
                // what the home screen's RemoteViewsAdapter marks its rows with
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                return row.apply(widget.context, parent);
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 900);
        return list;
    }
}
