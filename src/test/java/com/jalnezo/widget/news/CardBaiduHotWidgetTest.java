/*
 * Checks a hot-search list widget against a local ContentServer: a helper signs in through the
 * login page, and the tests then refresh the list, read its rows, tap a row and test the refresh
 * throttle. Each test starts from signedInPlacement, which serves a two-item answer at /hot/baidu
 * before placing. Every later refresh reads that route unless a test swaps in another body.
 */
package com.jalnezo.widget.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CardBaiduHotWidgetTest extends ServerWidgetTest {

    /**
     * Returns a signed-in widget id. The new widget first shows the login hint, and its refresh
     * button's intent names the login function. Running that intent in SDKFunctionActivity with a
     * nickname and a login click finishes the page and switches the widget to its empty-list hint,
     * so the list stays empty until the next refresh.
     */
    private int signedInPlacement() {
        server.put("/hot/baidu", "{\"code\":0,\"data\":[{\"word\":\"谷雨\",\"hotNum\":34,\"tag\":\"热\"},{\"word\":\"立夏\",\"hotNum\":12}]}");
        int id = place(68, "{}");
        assertEquals("登录后可用，点击刷新按钮登录", text(id, R.id.empty_tv));
        Intent login = tap(id, R.id.refresh_data_btn);
        assertEquals("unnamed.LoginFunction", login.getStringExtra("_class_name"));
        Activity page = Robolectric.buildActivity(SDKFunctionActivity.class, login).setup().get();
        ((TextView) page.findViewById(R.id.nick_et)).setText("小明");
        page.findViewById(R.id.login_btn).performClick();
        // Runs pending work so the page's finish and the widget's redraw are visible to the
        // asserts below.
        idle();
        assertTrue(page.isFinishing());
        assertEquals("暂无数据，点击刷新试试", text(id, R.id.empty_tv));
        return id;
    }

    @Test
    public void signedInThroughTheLoginPageItShowsTheListOnRefreshAndARowOpensTheSearch() throws Exception {
        int id = signedInPlacement();
        tap(id, R.id.refresh_data_btn);
        assertEquals("百度热搜已更新", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(id, R.id.list, "baidu_hot").size());
        assertEquals("谷雨", text(rows(id, R.id.list, "baidu_hot").get(0), R.id.title_tv));
        assertEquals("热", text(rows(id, R.id.list, "baidu_hot").get(0), R.id.flag_tv));
        // The second item has no tag field, so its flag layout is INVISIBLE; it is not GONE.
        assertEquals(View.INVISIBLE, rows(id, R.id.list, "baidu_hot").get(1).apply(app, null).findViewById(R.id.flag_layout).getVisibility());
        Intent search = tapRow(id, R.id.list, rows(id, R.id.list, "baidu_hot").get(1), R.id.baidu_item_parent_layout);
        // The row's word reaches the search URL as UTF-8 percent-encoding in the wd query
        // parameter.
        assertEquals("https://www.baidu.com/s?wd=%E7%AB%8B%E5%A4%8F", search.getDataString());
    }

    @Test
    public void refreshWithinTenSecondsOnlyRedrawsAndAnErrorKeepsTheList() throws Exception {
        int id = signedInPlacement();
        // The first refresh stamps the request time, and a second tap within the ten-second window
        // only redraws, so the error answer served in between is never fetched.
        tap(id, R.id.refresh_data_btn);
        server.put("/hot/baidu", "{\"code\":3,\"msg\":\"限流\"}");
        tap(id, R.id.refresh_data_btn);
        assertEquals("数据已是最新", ShadowToast.getTextOfLatestToast());

        // Zeroing data_request_time makes the next refresh due, so the error answer is fetched;
        // its msg follows the failure prefix in the toast and the earlier rows stay drawn.
        AppWidgetCenter.getWidget(app, id).prefs.putLong("data_request_time", 0);
        tap(id, R.id.refresh_data_btn);
        assertEquals("百度热搜更新失败：限流", ShadowToast.getTextOfLatestToast());
        assertEquals("谷雨", text(rows(id, R.id.list, "baidu_hot").get(0), R.id.title_tv));
    }
}
