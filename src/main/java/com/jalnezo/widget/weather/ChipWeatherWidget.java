/*
 * Renders a one-line weather chip with a head image for the home screen, and a plain view copy of
 * it for the picker preview. createViews joins city, temperature and condition into the chip text,
 * or shows note when no Weather is given, then wires taps. Blank fill-in intents bring taps back
 * to onClick, which refreshes the weather or opens the app saved under "launch". A chip with no
 * city set gets a pending intent for the weather design page instead.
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
import com.jalnezo.comm.widget.global.databinding.CommRemoteviewsChipLeftPreviewBinding;

import unnamed.AppLauncher;
import unnamed.ChipRenderer;
import unnamed.ExtraBundle;
import unnamed.WidgetParams;
import unnamed.WidgetDesign;
import unnamed.ChipRemoteViews;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;

@WidgetInfo(
        widgetId = 34,
        widgetName = "天气#2",
        widgetDescription = "",
        needWidth = 2,
        needHeight = 1,
        previewWidth = 4,
        previewHeight = 1,
        searchId = 1034
)
@WidgetDesign(ChipRenderer.class)
public class ChipWeatherWidget extends BaseWeatherWidget {

    public ChipWeatherWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    /**
     * Picks the action by the tapped view id. The chip calls refreshWeather(extras, true) once a
     * city is set and otherwise opens the weather design page. The head image opens the app stored
     * under "launch" and does nothing when that value is empty or absent.
     */
    @Override
    public void onClick(Context context, Intent intent, int id) {
        ExtraBundle extras = getExtras();
        if (id == R.id.chip_layout) {
            if (!hasWeatherCity(extras)) {
                launchDefault(context, context.getString(R.string.design_weather));
            } else {
                refreshWeather(extras, true);
            }
        } else if (id == R.id.head_img) {
            String launch = extras.get("launch", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            }
        }
    }

    /**
     * Night mode takes the text colour and background alpha from params. Light mode fixes white
     * text and an image alpha of 48 out of 255. Both modes tint the background with
     * params.bgColor.
     */
    @Override
    public View createPreview(WidgetParams params) {
        CommRemoteviewsChipLeftPreviewBinding previewBinding = CommRemoteviewsChipLeftPreviewBinding.inflate(LayoutInflater.from(params.context));
        previewBinding.headImg.setImageResource(R.drawable.img_raccoon_circle);
        previewBinding.contentTv.setText("芜湖 6ºC 晴");
        if (params.nightMode) {
            previewBinding.contentTv.setTextColor(params.textColor);
            previewBinding.chipBgImg.setColorFilter(params.bgColor);
            previewBinding.chipBgImg.setImageAlpha(params.getBgAlpha());
        } else {
            previewBinding.contentTv.setTextColor(Color.WHITE);
            previewBinding.chipBgImg.setColorFilter(params.bgColor);
            previewBinding.chipBgImg.setImageAlpha(48);
        }
        return previewBinding.getRoot();
    }

    @Override
    public WidgetRemoteViews createViews(WidgetParams params, Weather weather, String note) {
        ChipRemoteViews views = new ChipRemoteViews(this, params);
        String title;
        if (weather != null) {
            // For example, city 芜湖, tem 6 and wea 晴 give "芜湖 6ºC 晴".
            title = String.format("%s %sºC %s", weather.getCity(), weather.getTem(), weather.getWea());
        } else {
            title = note;
        }
        views.setChipText(title);
        if (isPreview()) {
            views.setClickIntent(R.id.chip_layout, new Intent());
            views.setClickIntent(R.id.head_img, new Intent());
        } else {
            // Without a city the chip holds a pending intent to the weather design page. With one,
            // the blank fill-in intent sends the tap to onClick for a refresh. The head image
            // always takes the onClick path.
            if (!hasWeatherCity(getExtras())) {
                PendingIntent pendingIntent = pendingIntentFor(context.getString(R.string.design_weather));
                views.setOnClickPendingIntent(R.id.chip_layout, pendingIntent);
            } else {
                views.setClickIntent(R.id.chip_layout, new Intent());
            }
            views.setClickIntent(R.id.head_img, new Intent());
        }
        return views;
    }
}
