/*
 * Tests the target widget end to end. A target typed into the add page is saved and read back
 * through the home-screen list after the store is released. A log entered from the row's edit page
 * then raises the target's progress. The database is released after each test so the next one
 * reopens it. list fills a ListView from the widget's "target" adapter, and the test calls it
 * again after each change to read fresh rows.
 */
package com.jalnezo.widget.target;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.widget.HomeScreenList;
import com.jalnezo.widget.target.db.TargetWidgetDatabase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class TargetWidgetTest extends WidgetTestSupport {

    @After
    public void closeStore() {
        TargetWidgetDatabase.release();
    }

    private SDKFunctionActivity open(Intent page) {
        // setup() takes the page through create, start and resume, so its views exist before any
        // field is typed.
        return Robolectric.buildActivity(SDKFunctionActivity.class, page).setup().get();
    }

    private static void type(SDKFunctionActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private ListView list(int id) {
        return HomeScreenList.fill((ListView) find(view(id), R.id.target_list), AppWidgetCenter.getWidget(app, id), "target");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void savedTargetShowsItsProgressAndLogsFromItsRow() {
        int id = place(24, "{\"progress_bar_color\":\"blue\"}");
        SDKFunctionActivity page = open(tap(id, R.id.add_btn));
        type(page, R.id.target_title_et, "读书");
        type(page, R.id.target_num_et, "10");
        type(page, R.id.target_unit_et, "本");
        type(page, R.id.encourage_et, "加油");
        page.findViewById(R.id.add_btn).performClick();
        idle();

        // the store survives an app restart
        TargetWidgetDatabase.release();
        View row = list(id).getChildAt(0);
        assertEquals("读书", text(row, R.id.target_title_tv));
        // The new target has no logs yet, hence 0 of the 10 entered.
        assertEquals("进度：0/10 本", text(row, R.id.progress_tv));
        // progress_bar_color "blue" shows the blue bar and hides the teal one.
        assertEquals(View.VISIBLE, row.findViewById(R.id.blue_progress_bar).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.teal_progress_bar).getVisibility());

        ListView list = list(id);
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        // The row click starts its page through the application, so the intent is taken from the
        // started-activity queue rather than returned by tap.
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("unnamed.TargetEditFunction", opened.getStringExtra("_class_name"));
        page = open(opened);
        page.findViewById(R.id.add_log_btn).performClick();
        type(page, R.id.target_num_et, "4");
        type(page, R.id.target_remark_et, "周末");
        page.findViewById(R.id.add_btn).performClick();
        idle();

        tap(id, R.id.refresh_btn);
        row = list(id).getChildAt(0);
        // One log of 4 against a goal of 10 gives 4/10 = 40%, shown both as text and as the bar's
        // progress.
        assertEquals("已完成：40%", text(row, R.id.finish_tv));
        assertEquals(40, ((ProgressBar) row.findViewById(R.id.blue_progress_bar)).getProgress());
    }
}
