/*
 * Checks sentence widgets fed by /sentence on a local ContentServer. Placing a widget fetches the
 * sentence and its source and stores them in widget prefs. Scheduled updates fetch again unless
 * auto_update is false, and taps refetch, copy or open links. A failed fetch keeps the stored
 * sentence and shows a toast. The server starts with a default answer before each test and is
 * stopped after it; stopping it inside a test makes it unreachable.
 */
package com.jalnezo.widget.sentence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.ContentServer;
import unnamed.ApiConfig;
import unnamed.WidgetPrefs;

public class SentenceWidgetTest extends WidgetTestSupport {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl is set before any place so the
        // first fetch reaches this server.
        server = new ContentServer(0, Files.createTempDirectory("sentence").toFile());
        ApiConfig.baseUrl = server.baseUrl();
        server.put("/sentence", "{\"hitokoto\":\"千里之行\",\"from\":\"老子\"}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private WidgetPrefs prefs(int id) {
        // Gives the tests access to stored fields such as from and hitokoto.
        return AppWidgetCenter.getWidget(app, id).prefs;
    }

    private void scheduledUpdate(int id) {
        // Calls onUpdate directly, as the system's periodic update would, then idles so the fetch
        // and redraw finish.
        new SDKWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
        idle();
    }

    @Test
    public void placedWidgetShowsAndStoresTheFetchedSentenceAndFetchesAgainOnlyWhenDue() {
        int card = place(14, "{}");
        assertEquals("千里之行", text(card, R.id.content_left_tv));
        assertEquals("—— 老子", text(card, R.id.author_right_tv));
        assertEquals("老子", prefs(card).getString("from", null));

        // With auto_update false, the scheduled update does not fetch, so chip keeps the first
        // sentence, while card, updated next, shows the new one.
        int chip = place(54, "{\"auto_update\":false}");
        server.put("/sentence", "{\"hitokoto\":\"始于足下\",\"from\":\"老子\"}");
        scheduledUpdate(chip);
        assertEquals("千里之行", text(chip, R.id.content_tv));
        scheduledUpdate(card);
        assertEquals("始于足下", text(card, R.id.content_left_tv));
    }

    @Test
    public void tapsFetchCopyAndOpenTheLaunchLink() {
        int id = place(55, "{\"launch\":\"https://example.org/poem\"}");
        server.put("/sentence", "{\"hitokoto\":\"学而时习之\",\"from\":\"论语\"}");
        // A tap on the whole card fetches again and redraws the title.
        tap(id, R.id.parent_layout);
        assertEquals("学而时习之", text(id, R.id.title_tv));

        // A tap on the title copies the sentence and its source joined by a newline, then shows a
        // toast.
        tap(id, R.id.title_tv);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("学而时习之\n论语", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制句子集内容", ShadowToast.getTextOfLatestToast());

        Intent opened = tap(id, R.id.head_img);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/poem", opened.getDataString());

        int bubble = place(53, "{}");
        // On this layout the chat image opens WidgetChooseActivity.
        assertEquals("com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity",
                tap(bubble, R.id.chat_img).getComponent().getClassName());
    }

    @Test
    public void copyingWithoutAStoredSentenceDoesNothing() {
        // With the server stopped before placing, nothing is stored, so the copy tap has no text:
        // no toast and no clip.
        server.stop();
        int id = place(53, "{}");
        tap(id, R.id.chat_content);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void serverErrorOrDownKeepsTheSentenceAndATapSaysSo() {
        int id = place(55, "{}");
        // An empty hitokoto counts as an error; the toast shows the failure prefix followed by
        // empty.
        server.put("/sentence", "{\"hitokoto\":\"\"}");
        tap(id, R.id.parent_layout);
        assertEquals("千里之行", text(id, R.id.title_tv));
        assertEquals("句子获取失败：empty", ShadowToast.getTextOfLatestToast());

        // An unreachable server gives an error text that can vary, so only the prefix is checked,
        // and the stored hitokoto stays unchanged.
        server.stop();
        tap(id, R.id.parent_layout);
        assertEquals("千里之行", text(id, R.id.title_tv));
        assertEquals("千里之行", prefs(id).getString("hitokoto", null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("句子获取失败："));
    }

    @Test
    public void lyricsCardDrawsItsSettingsAndOpensTheAppOnATap() {
        // font_color 16711680 is 0xFF0000 and font_alpha 128 is 0x80, so the text colour is
        // 0x80FF0000; font_size 18 becomes 18 × density pixels.
        int id = place(106, "{\"font_color\":16711680,\"font_alpha\":128,\"font_size\":18}");
        TextView content = (TextView) find(view(id), R.id.content);
        assertEquals(0x80FF0000, content.getCurrentTextColor());
        assertEquals(18 * app.getResources().getDisplayMetrics().density, content.getTextSize(), 0.01);
        Intent opened = tap(id, R.id.parent_layout);
        // The tap's intent carries the same number passed to place under _widget_id.
        assertEquals(106, opened.getIntExtra("_widget_id", 0));
    }
}
