/*
 * Defines analog clock widget 73, which renders from settings stored in its extras.
 * createRemoteViews reads square, gravity, text color, time text size and clock color index,
 * builds the background, and registers each view node in a map keyed by view id. It then styles
 * those nodes and wires the root click. A root click is handled in onClick, which reads the same
 * "launch" extra to open the chosen target or fall back to launchDefault. createPreview inflates a
 * local view tinted with the params colors.
 */
package com.jalnezo.widget.clock;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.widget.clock.databinding.AppwidgetClockCardAnalog73PreviewBinding;

import java.util.HashMap;

import unnamed.GravityOption;
import unnamed.ViewNode;
import unnamed.WidgetRemoteViews;
import unnamed.BaseWidget;
import unnamed.LayoutNode;
import unnamed.Clock73Config;
import unnamed.ColorSettings;
import unnamed.ExtraBundle;
import unnamed.SquareSettings;
import unnamed.RemoteStyledTextView;
import unnamed.ClockColorSetting;
import unnamed.TimeTextSizeSetting;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.AppLauncher;
import unnamed.ClockColors;
import unnamed.BackgroundViews;

/**
 * searchId here is 1000 plus widgetId, the same pairing as in the other clock widgets.
 */
@WidgetInfo(widgetId = 73,
            widgetName = "时钟#3",
            needWidth = 2,
            needHeight = 2,
            previewWidth = 2,
            previewHeight = 2,
            previewViewApi = Build.VERSION_CODES.N,
            widgetDescription = "",
            searchId = 1073)
@WidgetDesign(Clock73Config.class)
public class AnalogClock73Widget extends BaseWidget
{
    public AnalogClock73Widget(Context context, int widgetId)
    {
        super(context, widgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int clickId)
    {
        ExtraBundle extras = getExtras();

        // Only parent_layout clicks are handled; any other clickId returns without doing anything.
        if(clickId == R.id.parent_layout)
        {
            String value = extras.get("launch", String.class, null);
            // TextUtils.isEmpty treats a missing key, returned as the null default, and an empty
            // string alike, so both go to launchDefault.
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
        int textColor = ColorSettings.getColor(params.extras, params.textColor, 255);

        LayoutInflater inflater = LayoutInflater.from(params.context);
        AppwidgetClockCardAnalog73PreviewBinding binding = AppwidgetClockCardAnalog73PreviewBinding.inflate(inflater);
        // The preview tints only the background with params.bgColor. The clock hands are not
        // drawn here.
        binding.bgLayout.setBackgroundTintList(ColorStateList.valueOf(params.bgColor));
        binding.analogHour.setTextColor(textColor);
        return binding.getRoot();
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params)
    {
        ExtraBundle extras = params.extras;

        boolean showSquare = SquareSettings.get(extras, false);
        // Left-top gravity, a text size of 46 and color index 0 are the fallbacks passed for
        // settings not stored in extras.
        int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);
        int textColor = ColorSettings.getColor(extras, params.textColor, 255);
        int textSize = TimeTextSizeSetting.get(extras, 46);
        int colorIndex = ClockColorSetting.getColorIndex(extras, 0);

        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
        backgroundViews.background.apply(params);

        WidgetRemoteViews views = new WidgetRemoteViews(this, R.layout.appwidget_clock_card_analog_73);
        // Layers are registered under their view ids. Each putAndNewView and putAndNewGroup call takes
        // the layer made just before it, so rootLayer, squareLayer and bgLayer must be built
        // in this order.
        HashMap layers = new HashMap<>();

        LayoutNode rootLayer = new LayoutNode(views, R.id.parent_layout);
        ViewNode squareLayer = StringUtils.putAndNewView(R.id.parent_layout, layers, rootLayer, views, R.id.square);
        LayoutNode bgLayer = StringUtils.putAndNewGroup(R.id.square, layers, squareLayer, views, R.id.bg_layout);
        layers.put(R.id.bg_layout, bgLayer);
        // hourLayer is the only text node here, and it is what the text color and size settings
        // apply to.
        TextNode hourLayer = new RemoteStyledTextView(views, R.id.analog_hour);
        layers.put(R.id.analog_hour, hourLayer);
        LayoutNode clockBackgroundLayer = new LayoutNode(views, R.id.analog_clock_layout);
        layers.put(R.id.analog_clock_layout, clockBackgroundLayer);
        ViewNode clockLayer = new ViewNode(views, R.id.analog_clock);
        layers.put(R.id.analog_clock, clockLayer);

        bgLayer.removeAllViews();
        // The background views were bound to params above, before they are added into the background layer.
        bgLayer.views.addView(bgLayer.viewId, backgroundViews);

        rootLayer.setGravity(gravity);
        // View.GONE removes the square view from layout entirely, so it takes no space when
        // showSquare is off.
        squareLayer.setVisibility(showSquare ? View.VISIBLE : View.GONE);

        hourLayer.setTextColor(textColor);
        hourLayer.setTextSize(textSize);

        // The tint comes from ClockColors by index, using the inherited context field rather than
        // params.context.
        clockBackgroundLayer.setTint(ClockColors.getColor(context, colorIndex));

        // Preview instances get an empty Intent on the root, so getLaunchPendingIntent is not
        // called.
        if(isPreview())
        {
            Intent preview = new Intent();
            rootLayer.views.setClickIntent(rootLayer.viewId, preview);
        }
        else
        {
            String launch = extras.get("launch", String.class, null);

            // An empty launch value keeps the widget's launch pending intent; a set value attaches
            // a click Intent to parent_layout, the click id onClick checks before reading "launch"
            // again.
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
