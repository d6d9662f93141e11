/*
 * Runs the event-list widgets (kinds 79 and 97) and the month-grid widgets (97 and 98) against a
 * Robolectric calendar provider that is filled through the content resolver. The tests cover
 * today's rows, redraws when events change, the unauthorised state before READ_CALENDAR is
 * granted, taps that open the calendar app, and the month grids. Events are added with addEvent,
 * which idles the looper after each insert, so widgets that watch the provider have redrawn before
 * the next assertion.
 */
package com.jalnezo.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import calendar.CalendarProvider;

public class CalendarEventWidgetsTest extends CalendarTestSupport {

    @Before
    public void deviceCalendar() {
        // Registers the test provider under the real CalendarContract authority, so inserts
        // through Events.CONTENT_URI reach it and the widgets' queries read it back.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    }

    /**
     * Inserts an event on today's date from startHour:00 to endHour on calendar 1; seconds are
     * left as they are, which the displayed "HH:mm" times do not show.
     */
    private void addEvent(String title, int startHour, int endHour) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, startHour);
        start.set(Calendar.MINUTE, 0);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.HOUR_OF_DAY, endHour);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, 1);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
        values.put(CalendarContract.Events.DTEND, end.getTimeInMillis());
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        // Runs pending main-looper work so that any widget watching the provider redraws before
        // the caller asserts.
        idle();
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
    }

    /**
     * Checks that only today's events are listed; the event inserted below ends before today and
     * has no calendar id, so it must not appear.
     */
    @Test
    public void listTodaysEventsOfTheDeviceCalendar() {
        grant();
        addEvent("站会", 9, 10);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ContentValues old = new ContentValues();
        old.put(CalendarContract.Events.TITLE, "昨天的会");
        old.put(CalendarContract.Events.DTSTART, yesterday.getTimeInMillis() - 3600_000L);
        old.put(CalendarContract.Events.DTEND, yesterday.getTimeInMillis() - 1800_000L);
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, old);
        // Both widget kinds must give the same first row for the same data.
        for (int widgetId : new int[]{79, 97}) {
            int id = place(widgetId, "{}");
            assertEquals("站会", text(id, R.id.item_title1));
            assertEquals("09:00 - 10:00", text(id, R.id.item_time1));
        }
        addEvent("午饭", 12, 13);
        addEvent("评审", 15, 16);
        addEvent("复盘", 17, 18);
        // With four events today, the second row shows the second event and the third row becomes
        // a summary of the rest: 4 events minus the 2 listed leaves "2".
        for (int widgetId : new int[]{79, 97}) {
            int id = place(widgetId, "{}");
            assertEquals("午饭", text(id, R.id.item_title2));
            assertEquals("今天还有2个日程", text(id, R.id.item_title3));
        }
    }

    @Test
    public void redrawWhenTheCalendarChanges() {
        grant();
        int small = place(79, "{}");
        int wide = place(97, "{}");
        assertEquals("今天没有日程", text(small, R.id.item_title1));
        addEvent("新日程", 20, 21);
        assertEquals("新日程", text(small, R.id.item_title1));
        assertEquals("新日程", text(wide, R.id.item_title1));
    }

    @Test
    public void withoutPermissionTheyAskForItAndWatchOnceGranted() {
        int id = place(79, "{}");
        assertEquals("未授权读取日历", text(id, R.id.item_title1));
        assertEquals("日历", tap(id, R.id.container).getStringExtra("_hint"));
        assertEquals("未授权读取日历", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast so the next check cannot pass on the toast from the first tap.
        ShadowToast.reset();
        int wide = place(97, "{}");
        assertEquals("未授权读取日历", text(wide, R.id.item_title1));
        Intent page = tap(wide, R.id.wrap_calendar);
        assertEquals("日历", page.getStringExtra("_hint"));
        assertEquals("未授权读取日历", ShadowToast.getTextOfLatestToast());

        grant();
        // Granting the permission alone does not redraw the widget; this update does, and from
        // then on provider changes are followed.
        update(app, SDKWidgetProvider.class, id);
        assertEquals("今天没有日程", text(id, R.id.item_title1));
        addEvent("授权后", 8, 9);
        assertEquals("授权后", text(id, R.id.item_title1));
    }

    @Test
    public void tapsOpenTheCalendarApp() {
        grant();
        Intent small = tap(place(79, "{}"), R.id.container);
        assertTrue(small.hasCategory(Intent.CATEGORY_APP_CALENDAR));
        Intent wide = tap(place(97, "{}"), R.id.calendar_event_layout);
        assertTrue(wide.hasCategory(Intent.CATEGORY_APP_CALENDAR));
        Intent pure = tap(place(98, "{}"), R.id.wrap_calendar);
        assertTrue(pure.hasCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    @Test
    public void monthGridsOfTheWideCalendars() {
        Calendar now = Calendar.getInstance();
        String today = String.valueOf(now.get(Calendar.DAY_OF_MONTH));
        int wide = place(97, "{\"week_start_monday\":true,\"calendar_sub_text\":true}");
        assertEquals("一", text(wide, R.id.week_tv_1));
        assertEquals(String.format("%02d", now.get(Calendar.MONTH) + 1), text(wide, R.id.month_tv));
        assertEquals(today, markedDay(view(wide)));
        // With calendar_sub_text on, today's cell carries a secondary line; the default on kind 98
        // leaves it empty.
        assertTrue(!sub(cellOf(view(wide), today)).isEmpty());

        int pure = place(98, "{}");
        assertEquals("日", text(pure, R.id.week_tv_1));
        assertEquals(today, markedDay(view(pure)));
        assertEquals("", sub(cellOf(view(pure), today)));
        com.nlf.calendar.Lunar lunar = new com.nlf.calendar.Lunar(now.getTime());
        // The lunar description is the GanZhi year, "年", the numeric lunar month, "月" and the
        // numeric lunar day, all for the current date.
        assertEquals(lunar.getYearInGanZhi() + "年" + lunar.getMonth() + "月" + lunar.getDay(), text(pure, R.id.lunar_describe_tv));
        // the panel under the grid is a faint tint of the text colour
        assertEquals(0x1a, ((android.widget.ImageView) find(view(pure), R.id.calendar_bg_img)).getImageAlpha());
    }
}
