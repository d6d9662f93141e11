/*
 * Tests an all-in-one hot list card through ServerWidgetTest, which supplies the server and the
 * rows, tapRow and scheduledUpdate helpers. Sign-in through LocalAccount enables fetching. Source
 * icons switch which list the rows show, a row tap opens a search link for its word, and refresh
 * fetches the current source. An error answer toasts its message and keeps the cached rows.
 */
package com.jalnezo.widget.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import account.LocalAccount;

public class CardAllInOneHotWidgetTest extends ServerWidgetTest {

    private String title(RemoteViews row) {
        return text(row, R.id.title_tv);
    }

    /**
     * The rows of R.id.list as built by the adapter registered as "all_hot".
     */
    private List<RemoteViews> rows(int id) {
        return rows(id, R.id.list, "all_hot");
    }

    @Test
    public void showsEachListAndIconsSwitchRowsOpenSearchesRefreshFetches() throws Exception {
        LocalAccount.signIn(app, "tester");
        server.put("/hot/weibo", "{\"code\":0,\"data\":[{\"word\":\"春分\",\"hotNum\":12,\"tag\":\"热\"}]}");
        server.put("/hot/baidu", "{\"code\":0,\"data\":[{\"word\":\"谷雨\",\"hotNum\":34,\"tag\":\"热\"}]}");
        server.put("/hot/bili", "{\"code\":0,\"data\":[{\"title\":\"古琴\",\"name\":\"古琴\",\"url\":\"\"}]}");
        int id = place(69, "{}");
        assertEquals("春分", title(rows(id).get(0)));
        // A weibo row opens the weibo search link for its word, with the query percent-encoded.
        Intent search = tapRow(id, R.id.list, rows(id).get(0), R.id.weibo_item_parent_layout);
        assertEquals("sinaweibo://searchall?q=%23%E6%98%A5%E5%88%86%23", search.getDataString());

        scheduledUpdate(id);
        tap(id, R.id.baidu_icon_img);
        RemoteViews baidu = rows(id).get(0);
        assertEquals("谷雨", title(baidu));
        assertEquals("34", text(baidu, R.id.hot_num_tv));
        // A baidu row opens a web search for its word; hot_num_tv shows the hotNum 34 as text.
        assertEquals("https://www.baidu.com/s?wd=%E8%B0%B7%E9%9B%A8",
                tapRow(id, R.id.list, baidu, R.id.baidu_item_parent_layout).getDataString());

        tap(id, R.id.bili_icon_img);
        assertEquals("bilibili://search?keyword=%E5%8F%A4%E7%90%B4",
                tapRow(id, R.id.list, rows(id).get(0), R.id.bili_item_parent_layout).getDataString());

        // No zhihu answer has been served yet, so the list is empty until the refresh after put.
        tap(id, R.id.zhihu_icon_img);
        assertEquals(0, rows(id).size());
        server.put("/hot/zhihu", "{\"code\":0,\"data\":[{\"title\":\"读书\",\"url\":\"\"}]}");
        tap(id, R.id.refresh_data_btn);
        assertEquals("读书", title(rows(id).get(0)));
        // The toast names the source that was updated.
        assertEquals("知乎热榜已更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutShowsTheLoginPromptAndRefreshOpensLogin() {
        int id = place(69, "{}");
        assertEquals("登录后可用，点击刷新按钮登录", text(id, R.id.empty_tv));
        assertEquals(0, rows(id).size());
        // Signed out, refresh opens the login page named in the "_class_name" extra.
        assertEquals("unnamed.LoginFunction", tap(id, R.id.refresh_data_btn).getStringExtra("_class_name"));
    }

    @Test
    public void errorAnswerKeepsTheCachedListAndSaysWhy() {
        LocalAccount.signIn(app, "tester");
        server.put("/hot/weibo", "{\"code\":0,\"data\":[{\"word\":\"春分\",\"hotNum\":12,\"tag\":\"\"}]}");
        int id = place(69, "{}");
        // A code-5 answer toasts the msg. With the server then stopped, a refresh still shows the
        // cached "春分".
        server.put("/hot/weibo", "{\"code\":5,\"msg\":\"维护中\"}");
        tap(id, R.id.refresh_data_btn);
        assertEquals("微博热搜更新失败：维护中", ShadowToast.getTextOfLatestToast());
        server.stop();
        tap(id, R.id.refresh_data_btn);
        assertEquals("春分", title(rows(id).get(0)));
    }
}
