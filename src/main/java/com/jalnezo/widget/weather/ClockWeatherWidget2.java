/*
 * Builds a clock card that shows a formatted time, a date, a divider, a two-line weather block
 * with an icon, and a custom text shown as a marquee or as plain text. createPreview inflates a
 * separate view binding with fixed sample text rather than reusing createView. createViews reads
 * the sizes, the time pattern, the time zone and the text from extras, then sets up nodes over one
 * WidgetRemoteViews layout and fills them. Taps on the time, the date and the weather area are
 * keyed on "launch_0", "launch_1" and "launch_2" in both onClick and createViews. The root
 * refreshes the weather or opens the weather design page.
 */
package com.jalnezo.widget.weather;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.bean.Weather;
import com.jalnezo.widget.weather.databinding.AppwidgetWeatherClockCard2PreviewBinding;
import com.xxxlin.core.utils.ToastUtils;

import java.util.HashMap;

import unnamed.AppLauncher;
import unnamed.LayoutNode;
import unnamed.MarqueeSetting;
import unnamed.ServerSettings;
import unnamed.ViewNode;
import unnamed.RemoteStyledTextView;
import unnamed.ClockRenderer2;
import unnamed.ColorSettings;
import unnamed.ColorFilters;
import unnamed.ExtraBundle;
import unnamed.ImageElement;
import unnamed.TimeTextSizeSetting;
import unnamed.BackgroundViews;
import unnamed.WidgetDesign;
import unnamed.WidgetParams;
import unnamed.TextSizeSettings;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.TimeZones;
import unnamed.WeatherIcons;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;

@WidgetInfo(
        widgetId = 23,
        widgetName = "桌面时间#2",
        widgetDescription = "",
        needWidth = 2,
        needHeight = 2,
        previewWidth = 4,
        previewHeight = 2,
        previewViewApi = 24,
        searchId = 1023,
        tags = {"天气", "时钟"}
)
@WidgetDesign(ClockRenderer2.class)
public class ClockWeatherWidget2 extends BaseWeatherWidget {

