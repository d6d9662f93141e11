/*
 * Lists every widget class from AppWidgetCenter with a live preview in each row, and binds the
 * home-screen placement to the one the user taps. onCreate reads the placement id, the requested
 * size and the settings string from the launching intent. The adapter uses the size and settings
 * for every preview, and choose uses the placement id and settings again when binding. A tap does
 * nothing unless the intent carried a valid placement id.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import java.util.List;

import unnamed.BaseWidget;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;

/**
 * The widget chooser: lists the app's widgets with their previews at the placement's size;
 * choosing one binds the placement (_system_widget_id) to it, with the settings given in _extras.
 */
public class WidgetChooseActivity extends Activity {
    /**
     * Stays INVALID_APPWIDGET_ID when the extra is absent, which turns choose into a no-op.
     */
    private int systemWidgetId;
    /**
     * Adapter rows and click positions both index this list, so it must not change while the list
     * is shown.
     */
    private List<Class<? extends BaseWidget>> widgets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_choose);
        Intent intent = getIntent();
        systemWidgetId = intent.getIntExtra("_system_widget_id", AppWidgetManager.INVALID_APPWIDGET_ID);
        // 0 means absent; getView then falls back to the widget's own preview size.
        int needWidth = intent.getIntExtra("_need_width", 0);
        int needHeight = intent.getIntExtra("_need_height", 0);
        widgets = AppWidgetCenter.getWidgetClasses();
        ListView list = findViewById(R.id.widget_list);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return widgets.size();
            }

            @Override
            public Object getItem(int position) {
                return widgets.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is ignored, so every call inflates a new row and builds its preview
                // again.
                View item = getLayoutInflater().inflate(R.layout.item_widget_choose, parent, false);
                Class<? extends BaseWidget> type = widgets.get(position);
                // Each listed class must carry WidgetInfo, since its name, id and preview size are
                // read from it.
                WidgetInfo info = type.getAnnotation(WidgetInfo.class);
                ((TextView) item.findViewById(R.id.name_tv)).setText(info.widgetName());
                BaseWidget widget = AppWidgetCenter.newWidget(WidgetChooseActivity.this, type, systemWidgetId);
                widget.preview = true;
                // Widget id 3 gives prefs named "preview_3".
                widget.prefs = new unnamed.WidgetPrefs(WidgetChooseActivity.this, "preview_" + info.widgetId());
                // A positive request wins: _need_width 0 with previewWidth 200 gives 200.
                widget.needWidth = needWidth > 0 ? needWidth : info.previewWidth();
                widget.needHeight = needHeight > 0 ? needHeight : info.previewHeight();
                WidgetParams params = AppWidgetCenter.createParams(WidgetChooseActivity.this, widget,
                        new unnamed.ExtraBundle(getIntent().getStringExtra("_extras")));
                FrameLayout box = item.findViewById(R.id.preview_layout);
                // On the main thread the build runs on the render thread and this call blocks
                // until it is done; the box is sized to params.size in pixels.
                box.addView(UsageStatsUtils.callOffMainThread(() -> widget.createPreview(params)), new FrameLayout.LayoutParams(params.size.x, params.size.y));
                return item;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> choose(widgets.get(position)));
    }

    /**
     * Binds the placement to the widget type and closes the chooser.
     */
    public void choose(Class<? extends BaseWidget> type) {
        // Without a placement there is nothing to bind, so the chooser stays open.
        if (systemWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return;
        }
        int widgetId = type.getAnnotation(WidgetInfo.class).widgetId();
        // Passes the same _extras string the previews were built with.
        AppWidgetCenter.bind(this, systemWidgetId, widgetId, getIntent().getStringExtra("_extras"));
        setResult(RESULT_OK);
        finish();
    }
}
