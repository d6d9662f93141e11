/*
 * Tests the app-usage widget through the shadow usage-stats and app-ops services. Without usage
 * access it shows a tip instead of app rows. With access it lists today's apps by time used,
 * totals their minutes and refreshes on tap. Usage is added as resumed/paused event pairs relative
 * to the current time, so each pair gives whole minutes of foreground time.
 */
package com.jalnezo.widget.usage.stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.view.View;

import com.example.raccoon.dialogwidget.InstalledApps;
import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UsageStats109Test extends WidgetTestSupport {

    /**
     * Adds a resume startMinutesAgo minutes before now and a pause minutes later. For example,
     * used(pkg, 30, 5) resumes 30 minutes ago and pauses 25 minutes ago, giving 5 minutes.
     */
    private void used(String pkg, long startMinutesAgo, long minutes) {
        long now = System.currentTimeMillis();
        org.robolectric.shadows.ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent(pkg, now - startMinutesAgo * 60000, UsageEvents.Event.ACTIVITY_RESUMED);
        usage.addEvent(pkg, now - (startMinutesAgo - minutes) * 60000, UsageEvents.Event.ACTIVITY_PAUSED);
    }

    private void access(int mode) {
        // Sets the usage-stats app op for this app's uid and package to the given mode.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void withoutUsageAccessItAsksForIt() {
        access(AppOpsManager.MODE_DEFAULT);
        int id = place(109, "{}");
        assertEquals(View.VISIBLE, find(view(id), R.id.tips).getVisibility());
        assertEquals(View.GONE, find(view(id), R.id.app_wrap_1).getVisibility());
        assertEquals(View.GONE, find(view(id), R.id.refresh_data_btn).getVisibility());
    }

    @Test
    public void withUsageAccessItListsTodaysAppsByTimeUsedAndRefreshes() throws Exception {
        InstalledApps.install(app, "org.example.notes", "便签", 0xFFFFC107);
        InstalledApps.install(app, "org.example.maps", "地图", 0xFF4CAF50);
        access(AppOpsManager.MODE_ALLOWED);
        used("org.example.notes", 30, 5);
        used("org.example.maps", 20, 15);
        int id = place(109, "{}");
        // Maps used 15 minutes and notes 5, so maps comes first, and the total is 5 + 15 = 20.
        assertEquals("地图", text(id, R.id.app_name_tv_1));
        assertEquals("15分钟", text(id, R.id.app_time_tv_1));
        assertEquals("便签", text(id, R.id.app_name_tv_2));
        assertEquals("20", text(id, R.id.minute_num));

        // Another 12 minutes for notes raises it to 17, above maps' 15, and lifts the total to 32
        // once the refresh tap reloads.
        used("org.example.notes", 12, 12);
        tap(id, R.id.refresh_data_btn);
        assertEquals("已刷新", ShadowToast.getTextOfLatestToast());
        assertEquals("便签", text(id, R.id.app_name_tv_1));
        assertEquals("32", text(id, R.id.minute_num));
        // Notes now holds the first slot, so tapping that slot opens notes.
        assertEquals("org.example.notes", tap(id, R.id.app_wrap_1).getComponent().getPackageName());
    }
}
