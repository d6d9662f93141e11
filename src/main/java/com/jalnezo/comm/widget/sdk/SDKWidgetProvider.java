package com.jalnezo.comm.widget.sdk;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseWidget;

/**
 * The provider every placed widget goes through. A subclass annotated with @WidgetRef places that
 * one widget; this class itself places the default widget, whose tap opens the chooser.
 */
public class SDKWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppWidgetCenter.ACTION_CLICK.equals(intent.getAction())) {
            AppWidgetCenter.onClick(context, intent);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            AppWidgetCenter.update(context, id, getClass());
            BaseWidget widget = AppWidgetCenter.getWidget(context, id);
            widget.onUpdateIfNeeded(widget.getExtras());
            // The host's update is the widget's resume: it picks up what changed meanwhile (a
            // permission granted, a connection to renew).
            widget.onResume();
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        AppWidgetCenter.update(context, appWidgetId, getClass());
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            AppWidgetCenter.delete(context, id);
        }
    }
}
