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

import unnamed.ActionUtils;
import unnamed.BgHandle;
import unnamed.BoolSettings;
import unnamed.ClickHandle;
import unnamed.ClockHandle;
import unnamed.ClockRenderer2;
import unnamed.ColorSettings;
import unnamed.ColorUtils;
import unnamed.ExtraBundle;
import unnamed.IconHandle;
import unnamed.IntSettings;
import unnamed.LayoutOptions;
import unnamed.Renderer;
import unnamed.RenderParams;
import unnamed.RootHandle;
import unnamed.SizeSettings;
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
@Renderer(ClockRenderer2.class)
public class ClockWeatherWidget2 extends BaseWeatherWidget {

    public ClockWeatherWidget2(Context context, int spec) {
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
        } else if (id == R.id.time_tv) {
            String launch = extras.get("launch_0", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                ActionUtils.launch(context, launch);
            } else {
                ToastUtils.show(R.string.not_set_click_action);
                openPage(context, context.getString(R.string.design_touch_event));
            }
        } else if (id == R.id.date_tv) {
            String launch = extras.get("launch_1", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                ActionUtils.launch(context, launch);
            } else {
                ToastUtils.show(R.string.not_set_click_action);
                openPage(context, context.getString(R.string.design_touch_event));
            }
        } else if (id == R.id.weather_area_layout) {
            String launch = extras.get("launch_app_pkg_2", String.class, null);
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
        // Dark mode blends the extras with the user's background colour. Light mode forces white
        // text on 0x40FFFFFF, which is white at alpha 0x40.
        int textColor = ColorSettings.textColor(control);
        int bgColor = ColorUtils.blend(control.extras, control.bgColor);
        if (!control.dark) {
            textColor = Color.WHITE;
            bgColor = 0x40FFFFFF;
        }
        AppwidgetWeatherClockCard2PreviewBinding previewBinding = AppwidgetWeatherClockCard2PreviewBinding.inflate(LayoutInflater.from(control.context));

        previewBinding.parentLayout.setBackgroundColor(bgColor);

        previewBinding.timeTv.setTextColor(textColor);
        previewBinding.dateTv.setTextColor(textColor);

        // The sample text matches the null-weather placeholder used in createViews.
        previewBinding.weatherTv.setText("unknown\n*ºC/");
        previewBinding.weatherTv.setTextColor(textColor);

        previewBinding.summaryTv.setText("眼前人是心上人");
        previewBinding.summaryTv.setTextColor(textColor);

        return previewBinding.getRoot();
    }

