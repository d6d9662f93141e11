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

import unnamed.ActionUtils;
import unnamed.BgHandle;
import unnamed.BoolSettings;
import unnamed.ClickHandle;
import unnamed.ClockHandle;
import unnamed.ClockRenderer1;
import unnamed.ClockSettings;
import unnamed.ColorSettings;
import unnamed.ExtraBundle;
import unnamed.IconHandle;
import unnamed.IntSettings;
import unnamed.LayoutOptions;
import unnamed.Renderer;
import unnamed.RenderParams;
import unnamed.RootHandle;
import unnamed.ServerSettings;
import unnamed.SizeSettings;
import unnamed.StringSettings;
import unnamed.StringUtils;
import unnamed.SummaryHandle;
import unnamed.TimeZones;
import unnamed.ViewHandle;
import unnamed.WeatherIcons;
import unnamed.WidgetInfo;
import unnamed.WidgetLayout;
import unnamed.WidgetViews;

/**
 * Registers the widget: it needs a 2x2 area, is previewed at 4x2, and carries the weather and
 * clock tags.
 */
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
@Renderer(ClockRenderer1.class)
public class ClockWeatherWidget1 extends BaseWeatherWidget {

    public ClockWeatherWidget1(Context context, int spec) {
        super(context, spec);
    }

    @Override
    public void onClick(Context context, Intent intent, int id) {
        ExtraBundle extras = getExtras();
        // The root opens the design page with a toast when no city is set, and otherwise forces a
        // refresh.
        if (id == R.id.parent_layout) {
            if (!hasWeatherCity(extras)) {
                ToastUtils.show(R.string.not_set_weather_city);
                openPage(context, context.getString(R.string.design_weather));
            } else {
                refreshWeather(extras, true);
            }

        } else if (id == R.id.date_area_layout) {
            String launch = extras.get("launch_0", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                ActionUtils.launch(context, launch);
            } else {
                ToastUtils.show(R.string.not_set_click_action);
                openPage(context, context.getString(R.string.design_touch_event));
            }
        } else if (id == R.id.weather_area_layout) {
            String launch = extras.get("launch_1", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                ActionUtils.launch(context, launch);
            } else {
                ToastUtils.show(R.string.not_set_click_action);
                openPage(context, context.getString(R.string.design_touch_event));
            }
        }
    }

    @Override
    public View createPreview(RenderParams control) {
        // This writes into control.extras in place, so every put must come before inflatePreview
        // reads them. Light mode forces bg alpha 64 and font colour 0xFFFFFF, which has no alpha
        // byte.
        ExtraBundle extras = control.extras;
        ClockSettings.apply(extras, 0);
        extras.put("text_content", "海上月是天上月");
        if (!control.dark) {
            extras.put("bg_alpha", 64);
            extras.put("font_color", 0xFFFFFF);
        }
        return inflatePreview(control);
    }

