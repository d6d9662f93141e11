/*
 * Tests the web-page widget, which loads a configured address into its WebView and shows the
 * result in an image view. A Robolectric shadow that keeps the laid-out frame is installed for the
 * class, so the WebView reports its frame's size. The page image appears only after the WebView
 * client's onPageFinished runs. The left and right buttons load the address again. Without an
 * address a tip shows and the buttons open the app.
 */
package com.jalnezo.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;

import server.ContentServer;

@Config(shadows = WebViewWidgetTest.SizedWebView.class)
public class WebViewWidgetTest extends WidgetTestSupport {

    /** A WebView that takes the frame it is laid out in, as the system's does (the stand-in's ignores it). */
    @Implements(WebView.class)
    public static class SizedWebView extends ShadowWebView {
        @RealObject
        private WebView realWebView;

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            ReflectionHelpers.setField(View.class, realWebView, "mLeft", left);
            ReflectionHelpers.setField(View.class, realWebView, "mTop", top);
            ReflectionHelpers.setField(View.class, realWebView, "mRight", right);
            ReflectionHelpers.setField(View.class, realWebView, "mBottom", bottom);
            return true;
        }
    }

    /**
     * Returns the bitmap in the page image, or null when the image has no drawable.
     */
    private android.graphics.Bitmap shown(int id) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) find(view(id), R.id.web_view_img)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    @Test
    public void loadsThePageDrawsItWhenFinishedAndReloadsFromItsButtons() throws Exception {
        // A server backed by a temporary folder serves the page, and the finally block stops it
        // even when an assertion fails.
        ContentServer server = new ContentServer(0, Files.createTempDirectory("web").toFile());
        try {
            String url = server.baseUrl() + "page";
            server.put("/page", "<html><body>hello</body></html>");
            // string_0 holds the address; placing the widget loads it at once, so the last loaded
            // URL already matches.
            int id = place(43, "{\"string_0\":\"" + url + "\"}");
            WebViewWidget widget = (WebViewWidget) AppWidgetCenter.getWidget(app, id);
            ShadowWebView web = Shadows.shadowOf(widget.webView);
            assertEquals(url, web.getLastLoadedUrl());
            assertEquals(View.GONE, find(view(id), R.id.tip_layout).getVisibility());
            // No image is shown until the page has finished.
            assertNull(shown(id));

            // Calls the client's onPageFinished by hand, since Robolectric's WebView does not fire
            // it by itself; idle then lets the widget draw.
            web.getWebViewClient().onPageFinished(widget.webView, url);
            idle();
            assertNotNull(shown(id));

            // Loading about:blank first means the check below can only pass if the button itself
            // loaded the address again.
            widget.webView.loadUrl("about:blank");
            tap(id, R.id.left_btn);
            assertEquals(url, web.getLastLoadedUrl());
            widget.webView.loadUrl("about:blank");
            tap(id, R.id.right_btn);
            assertEquals(url, web.getLastLoadedUrl());
            // with an address set, the page itself opens the app
            assertEquals(WidgetChooseActivity.class.getName(), tap(id, R.id.parent_layout).getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutAnAddressItShowsTheTipAndOpensTheApp() {
        int id = place(43, "{}");
        assertEquals(View.VISIBLE, find(view(id), R.id.tip_layout).getVisibility());
        // Without an address, the left button opens the app instead of reloading.
        assertEquals(WidgetChooseActivity.class.getName(), tap(id, R.id.left_btn).getComponent().getClassName());
    }
}
