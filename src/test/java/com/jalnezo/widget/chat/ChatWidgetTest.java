/*
 * Drives the chat widget (kind 8) against a local ContentServer that stands in for the chat API
 * and its event stream. startServer points ApiConfig.baseUrl at the port the widget's stream URL
 * uses. The tests then sign in, send messages and wait, through await, for the stream to open and
 * for messages to redraw the widget. The stream and sign-in are static or app-wide state shared
 * between tests, so stop signs out and waits on the shared executor before the server is stopped.
 */
package com.jalnezo.widget.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.global.app.bean.ChatSendMsgBody;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.launchdarkly.eventsource.ReadyState;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import server.ContentServer;
import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.ChatApi;
import unnamed.ChatSettingsActivity;
import unnamed.ExecutorHolder;
import unnamed.LoginFunction;

public class ChatWidgetTest extends WidgetTestSupport {
    private ContentServer server;

    /** The chat server on this machine, where the widget's stream URL (fixed at class load) points. */
    private ContentServer startServer() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            ApiConfig.baseUrl = "http://127.0.0.1:" + free.getLocalPort() + "/";
        }
        int port = ChatWidget.connectRequest.url().port();
        ApiConfig.baseUrl = "http://127.0.0.1:" + port + "/";
        return new ContentServer(port, null);
    }

    @After
    public void stop() throws Exception {
        BaseApp.instance.logout();
        // The stream is closed before the next test, so no late message redraws its placements.
        ((ExecutorService) ExecutorHolder.INSTANCE.executor).submit(() -> { }).get();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Polls for up to 600 × 50 ms = 30 s, idling the main looper on each round so posted redraws
     * run. The final assert fails the test if the condition never held.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The chat bubble opens a generic SDKFunctionActivity that hosts ChatSettingsActivity by class
     * name; setup() runs it through create, start and resume.
     */
    private SDKFunctionActivity openChatPage(int appWidgetId) {
        Intent page = tap(appWidgetId, R.id.right_bubble_img);
        assertEquals(ChatSettingsActivity.class.getName(), page.getStringExtra("_class_name"));
        return Robolectric.buildActivity(SDKFunctionActivity.class, page).setup().get();
    }

    @Test
    public void signedOutThePagePromptsToSignInThenMessagesArriveWithNickAndAvatar() throws Exception {
        server = startServer();
        File head = new File(app.getCacheDir(), "head.png");
        // An 8×8 bitmap filled with one colour is saved as a PNG, so any pixel of the drawn
        // avatar, here the centre (4,4), must carry that colour.
        Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        avatar.eraseColor(0xFF3949AB);
        try (FileOutputStream out = new FileOutputStream(head)) {
            avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int id = place(8, "{\"head_0\":\"" + head.getAbsolutePath() + "\"}");
        // Signed out, the right bubble shows this fixed sample text.
        assertEquals("(I'm fine,Thank you.)", text(id, R.id.right_content));
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(id).findViewById(R.id.left_head_img)).getDrawable()).getBitmap();
        assertEquals(0xFF3949AB, shown.getPixel(4, 4));

        SDKFunctionActivity page = openChatPage(id);
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_layout).getVisibility());
        page.findViewById(R.id.login_btn).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginFunction.class.getName(), login.getStringExtra("_class_name"));
        SDKFunctionActivity loginPage = Robolectric.buildActivity(SDKFunctionActivity.class, login).setup().get();
        ((EditText) loginPage.findViewById(R.id.nick_et)).setText("小明");
        loginPage.findViewById(R.id.login_btn).performClick();
        // Signing in from the login page is what opens the stream, so wait until it reports OPEN
        // before sending.
        await(() -> ChatWidget.eventSource != null && ChatWidget.eventSource.getState() == ReadyState.OPEN);

        // The page is opened again so it is built in the signed-in state with a message box.
        page = openChatPage(id);
        ((EditText) page.findViewById(R.id.message_et)).setText("你好");
        page.findViewById(R.id.send_btn).performClick();
        // The sent message comes back through the stream and fills both bubbles, each labelled
        // with the sender's nick.
        await(() -> "你好".equals(text(id, R.id.left_content)) && "你好".equals(text(id, R.id.right_content)));
        assertEquals("小明", text(id, R.id.left_nick_tv));
        assertEquals("小明", text(id, R.id.right_nick_tv));
    }

    @Test
    public void logoutThenLoginLeavesALiveStream() throws Exception {
        server = startServer();
        BaseApp.instance.login("小红");
        place(8, "{}");
        await(() -> ChatWidget.eventSource != null && ChatWidget.eventSource.getState() == ReadyState.OPEN);
        // Sign-out and sign-in back to back; the idle and the empty executor task below let both
        // run before waiting for the stream to be OPEN again.
        BaseApp.instance.logout();
        BaseApp.instance.login("小红");
        idle();
        ((ExecutorService) ExecutorHolder.INSTANCE.executor).submit(() -> { }).get();
        await(() -> ChatWidget.eventSource != null && ChatWidget.eventSource.getState() == ReadyState.OPEN);
    }

    @Test
    public void aDroppedStreamReconnects() throws Exception {
        server = startServer();
        BaseApp.instance.login("小红");
        int id = place(8, "{}");
        // Signing in a second time with the same nick after placing must still leave one stream
        // that reaches OPEN.
        BaseApp.instance.login("小红");
        await(() -> ChatWidget.eventSource != null && ChatWidget.eventSource.getState() == ReadyState.OPEN);
        server.stop();
        await(() -> ChatWidget.eventSource.getState() != ReadyState.OPEN);
        // A new server on the same port lets the stream reconnect on its own; no sign-in or update
        // is sent.
        server = new ContentServer(ChatWidget.connectRequest.url().port(), null);
        await(() -> ChatWidget.eventSource.getState() == ReadyState.OPEN);
        // Sends a message straight through the API as another user, so its arrival on the widget
        // proves the reconnected stream delivers it.
        ApiClient.create(ChatApi.class, ApiConfig.baseUrl)
                .send(ApiConfig.headers(), new ChatSendMsgBody("send", "小刚", "在吗", "在")).execute();
        await(() -> "在吗".equals(text(id, R.id.left_content)) && "小刚".equals(text(id, R.id.left_nick_tv)));
    }
}
