/*
 * Checks the 2x2 chronometer widget: its start, pause and resume handle, its reset button, and how
 * a stored elapsed duration is formatted. Taps go through the placed widget. The second test
 * writes the "duration" preference directly and calls refresh to redraw from it.
 */
package com.jalnezo.widget.chronometer.minu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity;

import org.junit.Test;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import unnamed.BaseWidget;

public class MiuiChronometer2x2WidgetTest extends WidgetTestSupport {

    @Test
    public void handleStartsPausesAndResumesAndResetClearsTheElapsedTime() throws InterruptedException {
        int id = home.createWidget(MiuiChronometer2x2WidgetProvider.class, R.layout.appwidget_chronometer_miui_card);
        idle();
        assertEquals("摸鱼ing", text(id, R.id.tv));
        assertEquals("00:00", text(id, R.id.chronometer));
        assertEquals(View.VISIBLE, find(view(id), R.id.reset_btn).getVisibility());

        // Starting returns no intent because the tap is handled inside the widget. While the timer
        // runs, the handle offers "pause" and the reset button is hidden.
        assertNull(tap(id, R.id.handle_btn));
        assertEquals("暂停计时", find(view(id), R.id.handle_btn).getContentDescription());
        assertEquals(View.GONE, find(view(id), R.id.reset_btn).getVisibility());

        // Sleeping just over a second makes the pause land on 00:01.
        Thread.sleep(1100);
        tap(id, R.id.handle_btn);
        assertEquals("00:01", text(id, R.id.chronometer));
        assertEquals("开始计时", find(view(id), R.id.handle_btn).getContentDescription());

        // An immediate resume and pause add well under a second, so the display stays at 00:01.
        tap(id, R.id.handle_btn);
        tap(id, R.id.handle_btn);
        assertEquals("00:01", text(id, R.id.chronometer));

        tap(id, R.id.reset_btn);
        assertEquals("00:00", text(id, R.id.chronometer));
        // A tap on the background outside the controls opens the widget chooser.
        assertEquals(WidgetChooseActivity.class.getName(),
                tap(id, android.R.id.background).getComponent().getClassName());
    }

    @Test
    public void pausedTimeDropsSecondsOnceItRunsForDays() {
        int id = home.createWidget(MiuiChronometer2x2WidgetProvider.class, R.layout.appwidget_chronometer_miui_card);
        idle();
        BaseWidget widget = AppWidgetCenter.getWidget(app, id);
        widget.prefs.putLong("duration", 3_661_000L);
        widget.refresh();
        // 3,661,000 ms is 1 h 1 min 1 s, shown as hours:minutes:seconds.
        assertEquals("01:01:01", text(id, R.id.chronometer));
        widget.prefs.putLong("duration", 90_061_000L);
        widget.refresh();
        // 90,061,000 ms is 1 day 1 h 1 min 1 s; once a day is reached the display is
        // days:hours:minutes, so the seconds are dropped.
        assertEquals("1:01:01", text(id, R.id.chronometer));
    }
}
