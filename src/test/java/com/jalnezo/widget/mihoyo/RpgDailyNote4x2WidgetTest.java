/*
 * Tests a game note widget against a ContentServer that serves a role list and a note for one
 * role. Each test places the widget with a game_role extra and waits for the background fetch to
 * fill the stamina view. It then taps to switch the time display, or changes the served note and
 * refreshes. The server is started fresh before each test and stopped after it, and put replaces
 * an answer between steps.
 */
package com.jalnezo.widget.mihoyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.function.BooleanSupplier;

import server.ContentServer;
import unnamed.ApiConfig;
import unnamed.ExtraBundle;

public class RpgDailyNote4x2WidgetTest extends WidgetTestSupport {
    /**
     * ROLE leaves its outer brace open, so tests can append further keys, such as launch, before
     * closing it.
     */
    private static final String ROLE = "{\"game_role\":{\"region\":\"r1\",\"gameUid\":\"100\",\"nickname\":\"开拓者\",\"level\":70}";
    /**
     * The query's region and uid match those in ROLE, so this is the note the placed role
     * requests.
     */
    private static final String NOTE = "/game_record/rpg/note?region=r1&uid=100";
    private ContentServer server;

    @Before
    public void startGameServer() throws Exception {
        // the host's clock (what "today" is) set to this machine's
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        server = new ContentServer(0, null);
        ApiConfig.baseUrl = server.baseUrl();
        server.put("/game_record/roles?game_biz=hkrpg_cn", "{\"retcode\":0,\"message\":\"OK\",\"data\":{\"list\":"
                + "[{\"region\":\"r1\",\"gameUid\":\"100\",\"nickname\":\"开拓者\",\"level\":70}]}}");
        server.put(NOTE, note(120, 3600));
    }

    @After
    public void stopGameServer() {
        server.stop();
    }

    /**
     * Builds a successful note with max stamina 240 and two expeditions: one ongoing with 5400 s
     * left and one finished.
     */
    private static String note(int stamina, int recoverSeconds) {
        return "{\"retcode\":0,\"message\":\"OK\",\"data\":{\"currentStamina\":" + stamina + ",\"maxStamina\":240,"
                + "\"staminaRecoverTime\":" + recoverSeconds + ",\"acceptedEpeditionNum\":2,\"totalExpeditionNum\":4,"
                + "\"expeditions\":[{\"name\":\"委托甲\",\"avatars\":[],\"status\":\"Ongoing\",\"remainingTime\":5400},"
                + "{\"name\":\"委托乙\",\"avatars\":[],\"status\":\"Finished\",\"remainingTime\":0}]}}";
    }

    /**
     * Polls up to 600 times at 50 ms, about 30 seconds, running queued work between checks.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private String expeditionText(int appWidgetId, int row, int viewId) {
        ViewGroup list = view(appWidgetId).findViewById(R.id.wrap_expedition);
        // Expedition rows are read at child index row * 2, so row 1 is child 2.
        return ((TextView) list.getChildAt(row * 2).findViewById(viewId)).getText().toString();
    }

    @Test
    public void showsTheRolesStaminaAndExpeditionsAndRefreshFetches() throws Exception {
        int id = place(111, ROLE + "}");
        await(() -> "120".equals(text(id, R.id.current_stamina)));
        assertEquals("开拓者", text(id, R.id.nick));
        assertEquals("Lv.70", text(id, R.id.level));
        assertEquals("240", text(id, R.id.max_stamina));
        assertEquals("剩余时间", text(id, R.id.stamina_time_tag));
        // A recovery time of 3600 s shows as "1小时0分", and the expedition's 5400 s as "1小时30分".
        assertEquals("1小时0分", text(id, R.id.stamina_time));
        assertEquals("(2/4)", text(id, R.id.expedition_desc_tv));
        assertEquals("委托甲", expeditionText(id, 0, R.id.title));
        assertEquals("1小时30分", expeditionText(id, 0, R.id.expedition_remained_time_2));
        assertEquals("已完成", expeditionText(id, 1, R.id.expedition_remained_time_1));

        // Tapping the data area switches from remaining time to the expected clock time: "今天" or
        // "明天" followed by HH:mm.
        tap(id, R.id.wrap_data);
        assertEquals("预计时间", text(id, R.id.stamina_time_tag));
        assertTrue(text(id, R.id.stamina_time).matches("(今天|明天)\\d\\d:\\d\\d"));
        assertEquals("预计", expeditionText(id, 0, R.id.expedition_remained_time_1));

        // With stamina at 240 of 240 and no recovery time, the tag reads "已回满" after the refresh.
        server.put(NOTE, note(240, 0));
        tap(id, R.id.refresh);
        await(() -> "240".equals(text(id, R.id.current_stamina)));
        assertEquals("已回满", text(id, R.id.stamina_time_tag));
    }

    @Test
    public void theRootOpensTheLaunchTargetOrTheWidgetsPage() throws Exception {
        int id = place(111, ROLE + "}");
        // Without launch the root opens the widget chooser; with launch it opens that URL.
        assertEquals("com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity",
                tap(id, R.id.parent_layout).getComponent().getClassName());
        int linked = place(111, ROLE + ",\"launch\":\"https://example.org/note\"}");
        Intent opened = tap(linked, R.id.parent_layout);
        assertEquals("https://example.org/note", opened.getDataString());
    }

    @Test
    public void aFailedRequestKeepsTheLastNoteAndAnErrorAnswerShowsItsCode() throws Exception {
        int id = place(111, ROLE + "}");
        await(() -> "120".equals(text(id, R.id.current_stamina)));
        String serial = AppWidgetCenter.getSerialId(app, id);
        // Changing gameUid to "404" makes the note request hit a path the server was not given.
        // The last note stays and the data area stays visible.
        AppWidgetCenter.saveExtras(app, id, serial, new ExtraBundle(ROLE.replace("\"100\"", "\"404\"") + "}"));
        tap(id, R.id.refresh);
        // A fixed wait, because nothing visible is expected to change.
        Thread.sleep(500);
        idle();
        assertEquals("120", text(id, R.id.current_stamina));
        assertEquals(View.VISIBLE, view(id).findViewById(R.id.wrap_data).getVisibility());

        AppWidgetCenter.saveExtras(app, id, serial, new ExtraBundle(ROLE + "}"));
        // A nonzero retcode shows "请求出错：" with the code and message in tips_tv and hides the data
        // area.
        server.put(NOTE, "{\"retcode\":10001,\"message\":\"登录失效\",\"data\":null}");
        tap(id, R.id.refresh);
        await(() -> "请求出错：10001, 登录失效".equals(text(id, R.id.tips_tv)));
        assertEquals(View.GONE, view(id).findViewById(R.id.wrap_data).getVisibility());
    }
}
