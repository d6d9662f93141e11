/*
 * Tests the app box widget in its grid and list forms against three fake installed apps. The grid
 * tests place widget 65 with a comma-separated package setting, render it on a worker thread and
 * gather the title views to check which apps appear and in what order; a tap on a cell must launch
 * that app. The list test builds the row factory through WidgetListService as a home screen would,
 * loads it on a worker, inspects a row, and replays a row click through AppWidgetCenter.onClick.
 */
package com.jalnezo.widget.app.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.WidgetListService;
import com.example.raccoon.dialogwidget.InstalledApps;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

public class AppBoxTest extends WidgetTestSupport {

    @Before
    public void installApps() throws Exception {
        // Three apps, each with a label and an icon colour; the settings below choose subsets in
        // an order different from this one.
        InstalledApps.install(app, "org.example.notes", "便签", 0xFFFFC107);
        InstalledApps.install(app, "org.example.maps", "地图", 0xFF4CAF50);
        InstalledApps.install(app, "org.example.music", "音乐", 0xFFE91E63);
    }

    /** Runs on a worker thread, as the home screen's updates do: icons wait for Glide there. */
    private static void onWorker(Runnable task) throws InterruptedException {
        Thread thread = new Thread(task);
        thread.start();
        thread.join();
    }

    @Test
    public void gridBoxShowsTheChosenAppsInTheirOrderAndLaunchesOne() throws Exception {
        // Music comes before notes, the reverse of install order, so the asserted order shows the
        // titles follow the setting.
        int id = place(65, "{\"app_box_packages\":\"org.example.music,org.example.notes\",\"app_box_show_title\":true}");
        // The update runs off the main thread and is joined, then idle lets what it posted reach
        // the host's view.
        onWorker(() -> AppWidgetCenter.update(app, id));
        idle();
        View content = find(view(id), R.id.content);
        java.util.List<String> titles = new java.util.ArrayList<>();
        collect(content, titles);
        assertEquals(java.util.Arrays.asList("音乐", "便签"), titles);
        // tap clicks the first view found with cell_parent_layout, which is the first cell, music.
        Intent started = tap(id, R.id.cell_parent_layout);
        assertEquals("org.example.music", started.getComponent().getPackageName());
    }

    @Test
    public void gridBoxWithoutChosenAppsShowsNone() throws Exception {
        // With no package setting the placement's content holds no app titles.
        int id = place(65, "{}");
        java.util.List<String> titles = new java.util.ArrayList<>();
        collect(find(view(id), R.id.content), titles);
        assertEquals(0, titles.size());
    }

    /**
     * Depth-first walk that adds the text of each app_title_tv in layout order and does not
     * descend below a title view.
     */
    private static void collect(View v, java.util.List<String> titles) {
        if (v.getId() == R.id.app_title_tv) {
            titles.add(((TextView) v).getText().toString());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), titles);
            }
        }
    }

    @Test
    public void listBoxRowsAreTheFilteredAppsAndARowTapLaunchesIt() throws Exception {
        int id = place(52, "{\"app_box_packages\":\"org.example.maps,org.example.notes\",\"app_box_show_title\":true}");
        // The adapter intent names the list by its view id and the adapter by "appbox", the same
        // pair the click intent below carries.
        Intent adapter = AppWidgetCenter.adapterIntent(AppWidgetCenter.getWidget(app, id), R.id.app_box_grid_view, "appbox");
        WidgetListService service = Robolectric.buildService(WidgetListService.class).create().get();
        android.widget.RemoteViewsService.RemoteViewsFactory rows = service.onGetViewFactory(adapter);
        // Loading the rows waits for icons, so it runs on a worker like the grid update.
        onWorker(rows::onDataSetChanged);
        assertEquals(2, rows.getCount());
        // Index 1 is the second chosen package, notes, showing rows keep the setting's order.
        View row = rows.getViewAt(1).apply(app, null);
        assertEquals("便签", ((TextView) row.findViewById(R.id.app_title_tv)).getText().toString());

        // The fill-in intent a row click delivers: widget id, the list's id, the tapped view
        // inside the row, and the row's package under "pkg".
        Intent click = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetCenter.EXTRA_LIST_ID, R.id.app_box_grid_view)
                .putExtra(AppWidgetCenter.EXTRA_VIEW_ID, R.id.parent_layout).putExtra("pkg", "org.example.notes");
        AppWidgetCenter.onClick(app, click);
        assertEquals("org.example.notes", org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }
}
