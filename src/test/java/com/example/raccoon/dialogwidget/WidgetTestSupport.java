package com.example.raccoon.dialogwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Places widgets the way a launcher does and reads what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WidgetTestSupport {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));

    /** The host's clock shows the real date and time, as a phone's does (Robolectric's starts in 1970). */
    @org.junit.Before
    public void realClock() {
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** A new placement through the app's provider, bound to widgetId with the given settings. */
    protected int place(int widgetId, String extras) {
        int id = home.createWidget(SDKWidgetProvider.class, R.layout.widget_config_default_view);
        AppWidgetCenter.bind(app, id, widgetId, extras);
        idle();
        return id;
    }

    /** Gives a placement new size options and tells its provider, as a home screen's resize does. */
    protected static void resize(Application app, Class<?> provider, int appWidgetId, int widthDp, int heightDp) {
        android.os.Bundle options = new android.os.Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widthDp);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, heightDp);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(appWidgetId, options);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setClass(app, provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
        idle();
    }

    /**
     * The home screen's scheduled update of a placement, handed to its provider alone, as a home
     * screen does (Robolectric's broadcast would reach every provider whose filter matches).
     */
    protected static void update(Application app, Class<?> provider, int appWidgetId) {
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getBroadcastReceiver().getClass() == provider) {
                receiver.getBroadcastReceiver().onReceive(receiver.getContext(), update);
            }
        }
        idle();
    }

    protected View view(int appWidgetId) {
        return home.getViewFor(appWidgetId);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Requests to the app's servers answer on the main thread: wait for them (10 s at most).
        okhttp3.Dispatcher network = unnamed.ApiClient.client.dispatcher();
        for (int i = 0; i < 500 && network.runningCallsCount() + network.queuedCallsCount() > 0; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected View find(View root, int id) {
        return root.getId() == id ? root : root.findViewById(id);
    }

    protected String text(int appWidgetId, int id) {
        return ((TextView) find(view(appWidgetId), id)).getText().toString();
    }

    /** Taps a view of the placement and returns the activity the app started, if any. */
    protected Intent tap(int appWidgetId, int id) {
        find(view(appWidgetId), id).performClick();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
