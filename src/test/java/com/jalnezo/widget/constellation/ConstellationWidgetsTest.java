/*
 * Tests a horoscope card widget against a local ContentServer, whose base URL replaces
 * ApiConfig.baseUrl before each test, and also tests a wooden-fish counter widget. Fetches finish
 * asynchronously, so tests poll with await until the adapter's items or the latest toast change.
 * Sign-in through BaseApp.instance decides whether a refresh fetches or only prompts. Fetched data
 * is read back through the widget's "constellation" adapter and through a view built in preview
 * mode.
 */
package com.jalnezo.widget.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;
import com.jalnezo.widget.constellation.data.Constellation;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import server.ContentServer;
import unnamed.ApiConfig;
import unnamed.BaseListAdapter;
import unnamed.BaseWidget;
import unnamed.WidgetParams;

public class ConstellationWidgetsTest extends WidgetTestSupport {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // Assigning ApiConfig.baseUrl right after construction sends the widgets' requests to this
        // server for the whole test.
        server = new ContentServer(0, null);
        ApiConfig.baseUrl = server.baseUrl();
    }

    /**
     * Polls up to 250 times at 20 ms, about 5 seconds, and runs queued work between checks. If the
     * condition is still false after that, assertTrue fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void signIn() {
        BaseApp.instance.login("星星");
    }

    /** The placement's card as the app shows it, where refresh_btn is a button of its own. */
    private View inApp(int id) {
        // Builds a separate instance for the same id and copies the placed widget's serial id and
        // prefs, so it reads the same saved state. preview is set before createView, so the view
        // is built in that mode.
        BaseWidget widget = AppWidgetCenter.newWidget(app, CardConstellationWidget.class, id);
        widget.preview = true;
        widget.serialId = AppWidgetCenter.getSerialId(app, id);
        widget.prefs = AppWidgetCenter.getWidget(app, id).prefs;
        return widget.createView(AppWidgetCenter.createParams(app, widget, widget.getExtras()));
    }

    private void tapRefresh(int id) {
        // Clicks the button on the built view rather than through the host, then idles so the
        // request it starts and its toast get processed.
        inApp(id).findViewById(R.id.refresh_btn).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private List<Constellation> items(int id) {
        BaseWidget widget = AppWidgetCenter.getWidget(app, id);
        // Items come from the adapter registered as "constellation" for the current params, so
        // each call reflects the latest cached data.
        return ((BaseListAdapter<Constellation>) widget.createAdapter("constellation"))
                .getItems(AppWidgetCenter.createParams(app, widget, widget.getExtras()));
    }

    @Test
    public void refreshFetchesTodaysHoroscopeOfTheSignOnceSignedIn() throws Exception {
        // The answer's date field is today in yyyyMMdd form, placed as an unquoted number.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // The server answers only this exact path and query, so the widget must ask for
        // type=today.
        server.put("/constellation?name=%E7%99%BD%E7%BE%8A%E5%BA%A7&type=today", "{\"code\":0,\"data\":"
                + "{\"name\":\"白羊座\",\"date\":" + today + ",\"all\":\"80\",\"love\":\"70\",\"number\":7,"
                + "\"color\":\"红色\",\"summary\":\"宜出行\"}}");
        int id = place(2, "{\"constellation_name\":\"白羊座\"}");
        assertEquals("白羊座", text(id, R.id.constellation_title));

        // the refresh button, shown while the list is empty, answers on the home screen too
        tap(id, R.id.refresh_btn);
        // Before sign-in, a refresh only shows the login toast and the list stays empty.
        assertEquals(app.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        assertTrue(items(id).isEmpty());

        // signed in, the home screen's scheduled update fetches it quietly
        signIn();
        // Sends a provider update for the id. The fetch it triggers runs in the background, hence
        // the await.
        update(app, SDKWidgetProvider.class, id);
        await(() -> !items(id).isEmpty());

        BaseWidget widget = AppWidgetCenter.getWidget(app, id);
        WidgetParams params = AppWidgetCenter.createParams(app, widget, widget.getExtras());
        // Builds the first row's RemoteViews and applies it to a real View to read its texts.
        // "all" 80 shows as "80%", number 7 as "7", and health, which the answer lacks, as "--".
        View row = widget.createAdapter("constellation").getView(params, 0, items(id).get(0)).apply(app, null);
        assertEquals("80%", ((TextView) row.findViewById(R.id.all_tv)).getText().toString());
        // The in-app list holds exactly the one fetched item.
        assertEquals(1, ((android.widget.ListView) inApp(id).findViewById(R.id.constellation_list)).getAdapter().getCount());
        assertEquals("7", ((TextView) row.findViewById(R.id.num_tv)).getText().toString());
        assertEquals("--", ((TextView) row.findViewById(R.id.health_tv)).getText().toString());

        // today's horoscope is cached: a tap on the item answers at once without asking again
        server.stop();
        widget.onItemClick(app, null, R.id.constellation_list, R.id.parent_layout, 0);
        assertEquals(app.getString(R.string.data_update_success), ShadowToast.getTextOfLatestToast());
        assertEquals("白羊座", items(id).get(0).getName());
    }

    @Test
    public void aFailedAnswerKeepsTheCacheAndWithoutASignTheCardAsksForOne() throws Exception {
        signIn();
        // An answer with a nonzero code and a msg: the widget should toast the failure and leave
        // the list empty.
        server.put("/constellation", "{\"code\":1,\"msg\":\"no data\"}");
        int id = place(2, "{\"constellation_name\":\"金牛座\"}");
        tapRefresh(id);
        await(() -> app.getString(R.string.data_update_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(items(id).isEmpty());

        // A placement with no constellation_name: the title falls back to R.string.horoscope, the
        // tips are shown, and the root tap carries a "_hint" asking for a sign.
        int unset = place(2, "{}");
        assertEquals(app.getString(R.string.horoscope), text(unset, R.id.constellation_title));
        assertEquals(View.VISIBLE, find(view(unset), R.id.tips).getVisibility());
        assertEquals(app.getString(R.string.design_constellation),
                tap(unset, R.id.parent_layout).getStringExtra("_hint"));
    }

    @Test
    public void eachKnockOnTheWoodenFishCountsRedrawsAndPlaysItsSound() {
        int id = place(117, "{}");
        // The cast gives access to the widget's soundPool, whose shadow decides when the sound
        // counts as loaded.
        MuYuWidget widget = (MuYuWidget) AppWidgetCenter.getWidget(app, id);
        // Before the sound is loaded, a knock leaves the count at 0.
        tap(id, R.id.muyu_layout);
        assertEquals(app.getString(R.string.today_gongde, 0), text(id, R.id.knock_count_tv));

        // Marks R.raw.muyu as loaded, so the next knock counts 1, shows the plus-one text and
        // plays the sound.
        shadowOf(widget.soundPool).notifyResourceLoaded(R.raw.muyu, true);
        tap(id, R.id.muyu_layout);
        assertEquals(app.getString(R.string.today_gongde, 1), text(id, R.id.knock_count_tv));
        assertEquals(app.getString(R.string.gongde_plus_one), text(id, R.id.googde_tv));
        assertTrue(shadowOf(widget.soundPool).wasResourcePlayed(R.raw.muyu));

        // A third knock makes 2. After a detail tap and an explicit update, the count is still 2
        // and the plus-one text is absent or hidden.
        tap(id, R.id.muyu_layout);
        tap(id, R.id.detail_layout);
        AppWidgetCenter.update(app, id);
        assertEquals(app.getString(R.string.today_gongde, 2), text(id, R.id.knock_count_tv));
        assertFalse(find(view(id), R.id.googde_tv) != null && find(view(id), R.id.googde_tv).isShown());
    }
}
