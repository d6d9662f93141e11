/*
 * Tests three weather widgets against a content server whose address replaces the app's API base
 * before every test. Weather arrives off the main thread, so await polls until the expected text
 * shows. The first test then stops the server to check that a failed refresh keeps the last
 * weather. The other tests check what each tap area opens, the text shown before a city or an
 * answer is set, and night colours.
 */
package com.jalnezo.widget.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextClock;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.ContentServer;
import unnamed.ApiConfig;

public class WeatherWidgetsTest extends WidgetTestSupport {
    private static final String WUHU = "{\"city\":\"芜湖\",\"tem\":\"6\",\"wea\":\"晴\",\"wea_img\":\"qing\"}";
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(0, null);
        // Pointing ApiConfig.baseUrl at the server makes this test's weather requests reach it.
        ApiConfig.baseUrl = server.baseUrl();
    }

    /** Lets the server answer and the app handle the answer on its main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of a 20 ms sleep plus idle, about five seconds, then a failing
        // assertion if the condition still does not hold.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void clockWeatherShowsTheCitysWeatherAndKeepsItWhenTheServerFails() throws Exception {
        // The answer is registered for the percent-encoded city query with server=dw, the exact
        // path this widget requests.
        server.put("/weather?city=%E8%8A%9C%E6%B9%96&server=dw", WUHU);
        int id = place(15, "{\"weather_city\":\"芜湖\",\"time_zone\":\"Asia/Tokyo\"}");
        // city and tem from the answer form "芜湖 6ºC".
        await(() -> "芜湖 6ºC".equals(text(id, R.id.weather_tv)));
        // time_zone from the config is passed to the clock.
        assertEquals("Asia/Tokyo", ((TextClock) find(view(id), R.id.date_time_tv)).getTimeZone());

        server.stop();
        // With the server stopped, the tap's refresh fails: the failure toast shows and the
        // earlier weather stays.
        tap(id, R.id.parent_layout);
        await(() -> app.getString(R.string.data_update_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("芜湖 6ºC", text(id, R.id.weather_tv));
    }

    @Test
    public void clockWeatherAreasOpenTheirTargetsOrTheTouchSettings() throws Exception {
        int id = place(15, "{\"weather_city\":\"芜湖\",\"launch_1\":\"https://example.com/weather\"}");
        assertEquals("https://example.com/weather", tap(id, R.id.weather_area_layout).getDataString());
        Intent date = tap(id, R.id.date_area_layout);
        assertEquals(WidgetChooseActivity.class.getName(), date.getComponent().getClassName());

        int second = place(23, "{\"weather_city\":\"芜湖\",\"launch_1\":\"https://example.com/date\","
                + "\"launch_2\":\"https://example.com/weather\"}");
        // With no answer registered, this widget shows "unknown" and a placeholder temperature.
        assertEquals("unknown\n*ºC/", text(second, R.id.weather_tv));
        // For this widget, launch_1 belongs to the date and launch_2 to the weather area, while
        // the time opens the app.
        assertEquals("https://example.com/date", tap(second, R.id.date_tv).getDataString());
        assertEquals("https://example.com/weather", tap(second, R.id.weather_area_layout).getDataString());
        assertEquals(WidgetChooseActivity.class.getName(), tap(second, R.id.time_tv).getComponent().getClassName());
    }

    @Test
    public void chipWeatherAsksForACityFirstAndShowsTheWeatherInNightColours() throws Exception {
        int unset = place(34, "{}");
        assertEquals(app.getString(R.string.not_set_weather_city), text(unset, R.id.content_tv));
        // Without a city, the chip's tap intent carries the design_weather string as its _hint
        // extra.
        assertEquals(app.getString(R.string.design_weather), tap(unset, R.id.chip_layout).getStringExtra("_hint"));

        RuntimeEnvironment.setQualifiers("+night");
        server.put("/weather", WUHU);
        int id = place(34, "{\"weather_city\":\"芜湖\"}");
        await(() -> "芜湖 6ºC 晴".equals(text(id, R.id.content_tv)));
        // At night the chip text is white.
        assertEquals(0xFFFFFFFF, ((android.widget.TextView) find(view(id), R.id.content_tv)).getCurrentTextColor());
    }
}
