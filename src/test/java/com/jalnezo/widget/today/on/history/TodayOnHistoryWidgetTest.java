/*
 * Tests the today-in-history list widget against a server whose answers the tests set per path.
 * Events arrive oldest first and are shown latest first, with each date split into a year and a
 * month/day. An empty answer shows a tap-to-refresh view. An error answer to a scheduled refresh
 * leaves the shown events in place and raises no toast.
 */
package com.jalnezo.widget.today.on.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.widget.news.ServerWidgetTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class TodayOnHistoryWidgetTest extends ServerWidgetTest {
    private static final String EVENTS = "{\"code\":0,\"data\":[{\"date\":\"1908年12月17日\",\"title\":\"大桥通车\"},"
            + "{\"date\":\"1999年12月17日\",\"title\":\"百年校庆\"}]}";

    @Test
    public void showsTodaysEventsLatestFirstAndARowOpensItsSearch() throws Exception {
        server.put("/history/today", EVENTS);
        int id = place(57, "{}");
        assertEquals(View.VISIBLE, find(view(id), R.id.history_list).getVisibility());
        List<RemoteViews> rows = rows(id, R.id.history_list, "today_on_history");
        assertEquals("百年校庆", text(rows.get(0), R.id.history_title));
        // 1999年12月17日 is shown as the year, a line break, then 12/17.
        assertEquals("1999\n12/17", text(rows.get(0), R.id.history_date_tv));
        // rows.get(1) is the older event, and tapping its row opens a search link for it.
        assertEquals("https://www.baidu.com/s?wd=%E5%A4%A7%E6%A1%A5%E9%80%9A%E8%BD%A6",
                tapRow(id, R.id.history_list, rows.get(1), R.id.item_parent_layout).getDataString());
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyViewWhoseTapFetchesAgain() {
        server.put("/history/today", "{\"code\":0,\"data\":[]}");
        int id = place(57, "{}");
        assertEquals(View.VISIBLE, find(view(id), R.id.empty).getVisibility());
        assertEquals("暂无数据，点击刷新试试", text(id, R.id.empty_message_tv));
        server.put("/history/today", EVENTS);
        // The empty view's tap fetches again; this time the answer has events, so the list
        // replaces the empty view.
        tap(id, R.id.empty);
        assertEquals("数据已是最新", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, find(view(id), R.id.history_list).getVisibility());
    }

    @Test
    public void anErrorAnswerToAScheduledRefreshKeepsTheEventsQuietly() {
        server.put("/history/today", EVENTS);
        int id = place(57, "{}");
        // Stores 0 as the last update time before the server starts answering with error code 2.
        AppWidgetCenter.getWidget(app, id).prefs.putLong("data_update_time", 0);
        server.put("/history/today", "{\"code\":2,\"msg\":\"服务繁忙\"}");
        scheduledUpdate(id);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Both rows from the first answer remain.
        assertEquals(2, rows(id, R.id.history_list, "today_on_history").size());
    }
}
