/*
 * Defines Android 12 analog clock widget 71, whose layout is one of eight color variants chosen by
 * the clock_style extra. createRemoteViews reads square, gravity and color index, maps the style
 * to a layout and registers view nodes by id. It then binds and adds the background, tints
 * analog_clock_layout and wires the root click. onClick handles root clicks through the "launch"
 * extra or launchDefault. createPreview inflates the black preview layout with no settings
 * applied.
 */
package com.jalnezo.widget.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.widget.clock.databinding.AppwidgetClockCardAnalogAndroid122BlackPreviewBinding;

import java.util.HashMap;

import unnamed.GravityOption;
import unnamed.ViewNode;
import unnamed.Android12Clock2Config;
import unnamed.WidgetRemoteViews;
import unnamed.BaseWidget;
import unnamed.LayoutNode;
import unnamed.DarkModeHelper;
import unnamed.ExtraBundle;
import unnamed.SquareSettings;
import unnamed.ClockColorSetting;
import unnamed.StringUtils;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.AppLauncher;
import unnamed.ClockColors;
import unnamed.BackgroundViews;

@WidgetInfo(widgetId = 71,
            widgetName = "安卓12模拟时钟#2",
            needWidth = 2,
            needHeight = 2,
            previewWidth = 2,
            previewHeight = 2,
            previewViewApi = Build.VERSION_CODES.N,
            widgetDescription = "",
            searchId = 1071)
@WidgetDesign(Android12Clock2Config.class)
public class Android12Clock2Widget extends BaseWidget
{
    public Android12Clock2Widget(Context context, int widgetId)
    {
        super(context, widgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int clickId)
    {
        ExtraBundle extras = getExtras();

        // Any click id other than parent_layout is ignored.
        if(clickId == R.id.parent_layout)
        {
            String value = extras.get("launch", String.class, null);
            if(!TextUtils.isEmpty(value))
            {
                AppLauncher.launch(context, value);
            }
            else
            {
                super.launchDefault(context, null);
            }
        }
    }

    @Override
    public View createPreview(WidgetParams params)
    {
        LayoutInflater inflater = LayoutInflater.from(params.context);
        AppwidgetClockCardAnalogAndroid122BlackPreviewBinding binding = AppwidgetClockCardAnalogAndroid122BlackPreviewBinding.inflate(inflater);
        // No params or extras are read, so the preview looks the same whatever the settings.
        return binding.getRoot();
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params)
    {
        ExtraBundle extras = params.extras;

        // Night mode writes the dark flag into params.extras, which is the same bundle as extras.
        if(params.nightMode)
        {
            DarkModeHelper.setDarkMode(extras, true);
        }

        boolean showSquare = SquareSettings.get(extras, false);
        int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);
        // The color index falls back to 8 when none is stored.
        int colorIndex = ClockColorSetting.getColorIndex(extras, 8);

        // clock_style falls back to 0; the Integer is unboxed by the switch below.
        Integer style = extras.get("clock_style", int.class, 0);

        // Black is the default layout: style 3 picks brown, for example, while 0 or any value
        // outside 1 to 7 leaves black in place.
        int layout = R.layout.appwidget_clock_card_analog_android12_2_black;
        switch (style)
        {
            case 1:
                layout = R.layout.appwidget_clock_card_analog_android12_2_white;
                break;
            case 2:
                layout = R.layout.appwidget_clock_card_analog_android12_2_blue;
                break;
            case 3:
                layout = R.layout.appwidget_clock_card_analog_android12_2_brown;
                break;
            case 4:
                layout = R.layout.appwidget_clock_card_analog_android12_2_green;
                break;
            case 5:
                layout = R.layout.appwidget_clock_card_analog_android12_2_pink;
                break;
            case 6:
                layout = R.layout.appwidget_clock_card_analog_android12_2_purple;
                break;
            case 7:
                layout = R.layout.appwidget_clock_card_analog_android12_2_yellow;
                break;
            // Case 0 shares the empty default, so neither changes the layout.
            case 0:
            default:
        }

        WidgetRemoteViews views = new WidgetRemoteViews(this, layout);
        HashMap layers = new HashMap<>();

        LayoutNode rootLayer = new LayoutNode(views, R.id.parent_layout);
        ViewNode squareLayer = StringUtils.putAndNewView(R.id.parent_layout, layers, rootLayer, views, R.id.square);
        LayoutNode bgLayer = StringUtils.putAndNewGroup(R.id.square, layers, squareLayer, views, R.id.bg_layout);
        layers.put(R.id.bg_layout, bgLayer);
        LayoutNode clockBackgroundLayer = new LayoutNode(views, R.id.analog_clock_layout);
        layers.put(R.id.analog_clock_layout, clockBackgroundLayer);
        ViewNode clockLayer = new ViewNode(views, R.id.analog_clock);
        layers.put(R.id.analog_clock, clockLayer);

        // The background views are created after the layers here and first used at addView. Binding them
        // before that call is what matters.
        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
        backgroundViews.background.apply(params);
        clockBackgroundLayer.setTint(ClockColors.getColor(context, colorIndex));

        bgLayer.removeAllViews();
        bgLayer.views.addView(bgLayer.viewId, backgroundViews);

        rootLayer.setGravity(gravity);
        squareLayer.setVisibility(showSquare ? View.VISIBLE : View.GONE);

        // Preview instances get an empty click Intent, so getLaunchPendingIntent is not called.
        if(isPreview())
        {
            Intent preview = new Intent();
            rootLayer.views.setClickIntent(rootLayer.viewId, preview);
        }
        else
        {
            // This is the same "launch" key onClick reads; an empty value keeps the launch pending
            // intent, and any other value puts a click Intent on parent_layout.
            String launch = extras.get("launch", String.class, null);

            if(TextUtils.isEmpty(launch))
            {
                rootLayer.setClickPendingIntent(getLaunchPendingIntent());
            }
            else
            {
                Intent launchIntent = new Intent();
                rootLayer.views.setClickIntent(rootLayer.viewId, launchIntent);
            }
        }

        return views;
    }
}