    @Override
    public WidgetViews createViews(RenderParams control, Weather weather, String note) {
        ExtraBundle extras = control.extras;

        int textColor = ColorSettings.textColor(control);
        // The defaults are 20 for the clock and weather text, 14 for the summary, and marquee off.
        int weatherSize = IntSettings.get(extras, 20);
        int summarySize = SizeSettings.get(extras, 14);
        boolean marquee = BoolSettings.get(extras, false);
        String textContent = StringSettings.get(extras, appContext.getString(R.string.custom_text_tip));

        LayoutOptions options = new LayoutOptions(this, control, false, true);
        options.config.apply(control);

        WidgetLayout layout = new WidgetLayout(this, R.layout.appwidget_weather_clock_card1);
        // Each text field is built from the previous field's id and handle, in the order icon,
        // weather text, marquee, summary. Keep that order. Only summary_tv is put here directly.
        HashMap<Integer, ViewHandle> viewSet = new HashMap<>();

        ViewHandle rootView = new RootHandle(layout, R.id.parent_layout);
        viewSet.put(R.id.parent_layout, rootView);

        BgHandle bgView = new BgHandle(layout, R.id.bg_layout);
        viewSet.put(R.id.bg_layout, bgView);

        ClickHandle dateAreaView = new ClickHandle(layout, R.id.date_area_layout);
        viewSet.put(R.id.date_area_layout, dateAreaView);

        ClockHandle clockView = new ClockHandle(layout, R.id.date_time_tv);
        viewSet.put(R.id.date_time_tv, clockView);

        ClickHandle weatherLayout = new ClickHandle(layout, R.id.weather_area_layout);
        viewSet.put(R.id.weather_area_layout, weatherLayout);

        IconHandle tipIcon = new IconHandle(layout, R.id.weather_icon_img);
        SummaryHandle weatherTv = StringUtils.createTextField(R.id.weather_icon_img, viewSet, tipIcon, layout, R.id.weather_tv);
        SummaryHandle marqueeView = StringUtils.createMarqueeField(R.id.weather_tv, viewSet, weatherTv, layout, R.id.marquee_summary_tv);
        SummaryHandle summaryTv = StringUtils.createMarqueeField(R.id.marquee_summary_tv, viewSet, marqueeView, layout, R.id.summary_tv);
        viewSet.put(R.id.summary_tv, summaryTv);

        // The background is prepared before it is added with the layout options.
        bgView.prepare();
        bgView.layout.addView(bgView.viewId, options);

        // The clock uses the weather text size, so one setting scales both.
        clockView.setColor(textColor);
        clockView.setSize(weatherSize);
        clockView.setTimeZone(TimeZones.get(extras));

        weatherTv.setColor(textColor);
        weatherTv.setSize(weatherSize);

        // The marquee and the static summary both get the same text and styling. Only visibility
        // decides which one shows.
        marqueeView.setSize(summarySize);
        marqueeView.setColor(textColor);
        marqueeView.setText(textContent);

        summaryTv.setSize(summarySize);
        summaryTv.setColor(textColor);
        summaryTv.setText(textContent);

        if (marquee) {
            marqueeView.setVisibility(View.VISIBLE);
            summaryTv.setVisibility(View.GONE);
        } else {
            marqueeView.setVisibility(View.GONE);
            summaryTv.setVisibility(View.VISIBLE);
        }

        // These placeholders are used when weather is null: icon key "*" and text "unknown *ºC/".
        String img = "*";
        String content = "unknown *ºC/";
        if (weather != null) {
            img = weather.getWea_img();
            String city = weather.getCity();
            String server = ServerSettings.get(extras);
            // The text is the city followed by the temperature. For example, a tem of 6 gives
            // "<city> 6ºC".
            content = "dw".equals(server) ? String.format("%s %sºC", city, weather.getTem()) : String.format("%s %sºC", city, weather.getTem());
        }
        weatherTv.setText(content);
        // The icon is picked from both the server setting and the image key, so the "*"
        // placeholder goes through the same lookup.
        tipIcon.setImage(WeatherIcons.iconFor(ServerSettings.get(extras), img));

        // In preview, each returned intent is passed on to the next view: root, then date area,
        // then the weather area.
        if (isPreview()) {
            Intent fillIntent = new Intent();
            Intent launch0Intent = StringUtils.addClickIntent(rootView.layout, rootView.viewId, fillIntent);
            Intent launch1Intent = StringUtils.addClickIntent(dateAreaView.layout, dateAreaView.viewId, launch0Intent);
            weatherLayout.layout.setClickIntent(weatherLayout.viewId, launch1Intent);
        } else {
            // Live widget: with no city, the root gets a pending intent for the weather design
            // page. Each area without an action gets defaultIntent(). Otherwise it gets a blank
            // fill-in intent for the onClick dispatch.
            if (!hasWeatherCity(extras)) {
                PendingIntent pendingIntent = pendingIntentFor(appContext.getString(R.string.design_weather));
                rootView.setClickPendingIntent(pendingIntent);
            } else {
                Intent fillIntent = new Intent();
                rootView.layout.setClickIntent(rootView.viewId, fillIntent);
            }
            String launch0 = extras.get("launch_0", String.class, null);
            if (TextUtils.isEmpty(launch0)) {
                dateAreaView.setClickPendingIntent(defaultIntent());
            } else {
                Intent fillIntent = new Intent();
                dateAreaView.layout.setClickIntent(dateAreaView.viewId, fillIntent);
            }
            String launch1 = extras.get("launch_1", String.class, null);
            if (TextUtils.isEmpty(launch1)) {
                weatherLayout.setClickPendingIntent(defaultIntent());
            } else {
                Intent fillIntent = new Intent();
                weatherLayout.layout.setClickIntent(weatherLayout.viewId, fillIntent);
            }
        }
        return layout;
    }
}
