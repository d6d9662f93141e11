/*
 * Renders a web page into a home-screen widget by loading it in an offscreen WebView and showing a
 * bitmap snapshot of it. Update, click and refresh callbacks read the configured URL and pass it
 * to loadUrl, which runs on the main thread, sizes the WebView to the widget and, once the page
 * finishes, draws it into a bitmap kept in BitmapCache. createRemoteViews reads that bitmap back
 * by a key built from the widget id. It shows the tip layout only when no URL is set and wires the
 * click targets.
 */
package com.jalnezo.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.xxxlin.core.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import unnamed.BitmapCache;
import unnamed.LayoutNode;
import unnamed.WidgetDesign;
import unnamed.ExtraBundle;
import unnamed.ExtraHelper;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.ViewNode;
import unnamed.WidgetConfig;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetParams;
import unnamed.BaseWidget;
import unnamed.ImageElement;

@WidgetInfo(widgetId = 43, widgetName = "桌面网页（待完善）", widgetDescription = "", previewHeight = 2,previewWidth = 4,needHeight = 2,needWidth = 2,searchId = 1043)
@WidgetDesign(WidgetConfig.class)
public class WebViewWidget extends BaseWidget {

    /**
     * Created on the first loadUrl call and reused after that; volatile so threads other than the
     * main one see the latest reference.
     */
    public volatile WebView webView;
    /**
     * Last URL passed to loadUrl; createRemoteViews compares the configured URL against it to
     * decide whether a reload is needed. It may be null.
     */
    public volatile String url;

    public WebViewWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    @Override
    public void onUpdateData(ExtraBundle extras, Bundle loopParam) {
        // Loads whatever is stored under string_0, which is null when nothing is configured.
        String url = extras.getValue("string_0", String.class, null);
        loadUrl(url);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        ExtraBundle extras = getExtras();
        String url = extras.getValue("string_0", String.class, null);
        // A tap on the widget body opens the default launch target. Each button reloads the
        // configured page, or falls back to the launch target when no URL is set.
        if(viewId == R.id.parent_layout) {
            launchDefault(context,null);
        }else if(viewId == R.id.left_btn){
            if (TextUtils.isEmpty(url)) {
                launchDefault(context,null);
            }else{
                loadUrl(url);
            }
        }else if(viewId == R.id.right_btn){
            if (TextUtils.isEmpty(url)) {
                launchDefault(context,null);
            }else{
                loadUrl(url);
            }
        }

    }

