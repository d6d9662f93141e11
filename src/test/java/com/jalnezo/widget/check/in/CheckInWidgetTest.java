/*
 * Exercises the check-in list widget (kind 38) through its add, status, detail and sync buttons.
 * It follows the intents these buttons start into DialogActivity pages and reads the list rows
 * back after each change. Sign-in state and the check-in database are app-wide, so each test signs
 * out and releases the database afterwards. Sync runs against a local ContentServer whose canned
 * download response the test sets and then swaps.
 */
package com.jalnezo.widget.check.in;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.dialogactivity.DialogActivity;
import com.jalnezo.widget.HomeScreenList;
import com.jalnezo.widget.check.in.data.db.CheckInDatabase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.ContentServer;
import unnamed.ApiConfig;

public class CheckInWidgetTest extends WidgetTestSupport {

    @After
    public void signOut() {
        // Releasing the database closes it so the next test opens the store afresh.
        BaseApp.instance.logout();
        CheckInDatabase.release();
    }

    private DialogActivity open(Intent intent) {
        return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    }

    private View row(int id) {
        // The widget's list is filled here through HomeScreenList.fill with the "check_in"
        // collection, so the row reflects the data at the time of the call; child 0 is the first
        // item.
        ListView list = HomeScreenList.fill((ListView) find(view(id), R.id.check_in_list), AppWidgetCenter.getWidget(app, id), "check_in");
        return list.getChildAt(0);
    }

    /**
     * Reads text from a view tree rather than from a placement, for the rows returned by row.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent next() {
        return Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void signedInUserAddsChecksInAndOpensAnItem() {
        int id = place(38, "{}");
        assertEquals("今日打卡", text(id, R.id.check_in_tv));
        // Signed out, the add button leads to the login page instead of the add form.
        Intent login = tap(id, R.id.check_in_add_btn);
        assertEquals("unnamed.LoginFunction", login.getStringExtra("_class_name"));
        DialogActivity page = open(login);
        ((EditText) page.findViewById(R.id.nick_et)).setText("tester");
        page.findViewById(R.id.login_btn).performClick();
        assertEquals("tester", BaseApp.instance.getNick());

        // Signed in, the same button now opens the add form.
        page = open(tap(id, R.id.check_in_add_btn));
        assertEquals("unnamed.CheckInAddFragment", page.getIntent().getStringExtra("_class_name"));
        ((EditText) page.findViewById(R.id.check_in_title_et)).setText("背单词");
        page.findViewById(R.id.check_in_ok_btn).performClick();
        idle();
        // the store survives an app restart
        CheckInDatabase.release();
        // Reading the row after the release shows the new item came from the store, not from
        // memory.
        View row = row(id);
        assertEquals("背单词", text(row, R.id.check_in_title_tv));
        assertEquals("已打卡 0 次", text(row, R.id.check_in_detail_tv));

        // The status icon opens a confirmation dialog. Confirming it records one check-in for
        // today, so the count goes from 0 to 1.
        row.findViewById(R.id.check_in_status_icon).performClick();
        idle();
        page = open(next());
        assertEquals("今天还没打卡", ((TextView) page.findViewById(R.id.check_in_dialog_text)).getText().toString());
        page.findViewById(R.id.check_in_ok_btn).performClick();
        idle();
        row = row(id);
        assertEquals("已打卡 1 次", text(row, R.id.check_in_detail_tv));

        row.findViewById(R.id.check_in_title_layout).performClick();
        idle();
        Intent detail = next();
        assertEquals("com.jalnezo.widget.check.in.fragment.CheckInDetailFragment", detail.getStringExtra("_class_name"));
    }

    @Test
    public void syncNeedsSignInThenMirrorsTheServer() throws Exception {
        int id = place(38, "{}");
        Intent login = tap(id, R.id.check_in_sync_btn);
        // Signed out, sync shows a toast and starts the login page instead of syncing.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("unnamed.LoginFunction", login.getStringExtra("_class_name"));

        File data = Files.createTempDirectory("check_in").toFile();
        // Port 0 lets the server pick a free port, which baseUrl reports; the temp directory is
        // its data folder.
        ContentServer server = new ContentServer(0, data);
        try {
            ApiConfig.baseUrl = server.baseUrl();
            // The canned download holds one item with one yearly log entry; the sync toast counts
            // items, giving "1 条".
            server.put("/check_in/download", "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"checkInItemId\":\"a\",\"checkInTitle\":\"早起\","
                    + "\"checkInCreateTime\":1}],\"log\":[{\"checkInItemId\":\"a\",\"checkInLogId\":\"a_2020\",\"checkInYear\":2020,"
                    + "\"checkInLog\":\"0110\"}]}");
            BaseApp.instance.login("tester");
            tap(id, R.id.check_in_sync_btn);
            // Sync finishes off the main thread, so poll up to 100 × 50 ms = 5 s for the toast,
            // idling the looper each round.
            for (int i = 0; i < 100 && !"已同步 1 条数据".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals("已同步 1 条数据", ShadowToast.getTextOfLatestToast());
            View row = row(id);
            assertEquals("早起", text(row, R.id.check_in_title_tv));
            assertEquals("已打卡 2 次", text(row, R.id.check_in_detail_tv));

            // A non-zero code makes sync fail with "同步失败：" followed by the server's msg, and the
            // rows already stored stay as they were.
            server.put("/check_in/download", "{\"code\":7,\"msg\":\"未登录\"}");
            tap(id, R.id.check_in_sync_btn);
            for (int i = 0; i < 100 && !"同步失败：未登录".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals("同步失败：未登录", ShadowToast.getTextOfLatestToast());
            assertEquals("早起", text(row(id), R.id.check_in_title_tv));
        } finally {
            server.stop();
            // Puts the shared static base URL back so later tests do not point at the stopped
            // server.
            ApiConfig.baseUrl = "http://127.0.0.1:8787/";
        }
    }
}
