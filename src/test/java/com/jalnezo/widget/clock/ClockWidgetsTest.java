/*
 * Places several clock widget types through WidgetTestSupport and checks what their views show and
 * what their taps start. Expected texts come from SimpleDateFormat applied to the current time, so
 * the assertions compare against today's weekday or month rather than fixed strings. Taps are
 * checked through the intents they return: a configured launch URL gives ACTION_VIEW with that URL
 * as data, and an area with no target opens WidgetChooseActivity. The month clock test also sends
 * date-change broadcasts and compares View identity to tell whether the host redrew the placement.
 */
package com.jalnezo.widget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.TextClock;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClockWidgetsTest extends WidgetTestSupport {

    /** What a TextClock of the widget shows once it ticks on a launcher's window. */
    private String clock(View view, int id) {
        TextClock clock = (TextClock) find(view, id);
        clock.refreshTime();
        return clock.getText().toString();
    }

    /**
     * Builds a new formatter on each call. The caller picks the locale, so English abbreviations
     * can be checked with Locale.US whatever the default locale is.
     */
    private static String now(String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(new Date());
    }

    @Test
    public void blockClockShowsTimeAndDateAndOpensItsTwoTargets() {
        // Only the first tap area gets a target through launch_0. The date area has none and falls
        // back to the widget chooser.
        int id = place(31, "{\"launch_0\":\"https://example.com/clock\"}");
        View view = view(id);
        // Two digits, a colon and two digits, e.g. "09:05".
        assertTrue(clock(view, R.id.clock_tv).matches("\\d\\d:\\d\\d"));
        assertEquals(now("EEEE", Locale.getDefault()), clock(view, R.id.week_tv));

        Intent clock = tap(id, R.id.clock_tv);
        assertEquals(Intent.ACTION_VIEW, clock.getAction());
        assertEquals("https://example.com/clock", clock.getDataString());
        Intent date = tap(id, R.id.date_area_layout);
        assertEquals(WidgetChooseActivity.class.getName(), date.getComponent().getClassName());
    }

    @Test
    public void analogClocksDrawTheirFaceInTheChosenColourAndOpenTheLaunchTarget() {
        // The extras pick entry 2 of R.array.clock_colors for the face tint, a launch URL for the
        // root and a text size of 30 for the hour label.
        int id = place(73, "{\"clock_color_index\":2,\"launch\":\"https://example.com/a\",\"time_text_size\":30}");
        assertTrue(find(view(id), R.id.analog_clock) instanceof AnalogClock);
        ColorStateList face = find(view(id), R.id.analog_clock_layout).getBackgroundTintList();
        assertEquals(app.getResources().getIntArray(R.array.clock_colors)[2], face.getDefaultColor());
        // getTextSize returns pixels, so the 30 from the extras is expected multiplied by
        // scaledDensity. For example, at a scaledDensity of 2.0 it reads 60.0, within 0.01.
        assertEquals(30f * app.getResources().getDisplayMetrics().scaledDensity,
                ((TextView) find(view(id), R.id.analog_hour)).getTextSize(), 0.01f);
        assertEquals("https://example.com/a", tap(id, R.id.parent_layout).getDataString());

        // A second type with no launch key: clock_style 2 with android_square shows the square
        // view, and its root falls back to the widget chooser.
        int styled = place(71, "{\"clock_style\":2,\"android_square\":true}");
        assertEquals(View.VISIBLE, find(view(styled), R.id.square).getVisibility());
        assertEquals(WidgetChooseActivity.class.getName(),
                tap(styled, R.id.parent_layout).getComponent().getClassName());
    }

    @Test
    public void weekClockShowsTheWeekdayAndOpensItsTargets() {
        int id = place(75, "{\"launch_0\":\"https://example.com/week\"}");
        assertEquals(now("EEE", Locale.US), text(id, R.id.week_en));
        assertTrue(clock(view(id), R.id.hour).matches("\\d\\d"));
        assertEquals("https://example.com/week", tap(id, R.id.week_wrap).getDataString());
        assertEquals(WidgetChooseActivity.class.getName(), tap(id, R.id.time_wrap).getComponent().getClassName());
    }

    @Test
    public void monthClockRedrawsWhenTheDateChangesUntilItIsRemoved() {
        // Makes the host inflate a new View on every update, so a redraw shows up as a different
        // object.
        home.setAlwaysRecreateViewsDuringUpdate(true);
        int id = place(76, "{}");
        assertEquals(now("MMM", Locale.US), text(id, R.id.month_en));
        View before = view(id);
        // A date-change broadcast should update the placement, which assertNotSame detects.
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        idle();
        View after = view(id);
        assertNotSame(before, after);

        // Once the placement is deleted, the same broadcast must leave its last view untouched.
        AppWidgetCenter.delete(app, id);
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        idle();
        assertSame(after, view(id));
    }

    @Test
    public void monthClockBackgroundTakesTheCornerRadius() {
        // corner_radius 4 should select comm_round_bg_4. The check reads the resource id that
        // Robolectric records for the image's drawable.
        int id = place(76, "{\"corner_radius\":4}");
        assertEquals(R.drawable.comm_round_bg_4, org.robolectric.Shadows.shadowOf(
                ((android.widget.ImageView) find(view(id), R.id.clock_bg_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void creativeClockUsesTheThemeColourAtNight() {
        // Under night qualifiers the minute text takes the fixed colour 0xFF14A078 rather than the
        // accent_color extra. The date text takes the same hue at alpha 0x99.
        RuntimeEnvironment.setQualifiers("+night");
        int id = place(102, "{\"accent_color\":-65536}");
        assertEquals(0xFF14A078, ((TextView) find(view(id), R.id.minute)).getCurrentTextColor());
        assertEquals(0x9914A078, ((TextView) find(view(id), R.id.date)).getCurrentTextColor());
    }
}
