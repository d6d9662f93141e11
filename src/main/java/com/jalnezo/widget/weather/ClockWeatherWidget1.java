/*
 * Builds a clock-and-weather card: a clock, a weather line with an icon, and a custom text shown
 * either as a marquee or as plain text. createPreview seeds sample values into params.extras and
 * reuses the live createView path. createViews reads colours, sizes and text from extras, builds
 * view nodes over one WidgetRemoteViews layout, fills them and then wires taps. The root, the date
 * area and the weather area each carry either a pending intent or a blank fill-in intent that
 * brings the tap back to onClick, where "launch_0" and "launch_1" pick the apps to open.
 */
package com.jalnezo.widget.weather;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.bean.Weather;
import com.xxxlin.core.utils.ToastUtils;

import java.util.HashMap;

import unnamed.AppLauncher;
import unnamed.LayoutNode;
import unnamed.MarqueeSetting;
import unnamed.ViewNode;
import unnamed.RemoteStyledTextView;
import unnamed.ClockRenderer1;
import unnamed.IntExtra;
import unnamed.ColorSettings;
import unnamed.ExtraBundle;
import unnamed.ImageElement;
import unnamed.TimeTextSizeSetting;
import unnamed.BackgroundViews;
import unnamed.WidgetDesign;
import unnamed.WidgetParams;
import unnamed.ServerSettings;
import unnamed.TextSizeSettings;
import unnamed.StringSettings;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.TimeZones;
import unnamed.WeatherIcons;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;

@WidgetInfo(
        widgetId = 15,
        widgetName = "桌面时间#1",
        widgetDescription = "",
        needWidth = 2,
        needHeight = 2,
        previewWidth = 4,
        previewHeight = 2,
        searchId = 1015,
        tags = {"天气", "时钟"}
)
@WidgetDesign(ClockRenderer1.class)
public class ClockWeatherWidget1 extends BaseWeatherWidget {

