/*
 * Places the 2x2 month widget (kind 99) and checks its grid and its tap target against today's
 * date from java.util.Calendar. The first test checks the month label, the weekday header, text
 * colours, the marked day and which column day 1 falls in. The second test checks where a tap on
 * the widget leads, with and without a launch option.
 */
package com.jalnezo.widget.calendar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

public class CalendarApple2x2WidgetTest extends CalendarTestSupport {

    @Test
    public void drawsThisMonthWithWeekendsDimmedAndTodayMarked() {
        // 2236962 is 0x222222, so the expected label colours below are that RGB with alpha 0x99 on
        // the weekend and 0xFF on weekdays.
        int id = place(99, "{\"week_start_monday\":true,\"font_color\":2236962}");
        Calendar now = Calendar.getInstance();
        assertEquals(String.format(Locale.getDefault(), "%02d", now.get(Calendar.MONTH) + 1), text(id, R.id.month_tv));
        assertEquals("一", text(id, R.id.week_tv_1));
        // Weekend labels keep the text colour at alpha 153, weekdays at full alpha.
        assertEquals(0x99222222, ((TextView) find(view(id), R.id.week_tv_7)).getCurrentTextColor());
        assertEquals(0xFF222222, ((TextView) find(view(id), R.id.week_tv_1)).getCurrentTextColor());
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), markedDay(view(id)));

        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // With a Monday-first week, DAY_OF_WEEK (Sunday=1 … Saturday=7) maps to a zero-based
        // column: Monday 2 gives (2+5)%7 = 0, and Sunday 1 gives 6, the last column.
        int mondayColumn = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(mondayColumn, indexOf(view(id), "1"));
    }

    @Test
    public void tapOpensTheLaunchTargetOrTheWidgetsPage() {
        int id = place(99, "{\"launch\":\"https://example.org/month\"}");
        Intent started = tap(id, R.id.parent_layout);
        assertEquals("https://example.org/month", started.getDataString());

        int plain = place(99, "{}");
        // With no launch option the tap opens the widget's own page, whose intent carries the
        // number that was passed to place.
        assertEquals(99, tap(plain, R.id.parent_layout).getIntExtra("_widget_id", 0));
    }
}
