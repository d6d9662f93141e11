package com.jalnezo.widget.todo.miui;

import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.yqritc.scalableimageview.ScalableImageView;
import com.yqritc.scalableimageview.ScalableType;

import unnamed.LayoutSpec;
import unnamed.MiuiLayoutFactory;
import unnamed.RemoteLayout;
import unnamed.WidgetContext;
import unnamed.WidgetLayout;
import unnamed.WidgetMeta;
import unnamed.WidgetProviderRef;
import unnamed.WidgetViews;

@WidgetMeta(widgetId = 89,
        widgetName = "待办清单 4x4", 
        widgetDescription = "", 
        previewWidth = 4, previewHeight = 4,
        searchId = 1089)
@WidgetProviderRef(MiuiTodo4x4WidgetProvider.class)
@LayoutSpec(MiuiLayoutFactory.class)
public class MiuiTodo4x4Widget extends MiuiTodo4x2Widget {

    public MiuiTodo4x4Widget(Context context, int widgetId) {
        super(context, widgetId);
    }

    @Override
    public View createPreview(WidgetContext context) {
        ScalableImageView view = new ScalableImageView(context.context);
        view.setScalableType(ScalableType.CENTER_TOP_CROP);
        view.setImageResource(R.drawable.appwidget_todo_miui_preview_image_4x4);
        return view;
    }

    @Override
    public WidgetViews createLayout(WidgetContext context) {
        // Reads the same shared store, so both sizes show the same items for a serialId. Up to
        // eight rows are shown.
        return buildViews(context, MiuiTodo4x2Widget.todoListStore.getAll(serialId), 8);
    }

    /**
     * buildViews fills whatever this returns, so the 4x4 layout must contain the same view ids as
     * the 4x2 one.
     */
    @Override
    public WidgetLayout createRootLayout() {
        RemoteLayout layout = new RemoteLayout(this,  R.layout.appwidget_todo_miui_4x4);
        return new WidgetLayout(layout);
    }
}
