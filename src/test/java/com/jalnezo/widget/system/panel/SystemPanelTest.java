/*
 * Drives the system-panel widgets under Robolectric. Before each test, a sticky
 * ACTION_BATTERY_CHANGED broadcast and registered StatFs figures set the host state. Widgets are
 * then placed from JSON configs, and their text, icon tints and tap intents are read back. The
 * battery helper runs again mid-test to show that placed panels redraw on a new broadcast. One
 * test switches to night qualifiers to compare a configured main colour with the default one.
 */
package com.jalnezo.widget.system.panel;

import static org.junit.Assert.assertEquals;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

public class SystemPanelTest extends WidgetTestSupport {

    /**
     * Sends a sticky broadcast with scale 100, so the level equals the percentage shown, then
     * calls idle so the widgets handle it before any assertion.
     */
    private void battery(int level, int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
        idle();
    }

    @Before
    public void host() {
        battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Registers 4×1024×256 = 1,048,576 total blocks with 262,144 free and available; at the
        // shadow's 4096-byte block size that is 1,073,741,824 bytes, which the card shows as 1.0
        // GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4 * 1024 * 256, 1024 * 256, 1024 * 256);
    }

    @Test
    public void cardPanelShowsTheHostStateAndEachTapOpensItsSettings() {
        // With airplane mode on, the flight icon must carry the 0xFF4CAF50 tint asserted below.
        Settings.System.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        int id = place(72, "{\"text_content\":\"我的手机\"}");
        assertEquals("57%", text(id, R.id.battery_num_tv));
        assertEquals("1.0 GB", text(id, R.id.storage_available_size_tv));
        assertEquals("OS " + android.os.Build.VERSION.RELEASE, text(id, R.id.android_version_tv));
        assertEquals("我的手机", text(id, R.id.custom_tv));
        assertEquals(0xFF4CAF50, ((android.graphics.PorterDuffColorFilter) ((ImageView) find(view(id), R.id.fly_icon_img)).getColorFilter()).getColor());

        int[][] taps = {{R.id.wifi_layout}, {R.id.bluetooth_layout}, {R.id.gps_layout}, {R.id.battery_layout},
                {R.id.storage_layout}, {R.id.date_tv}, {R.id.android_version_tv}, {R.id.fly_layout}};
        String[] actions = {Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Intent.ACTION_POWER_USAGE_SUMMARY, Settings.ACTION_INTERNAL_STORAGE_SETTINGS, Settings.ACTION_DATE_SETTINGS,
                Settings.ACTION_DEVICE_INFO_SETTINGS, Settings.ACTION_AIRPLANE_MODE_SETTINGS};
        // taps and actions are parallel arrays of eight entries, so each tapped layout must yield
        // the settings action at the same index; each taps row holds just one view id.
        for (int i = 0; i < actions.length; i++) {
            assertEquals(actions[i], tap(id, taps[i][0]).getAction());
        }
    }

    @Test
    public void panelsRedrawWhenTheBatteryChanges() {
        int card = place(72, "{}");
        int fixed = place(95, "{}");
        assertEquals("57%", text(fixed, R.id.battery_num_tv));
        // Lowers the level to 12 and sets charging; both panels already placed must redraw without
        // being placed again.
        battery(12, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("12%", text(card, R.id.battery_num_tv));
        assertEquals("12%", text(fixed, R.id.battery_num_tv));
        assertEquals(android.view.View.VISIBLE, find(view(fixed), R.id.battery_charge_img).getVisibility());
        assertEquals(Settings.ACTION_DATE_SETTINGS, tap(fixed, R.id.time_layout).getAction());
        assertEquals(Settings.ACTION_SETTINGS, tap(fixed, R.id.mfr_layout).getAction());
    }

    @Test
    public void atNightAChosenMainColourStaysAndOnlyTheDefaultTurnsDark() {
        org.robolectric.RuntimeEnvironment.setQualifiers("+night");
        // -5317 is the signed int form of 0xFFFFEB3B, the tint expected on this panel at night;
        // the panel without main_color gets 0xFF424242 instead.
        int chosen = place(95, "{\"main_color\":-5317}");
        int plain = place(95, "{}");
        assertEquals(0xFFFFEB3B, ((android.graphics.PorterDuffColorFilter) ((ImageView) find(view(chosen), R.id.battery_bg_img)).getColorFilter()).getColor());
        assertEquals(0xFF424242, ((android.graphics.PorterDuffColorFilter) ((ImageView) find(view(plain), R.id.battery_bg_img)).getColorFilter()).getColor());
    }
}
