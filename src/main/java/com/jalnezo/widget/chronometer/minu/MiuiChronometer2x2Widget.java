/*
 * Runs a 2x2 stopwatch widget whose whole state lives in prefs: "is_running", "control_time" (a
 * start moment moved back by any time already counted) and "duration" (milliseconds counted up to
 * the last pause). onClick flips or clears these keys and then calls refresh. createRemoteViews
 * reads the same keys to draw either a live Chronometer with a pause button, or a fixed time text
 * with play and reset buttons. The reset button is hidden while running, and reset clears only
 * "duration".
 */
package com.jalnezo.widget.chronometer.minu;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;
import java.util.Locale;

import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.ChronometerProxy;
import unnamed.ExtraBundle;
import unnamed.LayoutNode;
import unnamed.Logger;
import unnamed.WidgetProviderRef;
import unnamed.ImageElement;
import unnamed.WidgetDesign;
import unnamed.ChronometerDesign;
import unnamed.TitleStyle;
import unnamed.TextNode;
import unnamed.ViewNode;
import unnamed.StringUtils;
import unnamed.BaseWidget;
import unnamed.WidgetParams;

@WidgetInfo(
        widgetName = "计时器",
        widgetDescription = "",
        widgetId = 82,
        searchId = 1082,
        needWidth = 2,
        needHeight = 2,
        previewWidth = 2,
        previewHeight = 2
)
@WidgetProviderRef(MiuiChronometer2x2WidgetProvider.class)
@WidgetDesign(ChronometerDesign.class)
public class MiuiChronometer2x2Widget extends BaseWidget {

    public MiuiChronometer2x2Widget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        Logger.log(intent.toString());
        // handle_btn toggles between running and paused; any other view id except reset_btn is
        // ignored.
        if (viewId == R.id.handle_btn) {
            if (prefs.getBoolean("is_running", false)) {
                // Because control_time was moved back by the earlier duration, this total covers
                // every run so far: paused at 30000 ms, resumed at t=100000 gives control_time
                // 70000, and pausing at t=110000 stores 40000. A missing control_time falls back
                // to now, giving about 0.
                long duration = System.currentTimeMillis() - prefs.getLong("control_time", System.currentTimeMillis());
                prefs.putLong("duration", duration);
                prefs.putBoolean("is_running", false);
            } else {
                // Moving the start back by the stored duration lets counting resume where it
                // paused, not from zero.
                long startTime = System.currentTimeMillis() - getDuration();
                prefs.putLong("control_time", startTime);
                prefs.putBoolean("is_running", true);
            }
            refresh();
        } else if (viewId == R.id.reset_btn) {
            // Only "duration" is cleared; "is_running" and "control_time" stay as they are.
            prefs.putLong("duration", 0L);
            refresh();
        }
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle bundle = params.extras;
        WidgetRemoteViews baseLayout = new WidgetRemoteViews(this, R.layout.appwidget_chronometer_miui_card);
        HashMap<Integer, ViewNode> nodes = new HashMap<>();
        ViewNode parentLayout = new LayoutNode(baseLayout, android.R.id.background);
        nodes.put(android.R.id.background, parentLayout);
        ChronometerProxy chronometer = new ChronometerProxy(baseLayout, R.id.chronometer);
        nodes.put(R.id.chronometer, chronometer);
        TextNode tv = new TextNode(baseLayout, R.id.tv);
        nodes.put(R.id.tv, tv);

        ImageElement handleBtn = new ImageElement(baseLayout, R.id.handle_btn);
        nodes.put(R.id.handle_btn, handleBtn);
        ViewNode resetBtn = new ImageElement(baseLayout, R.id.reset_btn);
        nodes.put(R.id.reset_btn, resetBtn);

        // 样式
        parentLayout.applyBackground(params.bgColor, bundle);
        chronometer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        tv.setText(TitleStyle.getTitle(bundle, "摸鱼ing"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        if (prefs.getBoolean("is_running", false)) {
            // Same sum as the pause path in onClick, so the live display matches the value stored
            // on the next pause.
            long elapsed = System.currentTimeMillis() - prefs.getLong("control_time", System.currentTimeMillis());
            // elapsed is the time counted so far. A base this far back makes the running
            // Chronometer show elapsed and keep counting.
            chronometer.setChronometer(SystemClock.elapsedRealtime() - elapsed, null, true);

            handleBtn.setImageResource(R.drawable.appwidget_chronometer_ic_round_pause_circle_filled_24);
            handleBtn.views.setContentDescription(handleBtn.viewId, "暂停计时");
            resetBtn.setVisibility(View.GONE);
        } else {
            // While paused the base is set so the value equals the stored duration, with counting
            // off; the text is then set explicitly below.
            chronometer.setChronometer(SystemClock.elapsedRealtime() - getDuration(), null, false);

            //手动换算时间文本
            long duration = getDuration();
            // Worked example: 90061000 ms gives d=1 (86400000 removed), then 3661000 gives h=1,
            // 61000 gives m=1 and s=1.
            int d = (int) (duration / (24 * 60 * 60 * 1000));
            duration -= (((long) (24 * 60 * 60 * 1000)) * d);

            int h = (int) (duration / (60 * 60 * 1000));
            duration -= (((long) (60 * 60 * 1000)) * h);

            int m = (int) (duration / (60 * 1000));
            duration -= (((long) (60 * 1000)) * m);

            int s = (int) (duration / 1000);

            //显示处理
            String formatText = "";
            // The layout is picked by the largest non-zero unit. With days, seconds are dropped,
            // so 90061000 ms shows "1:01:01" as d:h:m. Under an hour, 61000 ms shows "01:01".
            if (d > 0) {
                formatText = String.format(Locale.getDefault(), "%d:%02d:%02d", d, h, m);
            } else if (h > 0) {
                formatText = String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
            } else {
                formatText = String.format(Locale.getDefault(), "%02d:%02d", m, s);
            }
            chronometer.setText(formatText);

            handleBtn.setImageResource(R.drawable.appwidget_chronometer_ic_round_play_circle_filled_24);
            handleBtn.views.setContentDescription(handleBtn.viewId, "开始计时");
            resetBtn.setVisibility(View.VISIBLE);
        }

        // Each buildIntent takes the intent from the previous call and returns it for the next. The
        // final intent is set on the last view in the chain.
        if (isPreview()) {
            // 处理点击事件
            Intent intent = new Intent();
            // In preview both buttons join the chain, and the intent is then placed on the root
            // layout.
            intent = StringUtils.buildIntent(handleBtn.views, handleBtn.viewId, intent);
            intent = StringUtils.buildIntent(resetBtn.views, resetBtn.viewId, intent);
            parentLayout.views.setClickIntent(parentLayout.viewId, intent);
        } else {
            // 如果没有互动特权那么就直接把启动应用的事件写到根布局上
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());

            // 处理点击事件
            Intent intent = new Intent();
            // Only handle_btn is chained here, and reset_btn receives the resulting intent.
            intent = StringUtils.buildIntent(handleBtn.views, handleBtn.viewId, intent);
            resetBtn.views.setClickIntent(resetBtn.viewId, intent);
        }

        return baseLayout;
    }

    /**
     * Milliseconds counted up to the last pause, or 0 when nothing is stored.
     */
    public final long getDuration() {
        return prefs.getLong("duration", 0L);
    }
}