    @Override
    public WidgetViews createViews(RenderParams control, Weather weather, String note) {
        ExtraBundle extras = control.extras;

        int textColor = ColorSettings.textColor(control);
        // The default time size is 36. The date and weather text are 24 smaller, so 36 gives 12. A
        // time size of 24 or less gives them a size of zero or less.
        int timeSize = IntSettings.get(extras, 36);
        int summarySize = SizeSettings.get(extras, 14);
        int weatherSize = timeSize - 24;
        boolean marquee = BoolSettings.get(extras, false);

        // The time view gets "HH:mm" unless a format is stored. The time and date views share one
        // time zone.
        String timeFormat = extras.get("clock_format_second", String.class, "HH:mm");
        String timeZone = extras.get("time_zone", String.class, TimeZones.DEFAULT);
        String textContent = extras.get("text_content", String.class, appContext.getString(R.string.custom_text_tip));

        LayoutOptions options = new LayoutOptions(this, control, false, true);
        options.config.apply(control);

        WidgetLayout layout = new WidgetLayout(this, R.layout.appwidget_weather_clock_card2);
        // Each text field is built from the previous field's id and handle, in the order icon,
        // weather text, marquee, summary. Keep that order. Only summary_tv is put here directly.
        HashMap<Integer, ViewHandle> viewSet = new HashMap<>();

        ViewHandle rootView = new RootHandle(layout, R.id.parent_layout);
        viewSet.put(R.id.parent_layout, rootView);

        BgHandle bgView = new BgHandle(layout, R.id.bg_layout);
        viewSet.put(R.id.bg_layout, bgView);

        ClockHandle timeView = new ClockHandle(layout, R.id.time_tv);
        viewSet.put(R.id.time_tv, timeView);

        ClockHandle dateView = new ClockHandle(layout, R.id.date_tv);
        viewSet.put(R.id.date_tv, dateView);

        BgHandle bgLine = new BgHandle(layout, R.id.break_line);
        viewSet.put(R.id.break_line, bgLine);

        ClickHandle weatherAreaHandle = new ClickHandle(layout, R.id.weather_area_layout);
        viewSet.put(R.id.weather_area_layout, weatherAreaHandle);

        IconHandle tipIcon = new IconHandle(layout, R.id.weather_icon_img);
        SummaryHandle weatherTv = StringUtils.createTextField(R.id.weather_icon_img, viewSet, tipIcon, layout, R.id.weather_tv);
        SummaryHandle marqueeTv = StringUtils.createMarqueeField(R.id.weather_tv, viewSet, weatherTv, layout, R.id.marquee_summary_tv);
        SummaryHandle summaryTv = StringUtils.createMarqueeField(R.id.marquee_summary_tv, viewSet, marqueeTv, layout, R.id.summary_tv);
        viewSet.put(R.id.summary_tv, summaryTv);

        // The background is prepared before it is added with the layout options.
        bgView.prepare();
        bgView.layout.addView(bgView.viewId, options);

        timeView.setColor(textColor);
        timeView.setSize(timeSize);
        // A format is set only on the time view. No format is set on the date view here.
        timeView.layout.setFormat(timeView.viewId, timeFormat);
        timeView.setTimeZone(timeZone);

        dateView.setColor(textColor);
        dateView.setSize(weatherSize);
        dateView.setTimeZone(timeZone);

        weatherTv.setColor(textColor);
        weatherTv.setSize(weatherSize);

        // The divider line takes the text colour so it follows the theme.
        bgLine.setBgColor(textColor);

        // The marquee and static summary carry the same text. Only visibility decides which one
        // shows.
        marqueeTv.setSize(summarySize);
        marqueeTv.setColor(textColor);
        marqueeTv.setText(textContent);

        summaryTv.setSize(summarySize);
        summaryTv.setColor(textColor);
        summaryTv.setText(textContent);

        if (marquee) {
            marqueeTv.setVisibility(View.VISIBLE);
            summaryTv.setVisibility(View.GONE);
        } else {
            marqueeTv.setVisibility(View.GONE);
            summaryTv.setVisibility(View.VISIBLE);
        }

        String img = "*";
        // The city and temperature sit on separate lines. For example, a tem of 6 gives
        // "<city>\n6ºC". With no weather, "unknown\n*ºC/" is shown.
        String content = "unknown\n*ºC/";
        if (weather != null) {
            img = weather.getWea_img();
            String city = weather.getCity();
            String server = extras.get("weather_server", String.class, "dw");
            content = "dw".equals(server) ? String.format("%s\n%sºC", city, weather.getTem()) : String.format("%s\n%sºC", city, weather.getTem());
        }
        weatherTv.setText(content);
        // When no server is stored, the icon lookup uses "dw", the same default as the text above.
        tipIcon.setImage(WeatherIcons.iconFor(extras.get("weather_server", String.class, "dw"), img));

        // In preview, intents are chained through root, time and date, ending at the weather area.
        if (isPreview()) {
            Intent fillIntent = new Intent();
            Intent launch0Intent = StringUtils.addClickIntent(rootView.layout, rootView.viewId, fillIntent);
            Intent launch1Intent = StringUtils.addClickIntent(timeView.layout, timeView.viewId, launch0Intent);
            Intent launch2Intent = StringUtils.addClickIntent(dateView.layout, dateView.viewId, launch1Intent);
            weatherAreaHandle.layout.setClickIntent(weatherAreaHandle.viewId, launch2Intent);
        } else {
            // Live widget: with no city, the root gets a pending intent for the weather design
            // page. The time and date views are both keyed on "launch_0" here, and the weather
            // area on "launch_1". Without an action they get defaultIntent().
            if (!hasWeatherCity(extras)) {
                PendingIntent pendingIntent = pendingIntentFor(appContext.getString(R.string.design_weather));
                rootView.setClickPendingIntent(pendingIntent);
            } else {
                Intent fillIntent = new Intent();
                rootView.layout.setClickIntent(rootView.viewId, fillIntent);
            }
            String launch0 = extras.get("launch_0", String.class, null);
            if (TextUtils.isEmpty(launch0)) {
                dateView.setClickPendingIntent(defaultIntent());
            } else {
                Intent fillIntent = new Intent();
                dateView.layout.setClickIntent(dateView.viewId, fillIntent);
            }
            if (TextUtils.isEmpty(launch0)) {
                timeView.setClickPendingIntent(defaultIntent());
            } else {
                Intent fillIntent = new Intent();
                timeView.layout.setClickIntent(timeView.viewId, fillIntent);
            }
            String launch1 = extras.get("launch_1", String.class, null);
            if (TextUtils.isEmpty(launch1)) {
                weatherAreaHandle.setClickPendingIntent(defaultIntent());
            } else {
                Intent fillIntent = new Intent();
                weatherAreaHandle.layout.setClickIntent(weatherAreaHandle.viewId, fillIntent);
            }
        }
        return layout;
    }
}