    /**
     * Starts a reload and returns false for any URL; the new snapshot is pushed later by refresh()
     * in onPageFinished.
     */
    @Override
    public boolean onUpdateIfNeeded(ExtraBundle extras) {
        String url = extras.getValue("string_0", String.class, null);
        loadUrl(url);
        return false;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams widgetParams) {
        ExtraBundle extras = widgetParams.extras;
        WidgetRemoteViews views = new WidgetRemoteViews(this, R.layout.appwidget_webview);

        // Maps view ids to their nodes; the image node is registered under web_view_img after
        // putAndNewImage builds it.
        Map<Integer, ViewNode> viewMaps = new HashMap();

        LayoutNode parentLayout = new LayoutNode(views, R.id.parent_layout);
        ImageElement webViewImg = StringUtils.putAndNewImage(R.id.parent_layout, viewMaps, parentLayout, views, R.id.web_view_img);
        viewMaps.put(R.id.web_view_img, webViewImg);

        ViewNode tipLayout = new LayoutNode(views, R.id.tip_layout);
        viewMaps.put(R.id.tip_layout, tipLayout);

        ViewNode leftBtn = new ImageElement(views, R.id.left_btn);
        viewMaps.put(R.id.left_btn, leftBtn);

        ViewNode rightBtn = new ImageElement(views, R.id.right_btn);
        viewMaps.put(R.id.right_btn, rightBtn);


        // Configured URL for this widget; null or empty means nothing is set, which shows the tip
        // layout.
        String extraUrl = ExtraHelper.getUrl(extras, null);

        // Snapshot stored by onPageFinished, looked up by the encoded bytes of the id-plus-suffix
        // key; it is null until a page has finished loading.
        Bitmap bitmap = BitmapCache.bitmaps.get(UsageStatsUtils.encodeBytes((StringUtils.buildKey(new StringBuilder(), appWidgetId, "_web_widget_img_key")).getBytes()));

        if (TextUtils.isEmpty(extraUrl)) {
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            // With a URL set, the bitmap is read again using a key formed by plain concatenation
            // of the id and the suffix.
            bitmap = BitmapCache.bitmaps.get(UsageStatsUtils.encodeBytes((appWidgetId + "_web_widget_img_key").getBytes()));
            tipLayout.setVisibility(View.GONE);

            // Reloads only when the configured URL differs from the one last passed to loadUrl,
            // e.g. after the address is edited; an unchanged URL keeps the cached snapshot.
            if (!extraUrl.equals(url)) {
                Logger.log(StringUtils.concat("url变化 url=", extraUrl, ",mUrl=").append(url).toString());
                loadUrl(extraUrl);
            }
        }

        // A null bitmap, when nothing has been captured yet, is passed straight to the image node.
        webViewImg.setImageBitmap(bitmap);

        // Click intents are chained: the buildIntent result for one node is handed to the next,
        // ending with setClickIntent on the right button.
        if (isPreview()) {
            Intent emptyIntent = new Intent();
            Intent parentClickIntent = StringUtils.buildIntent(parentLayout.views, parentLayout.viewId, emptyIntent);
            Intent leftBtnClickIntent = StringUtils.buildIntent(leftBtn.views, leftBtn.viewId, parentClickIntent);
            rightBtn.views.setClickIntent(rightBtn.viewId, leftBtnClickIntent);
        } else {
            if (TextUtils.isEmpty(extraUrl)) {
                //未设置网址时使用默认点击事件
                parentLayout.setClickPendingIntent(getLaunchPendingIntent());
                leftBtn.setClickPendingIntent(getLaunchPendingIntent());
                rightBtn.setClickPendingIntent(getLaunchPendingIntent());
            } else {
                Intent parentClickIntent = StringUtils.buildIntent(parentLayout.views, parentLayout.viewId, new Intent());
                Intent leftBtnClickIntent = StringUtils.buildIntent(leftBtn.views, leftBtn.viewId, parentClickIntent);
                rightBtn.views.setClickIntent(rightBtn.viewId, leftBtnClickIntent);
            }
        }
        return views;
    }


    /**
     * 在主线程执行，其他线程调用时转发到主线程
     */
    public final synchronized void loadUrl(String url) {

        // Any non-main thread re-posts the same call to the main handler and returns, since a
        // WebView must be used from the UI thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            BaseApplication.mainHandler.post(() -> {
                loadUrl(url);
            });
            return;
        }

        // Recorded before loading so createRemoteViews sees the new URL even while the page is still
        // loading.
        this.url = url;
        Point webSize;
        // An appWidgetId of -1 uses defaultSize. Otherwise the measured widget size is used,
        // falling back to the default widget size when either dimension is 0.
        if (appWidgetId == -1) {
            webSize = defaultSize;
        } else {
            webSize = UsageStatsUtils.getWidgetSize(appWidgetId);
            if (webSize.x == 0 || webSize.y == 0) {
                webSize = UsageStatsUtils.getDefaultWidgetSize(this, context);
            }
        }

        // The first call builds the WebView with wide viewport, overview mode and single-column
        // layout and installs the snapshot client. Later calls only re-layout to the current size
        // and load the URL.
        if (null == webView) {
            Logger.log("");
            webView = new WebView(context);
            WebSettings settings = webView.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.setVerticalScrollBarEnabled(false);
            // The WebView has no parent, so layout sets its width and height by hand; the snapshot
            // below takes these dimensions.
            webView.layout(0, 0, webSize.x, webSize.y);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    String keyStr = StringUtils.buildKey(new StringBuilder(), appWidgetId, "_web_widget_img_key");
                    // The capture matches the layout size set above, e.g. a 400x200 widget yields
                    // a 400x200 ARGB_8888 bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    webView.draw(canvas);
                    // Stored under the same encoded key createRemoteViews reads, replacing the previous
                    // snapshot for this widget.
                    BitmapCache.bitmaps.put(UsageStatsUtils.encodeBytes(keyStr.getBytes()), bitmap);
                    // refresh() runs after the put, so the new bitmap is already in the cache when
                    // the widget is redrawn.
                    refresh();
                }
            });
            webView.loadUrl(url);
        } else {
            Logger.log("");
            webView.layout(0, 0, webSize.x, webSize.y);
            webView.loadUrl(url);
        }
    }


}
