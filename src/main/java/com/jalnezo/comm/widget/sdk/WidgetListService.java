/*
 * Supplies the rows of a placement's list or grid views to the home screen. Each intent from
 * AppWidgetCenter.adapterIntent becomes a Factory holding the placement id and an adapter name; on
 * every onDataSetChanged the factory takes the placement's widget from AppWidgetCenter.getWidget,
 * asks it for the adapter by that name, builds render parameters with createParams and loads the
 * items. getCount and getViewAt then read the items and adapter saved by that last load.
 */
package com.jalnezo.comm.widget.sdk;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseWidget;
import unnamed.WidgetParams;

/**
 * Feeds a widget's list or grid from the adapter its widget creates under the bound name.
 */
public class WidgetListService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The placement id and adapter name come from the extras set by adapterIntent; a missing
        // id becomes INVALID_APPWIDGET_ID.
        return new Factory(getApplicationContext(),
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID),
                intent.getStringExtra("_adapter"));
    }

    static class Factory implements RemoteViewsFactory {
        private final Context context;
        private final int appWidgetId;
        private final String adapterName;
        /**
         * Starts empty, so getCount reports 0 until the first onDataSetChanged.
         */
        private List<?> items = new ArrayList<>();
        private BaseListAdapter<?> adapter;
        private WidgetParams params;

        Factory(Context context, int appWidgetId, String adapterName) {
            this.context = context;
            this.appWidgetId = appWidgetId;
            this.adapterName = adapterName;
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
            // The adapter is created anew on each reload, so a rebound placement lists its new
            // widget's rows.
            BaseWidget widget = AppWidgetCenter.getWidget(context, appWidgetId);
            adapter = widget.createAdapter(adapterName);
            params = AppWidgetCenter.createParams(context, widget, widget.getExtras());
            List<?> list = adapter == null ? null : adapter.getItems(params);
            // A missing adapter or a null item list become an empty list, so getCount is 0 and
            // getViewAt, which calls the adapter, is never reached.
            items = list == null ? new ArrayList<>() : list;
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            return adapter.getView(params, position, items.get(position));
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null leaves the host's default loading view in use.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            // One view type is reported while no adapter exists.
            return adapter == null ? 1 : adapter.getViewTypeCount();
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions and not stable, so the host cannot keep rows matched across
            // reloads.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
