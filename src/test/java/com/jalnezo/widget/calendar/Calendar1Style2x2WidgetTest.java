/*
 * Tests the 2x2 calendar widget, placed as widget 115, by pinning the shown month through its
 * prefs and reading the month label, lunar year text, weekday header and day cells. placeAt writes
 * year and month and then refreshes, so a test can show any month whatever today's date. The tests
 * cover the week's start, how many cells the grid has, marking today, the navigation buttons
 * across a year boundary, and what a tap on the widget opens.
 */
package com.jalnezo.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import org.junit.Test;

import java.util.Calendar;

import unnamed.BaseWidget;

public class Calendar1Style2x2WidgetTest extends CalendarTestSupport {

    /**
     * Month takes Calendar's zero-based constants, so FEBRUARY is 1; refresh redraws from the
     * stored values and idle lets it land.
     */
    private int placeAt(String extras, int year, int month) {
        int id = place(115, extras);
        BaseWidget widget = AppWidgetCenter.getWidget(app, id);
        widget.prefs.putInt("year", year);
        widget.prefs.putInt("month", month);
        widget.refresh();
        idle();
        return id;
    }

    @Test
    public void drawsTheMonthWithLunarTextForTheWeekStartGiven() {
        int id = placeAt("{\"week_start_monday\":true}", 2024, Calendar.FEBRUARY);
        assertEquals("2月", text(id, R.id.month_tv));
        // The extra text holds the lunar year's name on one line and the Gregorian year on the
        // next.
        assertEquals("甲辰龙年\n2024年", text(id, R.id.extra_tv));
        assertEquals("一", text(id, R.id.week_tv_1));
        assertEquals("日", text(id, R.id.week_tv_7));
        // 1 February 2024 is a Thursday: three blanks before it when Monday comes first.
        assertEquals(3, indexOf(view(id), "1"));
        // Lunar New Year 2024 fell on 10 February, so that cell shows the festival; 3 February is
        // the 24th day of the twelfth lunar month.
        assertEquals("春节", sub(cellOf(view(id), "10")));
        assertEquals("廿四", sub(cellOf(view(id), "3")));

        int sunday = placeAt("{}", 2024, Calendar.FEBRUARY);
        assertEquals("日", text(sunday, R.id.week_tv_1));
        // With Sunday first, Thursday is the fifth column, giving four blanks; 4 blanks plus 29
        // days is 33, rounded up to five weeks gives 35 cells.
        assertEquals(4, indexOf(view(sunday), "1"));
        assertEquals(35, cells(view(sunday)).size());

        // February 2026 starts on a Sunday and fills exactly four weeks: four rows, none blank.
        int fourWeeks = placeAt("{}", 2026, Calendar.FEBRUARY);
        // 28 is 4 × 7, so the grid holds only the weeks the month needs rather than a fixed number
        // of rows.
        assertEquals(28, cells(view(fourWeeks)).size());
    }

    @Test
    public void marksTodayInTheCurrentMonth() {
        // Without pinned prefs the widget opens on the current month, taken from the host clock
        // set in the base class.
        int id = place(115, "{}");
        Calendar now = Calendar.getInstance();
        assertEquals((now.get(Calendar.MONTH) + 1) + "月", text(id, R.id.month_tv));
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), markedDay(view(id)));
    }

    @Test
    public void buttonsMoveTheMonthAcrossYearsAndBackToToday() {
        // Starting at January 2024 makes the back button cross into December 2023, and two forward
        // steps land on February 2024.
        int id = placeAt("{}", 2024, Calendar.JANUARY);
        tap(id, R.id.pre_btn);
        assertEquals("12月", text(id, R.id.month_tv));
        assertTrue(text(id, R.id.extra_tv).endsWith("2023年"));
        tap(id, R.id.next_btn);
        tap(id, R.id.next_btn);
        assertEquals("2月", text(id, R.id.month_tv));
        assertTrue(text(id, R.id.extra_tv).endsWith("2024年"));

        // The today button returns to the current month and hides itself while it is shown;
        // leaving the month makes it visible again.
        tap(id, R.id.cur_btn);
        Calendar now = Calendar.getInstance();
        assertEquals((now.get(Calendar.MONTH) + 1) + "月", text(id, R.id.month_tv));
        assertEquals(View.GONE, find(view(id), R.id.cur_btn).getVisibility());
        tap(id, R.id.pre_btn);
        assertEquals(View.VISIBLE, find(view(id), R.id.cur_btn).getVisibility());
    }

    @Test
    public void tapOpensTheLaunchTargetOrTheWidgetsPage() {
        // With a launch setting the tap views that URI; without one it opens the widget chooser
        // page with 115 as _widget_id.
        int id = place(115, "{\"launch\":\"https://example.org/calendar\"}");
        Intent started = tap(id, R.id.parent_layout);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/calendar", started.getDataString());

        int plain = place(115, "{}");
        Intent page = tap(plain, R.id.parent_layout);
        assertEquals("com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity", page.getComponent().getClassName());
        assertEquals(115, page.getIntExtra("_widget_id", 0));
    }
}
