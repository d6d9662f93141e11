/*
 * Builds the chooser previews of the calendar widgets directly through AppWidgetCenter, without
 * placing them, and checks them once with the default qualifiers and once with night mode added.
 * Most kinds preview as an ImageView with a drawable. Kind 79 previews a sample event row and kind
 * 80 previews today's lunar date.
 */
package com.jalnezo.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.nlf.calendar.Lunar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import unnamed.BaseWidget;
import unnamed.ExtraBundle;
import unnamed.WidgetParams;

public class CalendarPreviewTest extends CalendarTestSupport {

    /**
     * Creates a widget instance of the class registered for widgetId with 0 as its third argument;
     * preview is set before createParams so the params are built for preview mode.
     */
    private View preview(int widgetId) {
        BaseWidget widget = AppWidgetCenter.newWidget(app, AppWidgetCenter.findWidgetClass(widgetId), 0);
        widget.preview = true;
        WidgetParams params = AppWidgetCenter.createParams(app, widget, new ExtraBundle());
        return widget.createPreview(params);
    }

    @Test
    public void chooserPreviewsInLightAndNight() {
        // The empty entry keeps the current qualifiers; "+night" adds night mode to them for the
        // second pass.
        for (String mode : new String[]{"", "+night"}) {
            if (!mode.isEmpty()) {
                RuntimeEnvironment.setQualifiers(mode);
            }
            for (int widgetId : new int[]{115, 99, 61, 97, 98}) {
                assertNotNull(((ImageView) preview(widgetId)).getDrawable());
            }
            View events = preview(79);
            assertEquals(app.getString(R.string.calendar_preview_event_1), ((TextView) events.findViewById(R.id.item_title1)).getText().toString());
            // The event preview shows a fixed sample time range rather than events read from a
            // calendar.
            assertEquals("00:00 - 23:58", ((TextView) events.findViewById(R.id.item_time1)).getText().toString());
            View lunar = preview(80);
            Lunar today = new Lunar(new Date());
            assertEquals(today.getMonthInChinese() + "月" + today.getDayInChinese(), ((TextView) lunar.findViewById(R.id.month)).getText().toString());
        }
    }
}