    public ClockWeatherWidget1(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    // Handles taps by view id. The root refreshes the weather when a city is set; otherwise it
    // shows a toast and opens the weather design page. The date area and the weather area open the
    // app saved under "launch_0" and "launch_1". With none saved, they show a toast and open the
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

        } else if (id == R.id.date_area_layout) {
            String launch = extras.get("launch_0", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            } else {
                ToastUtils.show(R.string.not_set_click_action);
                launchDefault(context, context.getString(R.string.design_touch_event));
            }
        } else if (id == R.id.weather_area_layout) {
            String launch = extras.get("launch_1", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            } else {
                ToastUtils.show(R.string.not_set_click_action);
                launchDefault(context, context.getString(R.string.design_touch_event));
            }
        }
    }

    // Shows the real widget in the picker, sharing createView with the live widget once the sample
    // text and, in light mode, the fixed colours are in place.
    @Override
    public View createPreview(WidgetParams params) {
        // This writes into params.extras in place, so every put must come before createView
        // reads them. Light mode forces bg alpha 64 and font colour 0xFFFFFF, which has no alpha
        // byte.
        ExtraBundle extras = params.extras;
        IntExtra.get(extras, 0);
        extras.put("text_content", "海上月是天上月");
        if (!params.nightMode) {
            extras.put("bg_alpha", 64);
            extras.put("font_color", 0xFFFFFF);
        }
        return createView(params);
    }

    @Override
    public WidgetRemoteViews createViews(WidgetParams params, Weather weather, String note) {
        ExtraBundle extras = params.extras;

        // TimeTextSizeSetting, with default 20, sizes both the clock and the weather line;
        // TextSizeSettings, with default 14, sizes both summary views.
        int textColor = ColorSettings.getTextColor(params);
        int weatherSize = TimeTextSizeSetting.get(extras, 20);
        int summarySize = TextSizeSettings.get(extras, 14);
        boolean marquee = MarqueeSetting.get(extras, false);
        String textContent = StringSettings.getText(extras, context.getString(R.string.custom_text_tip));

        // The background is styled from params here, before the layout exists, and is inserted
        // into bg_layout further down.
        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
        backgroundViews.background.apply(params);

        WidgetRemoteViews layout = new WidgetRemoteViews(this, R.layout.appwidget_weather_clock_card1);
        // viewSet maps each view id to the node that drives it, and it is filled as each node is
        // created.
        HashMap<Integer, ViewNode> viewSet = new HashMap<>();

        ViewNode rootView = new LayoutNode(layout, R.id.parent_layout);
        viewSet.put(R.id.parent_layout, rootView);

        LayoutNode bgView = new LayoutNode(layout, R.id.bg_layout);
        viewSet.put(R.id.bg_layout, bgView);

        ViewNode dateAreaView = new ViewNode(layout, R.id.date_area_layout);
        viewSet.put(R.id.date_area_layout, dateAreaView);

        RemoteStyledTextView clockView = new RemoteStyledTextView(layout, R.id.date_time_tv);
        viewSet.put(R.id.date_time_tv, clockView);

        ViewNode weatherLayout = new ViewNode(layout, R.id.weather_area_layout);
        viewSet.put(R.id.weather_area_layout, weatherLayout);

        ImageElement weatherIcon = new ImageElement(layout, R.id.weather_icon_img);
        // Each putAndNewText call is handed the previous node with its id and the id of the next
        // text view, and it returns the node for that next view. The chain runs icon, weather
        // text, marquee, summary, and the last node is stored in viewSet by hand.
        TextNode weatherTv = StringUtils.putAndNewText(R.id.weather_icon_img, viewSet, weatherIcon, layout, R.id.weather_tv);
        TextNode marqueeView = StringUtils.putAndNewText(R.id.weather_tv, viewSet, weatherTv, layout, R.id.marquee_summary_tv);
        TextNode summaryTv = StringUtils.putAndNewText(R.id.marquee_summary_tv, viewSet, marqueeView, layout, R.id.summary_tv);
        viewSet.put(R.id.summary_tv, summaryTv);

        // The background views are prepared before they are added to the layout.
        bgView.removeAllViews();
        bgView.views.addView(bgView.viewId, backgroundViews);

        // The clock shares the weather line's size and takes its time zone from extras through
        // TimeZones.get.
        clockView.setTextColor(textColor);
        clockView.setTextSize(weatherSize);
        clockView.setTimeZone(TimeZones.get(extras));

        weatherTv.setTextColor(textColor);
        weatherTv.setTextSize(weatherSize);

        marqueeView.setTextSize(summarySize);
        marqueeView.setTextColor(textColor);
        marqueeView.setText(textContent);

        summaryTv.setTextSize(summarySize);
        summaryTv.setTextColor(textColor);
        summaryTv.setText(textContent);

        // Both summary views hold the same text, size and colour, so the marquee setting only
        // decides which one is visible. The other is GONE and takes no space.
        if (marquee) {
            marqueeView.setVisibility(View.VISIBLE);
            summaryTv.setVisibility(View.GONE);
        } else {
            marqueeView.setVisibility(View.GONE);
            summaryTv.setVisibility(View.VISIBLE);
        }

        // With weather null the card shows the placeholder "unknown *ºC/" with icon code "*", and
        // note is not shown. Otherwise, for city 芜湖 and tem 6, the line reads "芜湖 6ºC".
        String img = "*";
        String content = "unknown *ºC/";
        if (weather != null) {
            img = weather.getWea_img();
            String city = weather.getCity();
            content = String.format("%s %sºC", city, weather.getTem());
        }
        weatherTv.setText(content);
        // The icon is looked up from the server saved in extras together with the weather image
        // code.
        weatherIcon.setImageResource(WeatherIcons.iconFor(ServerSettings.get(extras), img));

        // In preview, each buildIntent call gets the node's views and id plus the intent returned
        // by the call before, starting from one blank intent. The last result is set on the
        // weather area.
        if (isPreview()) {
            Intent fillIntent = new Intent();
            Intent launch0Intent = StringUtils.buildIntent(rootView.views, rootView.viewId, fillIntent);
            Intent launch1Intent = StringUtils.buildIntent(dateAreaView.views, dateAreaView.viewId, launch0Intent);
            weatherLayout.views.setClickIntent(weatherLayout.viewId, launch1Intent);
        } else {
            // Live widget: with no city, the root gets a pending intent for the weather design
            // page. Each area without an action gets getLaunchPendingIntent(). Otherwise it gets a blank
            // fill-in intent for the onClick dispatch.
            if (!hasWeatherCity(extras)) {
                PendingIntent pendingIntent = pendingIntentFor(context.getString(R.string.design_weather));
                rootView.setClickPendingIntent(pendingIntent);
            } else {
                Intent fillIntent = new Intent();
                rootView.views.setClickIntent(rootView.viewId, fillIntent);
            }
            // The keys match onClick: "launch_0" belongs to the date area and "launch_1" to the
            // weather area.
            String launch0 = extras.get("launch_0", String.class, null);
            if (TextUtils.isEmpty(launch0)) {
                dateAreaView.setClickPendingIntent(getLaunchPendingIntent());
            } else {
                Intent fillIntent = new Intent();
                dateAreaView.views.setClickIntent(dateAreaView.viewId, fillIntent);
            }
            String launch1 = extras.get("launch_1", String.class, null);
            if (TextUtils.isEmpty(launch1)) {
                weatherLayout.setClickPendingIntent(getLaunchPendingIntent());
            } else {
                Intent fillIntent = new Intent();
                weatherLayout.views.setClickIntent(weatherLayout.viewId, fillIntent);
            }
        }
        return layout;
    }
}
