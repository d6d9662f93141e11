/*
 * Checks the lunar almanac widget (kind 80) and the holiday widget (kind 61) against the
 * lunar-java Lunar class and the holiday repository for the current date. The tests cover what
 * each widget draws, that both redraw on ACTION_DATE_CHANGED, where taps lead, and the order, year
 * and count of upcoming holidays. Expected strings are built from the same Lunar and
 * HolidayRepository calls, so the tests follow whatever date they run on.
 */
package com.jalnezo.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.util.LunarUtil;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.HolidayCountdown;
import unnamed.HolidayRepository;

public class CalendarLunarHolidayWidgetTest extends CalendarTestSupport {

    @Test
    public void lunarShowsTodaysLunarDateAndItsYiJi() {
        int id = place(80, "{}");
        Lunar lunar = new Lunar(new Date());
        assertEquals(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), text(id, R.id.month));
        // Calendar.MONTH counts from 0, so +1 indexes chinese_num by the month number; in March,
        // MONTH is 2 and index 3 is used.
        assertTrue(text(id, R.id.week).startsWith(app.getResources().getStringArray(R.array.chinese_num)[
                Calendar.getInstance().get(Calendar.MONTH) + 1] + "月·周"));
        assertEquals(lunar.getDayYi().get(0), text(id, R.id.yi_tv1));
        assertEquals(lunar.getDayJi().get(0), text(id, R.id.ji_tv1));
    }

    @Test
    public void lunarAndHolidayRedrawWhenTheDateChanges() {
        // Kind 80 shows its date in month and kind 61 in month_tv; each placement is checked on
        // its own view.
        for (int widgetId : new int[]{80, 61}) {
            int id = place(widgetId, "{}");
            int viewId = widgetId == 80 ? R.id.month : R.id.month_tv;
            String shown = text(id, viewId);
            ((TextView) find(view(id), viewId)).setText("stale");
            app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
            idle();
            assertEquals(shown, text(id, viewId));
        }
    }

    @Test
    public void lunarOpensItsPageOnTheDateAndTheCalendarAppOnTheRest() {
        int id = place(80, "{}");
        // The date area opens the widget's own page (the intent carries 80), while the rest of the
        // widget starts the calendar app with ACTION_MAIN.
        assertEquals(80, tap(id, R.id.date_layout).getIntExtra("_widget_id", 0));
        Intent calendar = tap(id, R.id.container);
        assertEquals(Intent.ACTION_MAIN, calendar.getAction());
        assertTrue(calendar.hasCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    @Test
    public void holidayShowsTheLunarPanelOrTheHolidaysAhead() {
        // boolean_2 switches kind 61 to the lunar panel: lunar month and day, a newline, then the
        // year's stem and branch with "年 " and the zodiac animal. The holiday panel is hidden and
        // an emoji image is set.
        int lunarPanel = place(61, "{\"boolean_2\":true}");
        Lunar lunar = new Lunar(new Date());
        assertEquals(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese() + "\n"
                        + LunarUtil.GAN[lunar.getYearGanIndex() + 1] + LunarUtil.ZHI[lunar.getYearZhiIndex() + 1] + "年 " + lunar.getYearShengXiao(),
                text(lunarPanel, R.id.date_detail_tv));
        assertEquals(View.GONE, find(view(lunarPanel), R.id.holiday_info_layout).getVisibility());
        assertTrue(((ImageView) find(view(lunarPanel), R.id.emoji_img)).getDrawable() != null);

        int holidays = place(61, "{}");
        assertEquals(View.GONE, find(view(holidays), R.id.lunar_info_layout).getVisibility());
        List<HolidayCountdown> ahead = new HolidayRepository().getUpcomingHolidays();
        // When no holiday is left this year the widget shows a fixed message instead of a name.
        String first = ahead.isEmpty() ? "今年已无假期" : ahead.get(0).holiday.getName();
        assertEquals(first, text(holidays, R.id.holiday_name_tv));
        // Unlike the 2x2 widget's "%02d" label, this month label is not zero-padded, so March
        // reads "3".
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1), text(holidays, R.id.month_tv));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), markedDay(view(holidays)));
    }

    @Test
    public void holidaysAheadAreThisYearsInDateOrder() {
        List<HolidayCountdown> ahead = new HolidayRepository().getUpcomingHolidays();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int last = -1;
        for (HolidayCountdown countdown : ahead) {
            // Countdown days must not decrease from one entry to the next, so the list runs in
            // date order, and each holiday's day string must start with "<current year>-".
            assertTrue(countdown.days >= last);
            assertTrue(countdown.holiday.getDay().startsWith(year + "-"));
            last = countdown.days;
        }
        assertTrue(ahead.size() <= 7);
    }

    @Test
    public void holidayOpensTheLaunchTargetOnlyFromTheCalendar() {
        int id = place(61, "{\"launch\":\"https://example.org/holidays\"}");
        assertEquals("https://example.org/holidays", tap(id, R.id.calendar_layout).getDataString());
        int plain = place(61, "{}");
        // Without a launch option, a tap on the calendar starts nothing, while the rest of the
        // widget still opens its page with kind 61 in _widget_id.
        assertNull(tap(plain, R.id.calendar_layout));
        assertEquals(61, tap(plain, R.id.parent_layout).getIntExtra("_widget_id", 0));
    }
}
