/*
 * Base for widget tests that need HTTP content. Before each test, a fresh ContentServer serves
 * files from a new temp directory plus routes put by the test, and ApiConfig.baseUrl points the
 * app at it; after each test it is stopped. Helpers read list rows through WidgetListService, tap
 * a row by replaying its fill-in intent through AppWidgetCenter.onClick, and run a scheduled
 * update through SDKWidgetProvider.
 */
package com.jalnezo.widget.news;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;
import com.jalnezo.comm.widget.sdk.WidgetListService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.ContentServer;
import unnamed.ApiConfig;

/**
 * Widgets fed by the content server stand-in, started here on a free port; list rows are read
 * through the app's list service and tapped with their fill-in intents, as a launcher does.
 */
public abstract class ServerWidgetTest extends WidgetTestSupport {
    protected ContentServer server;
    /** The server's data directory: files there are served at their path. */
    protected File data;

    @Before
    public void startServer() throws Exception {
        // A new temp directory for each test keeps files written by one test out of the next.
        data = Files.createTempDirectory("content").toFile();
        server = new ContentServer(0, data);
        // Set in @Before, so every widget placed during the test fetches from this server.
        ApiConfig.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the adapter intent for the widget's list and asks a created WidgetListService for its
     * factory. It calls onDataSetChanged before reading, because a RemoteViewsFactory loads its
     * data there. Returns the rows in order, or an empty list when the count is zero.
     */
    protected List<RemoteViews> rows(int appWidgetId, int listId, String adapterName) {
        Intent adapter = AppWidgetCenter.adapterIntent(AppWidgetCenter.getWidget(app, appWidgetId), listId, adapterName);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.buildService(WidgetListService.class).create().get().onGetViewFactory(adapter);
        factory.onDataSetChanged();
        List<RemoteViews> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            rows.add(factory.getViewAt(i));
        }
        return rows;
    }

    protected String text(RemoteViews row, int viewId) {
        // Inflates the row into a fresh view tree on each call; viewId must name a TextView.
        return ((TextView) row.apply(app, null).findViewById(viewId)).getText().toString();
    }

    /** Taps viewId of a list row: its fill-in intent goes to the list's click template. */
    protected Intent tapRow(int appWidgetId, int listId, RemoteViews row, int viewId) throws Exception {
        Intent fillIn = null;
        // Reads the private mActions list of RemoteViews by reflection. If several
        // SetOnClickResponse actions target viewId, the last one wins. If none does, fillIn stays
        // null and the Intent copy below throws a NullPointerException.
        Field actions = RemoteViews.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        for (Object action : (List<?>) actions.get(row)) {
            if (action.getClass().getSimpleName().equals("SetOnClickResponse") && field(action, "mViewId").equals(viewId)) {
                fillIn = (Intent) field(field(action, "mResponse"), "mFillIntent");
            }
        }
        // The click carries the widget id and the list id so that onClick can route it back to the
        // right list and row handler.
        Intent click = new Intent(fillIn).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .putExtra(AppWidgetCenter.EXTRA_LIST_ID, listId);
        AppWidgetCenter.onClick(app, click);
        idle();
        // Returns the next started activity, or null when the click started none.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Walks up the class hierarchy because the field may be declared in a superclass; throws only
     * after the chain ends past Object.
     */
    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    protected void scheduledUpdate(int appWidgetId) {
        // Calls onUpdate directly, as a periodic update from the system would, then idles so
        // posted work finishes before the asserts.
        new SDKWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{appWidgetId});
        idle();
    }
}
