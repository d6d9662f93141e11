/*
 * Defines Android 12 analog clock widget 70 with a black and a white layout. createRemoteViews
 * picks the layout from a dark-mode flag in the extras, which night mode forces on. It then
 * registers view nodes by id, tints analog_clock_layout by color index, adds the background,
 * applies gravity and square visibility and wires the root click. onClick handles root clicks
 * through the "launch" extra or launchDefault. createPreview inflates its preview binding and
 * places a background view built from params inside it.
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
import com.jalnezo.widget.clock.databinding.AppwidgetClockCardAnalogAndroid12WhitePreviewBinding;

import java.util.HashMap;

import unnamed.GravityOption;
import unnamed.ViewNode;
import unnamed.Android12Clock1Config;
import unnamed.WidgetRemoteViews;
import unnamed.BaseWidget;
import unnamed.LayoutNode;
import unnamed.DarkModeHelper;
import unnamed.ExtraBundle;
import unnamed.SquareSettings;
import unnamed.LaunchHelper;
import unnamed.ClockColorSetting;
import unnamed.StringUtils;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.AppLauncher;
import unnamed.ClockColors;
import unnamed.BackgroundViews;

@WidgetInfo(widgetId = 70,
            widgetName = "安卓12模拟时钟#1",
            needWidth = 2,
            needHeight = 2,
            previewWidth = 2,
            previewHeight = 2,
            previewViewApi = Build.VERSION_CODES.N,
            widgetDescription = "",
            searchId = 1070)
@WidgetDesign(Android12Clock1Config.class)
public class Android12Clock1Widget extends BaseWidget
{
    public Android12Clock1Widget(Context context, int widgetId)
    {
        super(context, widgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int clickId)
    {
        ExtraBundle extras = getExtras();
        // Only parent_layout clicks are acted on; an empty or missing "launch" value falls back to
        // launchDefault.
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
        // The preview binds background views to params and inflates its view, just as the remote views
        // path does.
        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
        backgroundViews.background.apply(params);

        AppwidgetClockCardAnalogAndroid12WhitePreviewBinding binding = AppwidgetClockCardAnalogAndroid12WhitePreviewBinding.inflate(inflater);

        View view = backgroundViews.apply(params.context, null);

        // The placeholder children are cleared first, so the background view is the only child of
        // bgLayout.
        binding.bgLayout.removeAllViews();
        binding.bgLayout.addView(view);

        return binding.getRoot();
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params)
    {

        ExtraBundle extras = params.extras;

        // Night mode writes the dark flag into params.extras itself, since extras is the same
        // object, so the flag remains set in that bundle after this call; outside night mode the
        // stored value is left alone.
        if(params.nightMode)
        {
            DarkModeHelper.setDarkMode(extras, true);
        }

        boolean showSquare = SquareSettings.get(extras, false);
        int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);
        // The color index falls back to 8 here, where widget 73 uses 0.
        int colorIndex = ClockColorSetting.getColorIndex(extras, 8);

        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
        backgroundViews.background.apply(params);

        // true is passed as the fallback, so with no stored flag the black layout is chosen.
        boolean darkMode = DarkModeHelper.isDarkMode(extras, true);

        WidgetRemoteViews views = new WidgetRemoteViews(this,
                darkMode ? R.layout.appwidget_clock_card_analog_android12_black : R.layout.appwidget_clock_card_analog_android12_white);
        HashMap layers = new HashMap<>();

        LayoutNode rootLayer = new LayoutNode(views, R.id.parent_layout);
        ViewNode squareLayer = StringUtils.putAndNewView(R.id.parent_layout, layers, rootLayer, views, R.id.square);
        LayoutNode bgLayer = StringUtils.putAndNewGroup(R.id.square, layers, squareLayer, views, R.id.bg_layout);
        layers.put(R.id.bg_layout, bgLayer);
        LayoutNode clockBackgroundLayer = new LayoutNode(views, R.id.analog_clock_layout);
        layers.put(R.id.analog_clock_layout, clockBackgroundLayer);
        ViewNode clockLayer = new ViewNode(views, R.id.analog_clock);
        layers.put(R.id.analog_clock, clockLayer);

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
            // Click setup reads the target through LaunchHelper.getLaunch, while onClick reads the
            // "launch" key directly; an empty result keeps the launch pending intent and any other
            // value puts a click Intent on parent_layout.
            String launch = LaunchHelper.getLaunch(extras);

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
