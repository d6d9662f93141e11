package com.jalnezo.comm.widget.global.utils;

import android.content.Context;

import com.jalnezo.comm.widget.global.app.BaseApp;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * App-wide helpers of the widgets.
 */
public class UsageStatsUtils {
    private static final AtomicInteger requestCode = new AtomicInteger((int) (System.currentTimeMillis() & 0xFFFF));

    public static Context getAppContext() {
        return BaseApp.instance;
    }

    public static Context getContext() {
        return BaseApp.instance;
    }

    public static BaseApp getApplication() {
        return BaseApp.instance;
    }

    /**
     * A key made of bytes: their Base64 (URL-safe, unpadded) text.
     */
    public static String encodeBytes(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    }

    /**
     * The size in pixels the home screen gives the placement; 0x0 when it gives none.
     */
    public static android.graphics.Point getWidgetSize(int appWidgetId) {
        Context context = getAppContext();
        android.os.Bundle options = android.appwidget.AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
        float density = context.getResources().getDisplayMetrics().density;
        int w = options == null ? 0 : options.getInt(android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int h = options == null ? 0 : options.getInt(android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        return new android.graphics.Point(Math.round(w * density), Math.round(h * density));
    }

    /**
     * The size in pixels of the widget's cells.
     */
    public static android.graphics.Point getDefaultWidgetSize(unnamed.BaseWidget widget, Context context) {
        return com.jalnezo.comm.widget.sdk.AppWidgetCenter.createParams(context, widget, widget.getExtras()).size;
    }

    /**
     * The number of days checked in ('1') in a check-in log.
     */
    public static long countCheckIns(String log) {
        long count = 0;
        for (int i = 0; log != null && i < log.length(); i++) {
            if (log.charAt(i) == '1') {
                count++;
            }
        }
        return count;
    }

    /**
     * A request code no PendingIntent of this run has had yet.
     */
    public static int nextRequestCode() {
        return requestCode.incrementAndGet();
    }
}