    public ClockWeatherWidget2(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    // Handles taps by view id. The root refreshes when a city is set; otherwise it shows a toast
    // and opens the weather design page. The time, the date and the weather area each open the app
    // saved under their key. When that key is empty or absent, they show a toast and open the
    // touch-event design page.
    @Override
    public void onClick(Context context, Intent intent, int id) {
        ExtraBundle extras = getExtras();
        if (id == R.id.parent_layout) {
            if (!hasWeatherCity(extras)) {
                ToastUtils.show(R.string.not_set_weather_city);
                launchDefault(context, context.getString(R.string.design_weather));
            } else {
                refreshWeather(extras, true);
            }
        } else if (id == R.id.time_tv) {
            String launch = extras.get("launch_0", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            } else {
                ToastUtils.show(R.string.not_set_click_action);
                launchDefault(context, context.getString(R.string.design_touch_event));
            }
        } else if (id == R.id.date_tv) {
            String launch = extras.get("launch_1", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            } else {
                ToastUtils.show(R.string.not_set_click_action);
                launchDefault(context, context.getString(R.string.design_touch_event));
            }
        } else if (id == R.id.weather_area_layout) {
            String launch = extras.get("launch_2", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            } else {
                ToastUtils.show(R.string.not_set_click_action);
                launchDefault(context, context.getString(R.string.design_touch_event));
            }
        }
    }

    // Night mode takes the text colour from ColorSettings and the background from ColorFilters,
    // given the extras and params.bgColor. Light mode forces white text over 0x40FFFFFF, which is
    // white at alpha 0x40, or 64 out of 255.
    @Override
    public View createPreview(WidgetParams params) {
        int textColor = ColorSettings.getTextColor(params);
        int bgColor = ColorFilters.get(params.extras, params.bgColor);
        if (!params.nightMode) {
            textColor = Color.WHITE;
            bgColor = 0x40FFFFFF;
        }
        AppwidgetWeatherClockCard2PreviewBinding previewBinding = AppwidgetWeatherClockCard2PreviewBinding.inflate(LayoutInflater.from(params.context));

        previewBinding.parentLayout.setBackgroundColor(bgColor);

        previewBinding.timeTv.setTextColor(textColor);
        previewBinding.dateTv.setTextColor(textColor);

        // The sample weather text is the same placeholder that createViews shows when there is no
        // weather, split over two lines.
        previewBinding.weatherTv.setText("unknown\n*ºC/");
        previewBinding.weatherTv.setTextColor(textColor);

        previewBinding.summaryTv.setText("眼前人是心上人");
        previewBinding.summaryTv.setTextColor(textColor);

        return previewBinding.getRoot();
    }

    @Override
    public WidgetRemoteViews createViews(WidgetParams params, Weather weather, String note) {
        ExtraBundle extras = params.extras;

        int textColor = ColorSettings.getTextColor(params);
        int timeSize = TimeTextSizeSetting.get(extras, 36);
        int summarySize = TextSizeSettings.get(extras, 14);
        // The date and weather lines follow the time size at 24 less. The default of 36 gives 12,
        // and a setting of 40 gives 16.
        int weatherSize = timeSize - 24;
        boolean marquee = MarqueeSetting.get(extras, false);

        // "clock_format_second" defaults to "HH:mm", which is hours and minutes on a 24-hour
        // clock. The time zone string is read straight from "time_zone" and shared by the time and
        // the date, so both show the same zone.
        String timeFormat = extras.get("clock_format_second", String.class, "HH:mm");
        String timeZone = extras.get("time_zone", String.class, TimeZones.DEFAULT);
        // Unlike ClockWeatherWidget1, the custom text is read straight from "text_content",
        // falling back to the tip string.
        String textContent = extras.get("text_content", String.class, context.getString(R.string.custom_text_tip));

        // The background is styled from params before the layout exists and is inserted into
        // bg_layout below.
        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
        backgroundViews.background.apply(params);

        WidgetRemoteViews layout = new WidgetRemoteViews(this, R.layout.appwidget_weather_clock_card2);
        HashMap<Integer, ViewNode> viewSet = new HashMap<>();

        ViewNode rootView = new LayoutNode(layout, R.id.parent_layout);
        viewSet.put(R.id.parent_layout, rootView);

        LayoutNode bgView = new LayoutNode(layout, R.id.bg_layout);
        viewSet.put(R.id.bg_layout, bgView);

        RemoteStyledTextView timeView = new RemoteStyledTextView(layout, R.id.time_tv);
        viewSet.put(R.id.time_tv, timeView);

        RemoteStyledTextView dateView = new RemoteStyledTextView(layout, R.id.date_tv);
        viewSet.put(R.id.date_tv, dateView);

        LayoutNode breakLine = new LayoutNode(layout, R.id.break_line);
        viewSet.put(R.id.break_line, breakLine);

        ViewNode weatherAreaHandle = new ViewNode(layout, R.id.weather_area_layout);
        viewSet.put(R.id.weather_area_layout, weatherAreaHandle);

        ImageElement weatherIcon = new ImageElement(layout, R.id.weather_icon_img);
        // Each putAndNewText call takes the previous node with its id and the id of the next text
        // view, and returns the node for that next view. The chain runs icon, weather text,
        // marquee, summary, and the summary node is stored in viewSet by hand afterwards.
        TextNode weatherTv = StringUtils.putAndNewText(R.id.weather_icon_img, viewSet, weatherIcon, layout, R.id.weather_tv);
        TextNode marqueeTv = StringUtils.putAndNewText(R.id.weather_tv, viewSet, weatherTv, layout, R.id.marquee_summary_tv);
        TextNode summaryTv = StringUtils.putAndNewText(R.id.marquee_summary_tv, viewSet, marqueeTv, layout, R.id.summary_tv);
        viewSet.put(R.id.summary_tv, summaryTv);

        // The background views are prepared before they are added to the layout.
        bgView.removeAllViews();
        bgView.views.addView(bgView.viewId, backgroundViews);

        timeView.setTextColor(textColor);
        timeView.setTextSize(timeSize);
        // Only the time view gets a pattern in this method; the date view gets no pattern here.
        timeView.views.setFormat(timeView.viewId, timeFormat);
        timeView.setTimeZone(timeZone);

        dateView.setTextColor(textColor);
        dateView.setTextSize(weatherSize);
        dateView.setTimeZone(timeZone);

        weatherTv.setTextColor(textColor);
        weatherTv.setTextSize(weatherSize);

        // The divider is painted in the text colour so it matches the labels.
        breakLine.setBackgroundColor(textColor);

        marqueeTv.setTextSize(summarySize);
        marqueeTv.setTextColor(textColor);
        marqueeTv.setText(textContent);

        summaryTv.setTextSize(summarySize);
        summaryTv.setTextColor(textColor);
        summaryTv.setText(textContent);

        // Both summary views carry the same text, size and colour, so the marquee flag only
        // chooses which one is visible. The hidden one is GONE and takes no space.
        if (marquee) {
            marqueeTv.setVisibility(View.VISIBLE);
            summaryTv.setVisibility(View.GONE);
        } else {
            marqueeTv.setVisibility(View.GONE);
            summaryTv.setVisibility(View.VISIBLE);
        }

        // With weather null the block shows "unknown" over "*ºC/" with icon code "*". Otherwise,
        // city 芜湖 and tem 6 give "芜湖" over "6ºC".
        String img = "*";
        String content = "unknown\n*ºC/";
        if (weather != null) {
            img = weather.getWea_img();
            String city = weather.getCity();
            content = String.format("%s\n%sºC", city, weather.getTem());
        }
        weatherTv.setText(content);
        // When no server is stored, the icon lookup uses "dw", the default weather server.
        weatherIcon.setImageResource(WeatherIcons.iconFor(ServerSettings.get(extras), img));

        // In preview, one blank intent is passed through buildIntent for the root, the time and
        // the date in turn, and each call takes the result of the one before. The final intent is
        // set on the weather area.
        if (isPreview()) {
            Intent fillIntent = new Intent();
            Intent launch0Intent = StringUtils.buildIntent(rootView.views, rootView.viewId, fillIntent);
            Intent launch1Intent = StringUtils.buildIntent(timeView.views, timeView.viewId, launch0Intent);
            Intent launch2Intent = StringUtils.buildIntent(dateView.views, dateView.viewId, launch1Intent);
            weatherAreaHandle.views.setClickIntent(weatherAreaHandle.viewId, launch2Intent);
        } else {
            // Live widget: with no city, the root gets a pending intent for the weather design
            // page. The time, date and weather area are keyed on "launch_0", "launch_1" and
            // "launch_2", as in onClick. Without an action they get getLaunchPendingIntent().
            if (!hasWeatherCity(extras)) {
                PendingIntent pendingIntent = pendingIntentFor(context.getString(R.string.design_weather));
                rootView.setClickPendingIntent(pendingIntent);
            } else {
                Intent fillIntent = new Intent();
                rootView.views.setClickIntent(rootView.viewId, fillIntent);
            }
            // Each view's click target depends only on its own key, so handling "launch_1" before
            // "launch_0" changes nothing.
            String launch0 = extras.get("launch_0", String.class, null);
            String launch1 = extras.get("launch_1", String.class, null);
            if (TextUtils.isEmpty(launch1)) {
                dateView.setClickPendingIntent(getLaunchPendingIntent());
            } else {
                Intent fillIntent = new Intent();
                dateView.views.setClickIntent(dateView.viewId, fillIntent);
            }
            if (TextUtils.isEmpty(launch0)) {
                timeView.setClickPendingIntent(getLaunchPendingIntent());
            } else {
                Intent fillIntent = new Intent();
                timeView.views.setClickIntent(timeView.viewId, fillIntent);
            }
            String launch2 = extras.get("launch_2", String.class, null);
            if (TextUtils.isEmpty(launch2)) {
                weatherAreaHandle.setClickPendingIntent(getLaunchPendingIntent());
            } else {
                Intent fillIntent = new Intent();
                weatherAreaHandle.views.setClickIntent(weatherAreaHandle.viewId, fillIntent);
            }
        }
        return layout;
    }
}
