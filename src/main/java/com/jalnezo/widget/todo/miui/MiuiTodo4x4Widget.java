/*
 * Shows the same to-do list in a 4x4 size. It keeps the parent's click handling, row building and
 * shared store, and changes only the preview image, the row count (8) and the root layout.
 */
package com.jalnezo.widget.todo.miui;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.yqritc.scalableimageview.ScalableImageView;
import com.yqritc.scalableimageview.ScalableType;

import unnamed.WidgetDesign;
import unnamed.MiuiLayoutFactory;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetParams;
import unnamed.WidgetLayout;
import unnamed.WidgetInfo;
import unnamed.WidgetProviderRef;

@WidgetInfo(widgetId = 89,
        widgetName = "待办清单 4x4", 
        widgetDescription = "", 
        previewWidth = 4, previewHeight = 4,
        searchId = 1089)
@WidgetProviderRef(MiuiTodo4x4WidgetProvider.class)
@WidgetDesign(MiuiLayoutFactory.class)
public class MiuiTodo4x4Widget extends MiuiTodo4x2Widget {

    public MiuiTodo4x4Widget(Context context, int widgetId) {
        super(context, widgetId);
    }

    @Override
    public View createPreview(WidgetParams params) {
        ScalableImageView view = new ScalableImageView(params.context);
        view.setScalableType(ScalableType.CENTER_TOP_CROP);
        view.setImageResource(R.drawable.appwidget_todo_miui_preview_image_4x4);
        return view;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        // Reads the parent's static store, so a 4x2 and a 4x4 widget with the same `serialId` show
        // the same items. Up to 8 rows are drawn here instead of 3.
        return buildViews(params, MiuiTodo4x2Widget.todoListStore.getAll(serialId), 8);
    }

    @Override
    public WidgetLayout createRootLayout() {
        WidgetRemoteViews layout = new WidgetRemoteViews(this,  R.layout.appwidget_todo_miui_4x4);
        return new WidgetLayout(layout);
    }
}
