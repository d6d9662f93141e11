/*
 * Checks quick-start widgets. A grid fills its cells from a comma list of packages and named
 * actions, and a list falls back to default rows. List taps arrive as hand-built click intents
 * carrying the row's JSON in data. A multifunction card shows the Wi-Fi and Bluetooth states, and
 * its tiles open settings screens. names and collectCells walk the drawn view tree depth first, so
 * cells come out in layout order.
 */
package com.jalnezo.widget.quick.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.InstalledApps;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.WidgetListService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuickStartTest extends WidgetTestSupport {

    /**
     * Depth first: a name TextView is collected and not descended into; any other group is
     * searched child by child.
     */
    private static void names(View v, List<String> out) {
        if (v.getId() == R.id.quick_start_item_name_tv) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                names(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void gridShowsChosenActionsAndAppsAndACellTapStartsItsOwn() throws Exception {
        InstalledApps.install(app, "org.example.notes", "便签", 0xFFFFC107);
        // Three entries for a 2×1 grid: the installed package and the camera action fill both
        // cells, and the third entry does not appear.
        int id = place(66, "{\"quick_start_items\":\"org.example.notes,camera,nothing\",\"column_count\":2,\"row_count\":1}");
        List<String> shown = new ArrayList<>();
        names(view(id), shown);
        assertEquals(Arrays.asList("便签", "相机"), shown);
        // The first cell's tap starts the installed app by package.
        assertEquals("org.example.notes", tap(id, R.id.cell_parent_layout).getComponent().getPackageName());
        ViewGroup cells = (ViewGroup) find(view(id), R.id.content);
        List<View> taps = new ArrayList<>();
        collectCells(cells, taps);
        // Both cells share one id, so the second cell is clicked directly on the inflated view,
        // and idle lets that click start its activity.
        taps.get(1).performClick();
        idle();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * Same walk as names, but it collects the cell views themselves so each one can be clicked.
     */
    private static void collectCells(View v, List<View> out) {
        if (v.getId() == R.id.cell_parent_layout) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectCells(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void listRowsFallBackToTheDefaultsAndARowTapLaunchesIt() {
        // Without quick_start_items the list shows four default rows, with the dial action second.
        int id = place(10, "{\"column_count\":4}");
        Intent adapter = AppWidgetCenter.adapterIntent(AppWidgetCenter.getWidget(app, id), R.id.quick_list, "quick_start");
        android.widget.RemoteViewsService.RemoteViewsFactory rows =
                Robolectric.buildService(WidgetListService.class).create().get().onGetViewFactory(adapter);
        rows.onDataSetChanged();
        assertEquals(4, rows.getCount());
        View row = rows.getViewAt(1).apply(app, null);
        assertEquals("拨号", ((TextView) row.findViewById(R.id.quick_start_item_name_tv)).getText().toString());

        // Built by hand with the widget id, the list id, the clicked view and the row's JSON,
        // whose target is an intent URI for ACTION_DIAL.
        Intent click = new Intent().putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetCenter.EXTRA_LIST_ID, R.id.quick_list)
                .putExtra(AppWidgetCenter.EXTRA_VIEW_ID, R.id.quick_item_layout)
                .putExtra("data", "{\"id\":\"dial\",\"name\":\"拨号\",\"target\":\"intent:#Intent;action=android.intent.action.DIAL;end\"}");
        AppWidgetCenter.onClick(app, click);
        assertEquals(Intent.ACTION_DIAL, org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void anAppThatIsGoneSaysItCannotBeOpened() {
        // A target package that is not installed starts nothing, and a toast says it cannot be
        // opened.
        Intent click = new Intent().putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, place(10, "{}"))
                .putExtra(AppWidgetCenter.EXTRA_LIST_ID, R.id.quick_list)
                .putExtra(AppWidgetCenter.EXTRA_VIEW_ID, R.id.quick_item_layout)
                .putExtra("data", "{\"id\":\"org.gone\",\"name\":\"x\",\"target\":\"org.gone\"}");
        AppWidgetCenter.onClick(app, click);
        assertNull(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals("无法打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multifunctionShowsStatesAndEachTileOpensItsSettings() {
        ((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setWifiEnabled(false);
        int id = place(96, "{}");
        assertEquals("WLAN 已关闭", text(id, R.id.wifi_title_tv));
        assertEquals("蓝牙已关闭", text(id, R.id.bluetooth_title_tv));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, tap(id, R.id.wifi_click_layout).getAction());
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, tap(id, R.id.bluetooth_click_layout).getAction());
        assertEquals(Settings.ACTION_NETWORK_OPERATOR_SETTINGS, tap(id, R.id.net_click_layout).getAction());
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, tap(id, R.id.brightness_click_layout).getAction());

        ((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setWifiEnabled(true);
        // After both are switched on, an explicit update and idle redraw the titles with the on
        // state.
        android.bluetooth.BluetoothAdapter.getDefaultAdapter().enable();
        AppWidgetCenter.update(app, id);
        idle();
        assertEquals("WLAN 已开启", text(id, R.id.wifi_title_tv));
        assertEquals("蓝牙已开启", text(id, R.id.bluetooth_title_tv));
    }
}
