/*
 * Defines clock widget 31, a block with a time text and a date area that each open their own
 * target. createRemoteViews sets the background image from params, applies one text color and text
 * to clock_tv, date_tv and week_tv, then wires both click targets. onClick maps clock_tv to the
 * "launch_0" extra and date_area_layout to "launch_1", each falling back to launchDefault when
 * empty. createPreview styles a locally inflated copy according to night mode.
 */
package com.jalnezo.widget.clock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.widget.clock.databinding.AppwidgetClockBlockPreviewBinding;

import unnamed.WidgetRemoteViews;
import unnamed.BaseWidget;
import unnamed.BlockClockConfig;
import unnamed.WidgetDefaults;
import unnamed.Launch0Helper;
import unnamed.Launch1Helper;
import unnamed.ExtraBundle;
import unnamed.WidgetResources;
import unnamed.ColorSettings;
import unnamed.TimeTextHelper;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.AppLauncher;
import unnamed.StringUtils;

/**
 * Unlike the other clock widgets, the preview size here (4 by 1) differs from the needed size (2
 * by 1).
 */
@WidgetInfo(widgetId = 31,
            widgetName = "桌面时间#5",
            needWidth = 2,
            needHeight = 1,
            previewWidth = 4,
            previewHeight = 1,
            previewViewApi = Build.VERSION_CODES.N,
            widgetDescription = "",
            searchId = 1031)
@WidgetDesign(BlockClockConfig.class)
public class BlockClockWidget extends BaseWidget
{
    public BlockClockWidget(Context context, int widgetId)
    {
        super(context, widgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int clickId)
    {
        ExtraBundle extras = getExtras();
        if(clickId == R.id.clock_tv)
        {
            String value = extras.get("launch_0", String.class, null);
            if(!TextUtils.isEmpty(value))
            {
                AppLauncher.launch(context, value);
            }
            else
            {
                super.launchDefault(context, null);
            }
        }
        else if(clickId == R.id.date_area_layout)
        {
            String value = extras.get("launch_1", String.class, null);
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
        AppwidgetClockBlockPreviewBinding binding = AppwidgetClockBlockPreviewBinding.inflate(inflater);

        // The preview background uses the default corner radius, not one from the settings.
        binding.blockBgImg.setImageResource(WidgetResources.getBackgroundRes(WidgetDefaults.CORNER_RADIUS));
        // Night mode uses the params colors as they are; otherwise text is white and the
        // background is filtered white at image alpha 48 of 255, about 19 percent opaque.
        if(params.nightMode)
        {
            binding.clockTv.setTextColor(params.textColor);
            binding.dateTv.setTextColor(params.textColor);
            binding.weekTv.setTextColor(params.textColor);
            binding.blockBgImg.setColorFilter(params.bgColor);
        }
        else
        {
            binding.clockTv.setTextColor(Color.WHITE);
            binding.dateTv.setTextColor(Color.WHITE);
            binding.weekTv.setTextColor(Color.WHITE);
            binding.blockBgImg.setColorFilter(Color.WHITE);
            binding.blockBgImg.setImageAlpha(48);
        }
        return binding.getRoot();
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params)
    {
        ExtraBundle extras = params.extras;

        WidgetRemoteViews views = new WidgetRemoteViews(this, R.layout.appwidget_clock_block);

        views.setImageBackground(R.id.block_bg_img, params);

        // One color from ColorSettings.getTextColor(params) is shared by all three text views.
        int textColor = ColorSettings.getTextColor(params);
        views.setTextColor(R.id.clock_tv, textColor);
        views.setTextColor(R.id.date_tv, textColor);
        views.setTextColor(R.id.week_tv, textColor);

        String timePattern = TimeTextHelper.getTime(extras);

        views.setText(R.id.clock_tv, timePattern);
        views.setText(R.id.date_tv, timePattern);
        views.setText(R.id.week_tv, timePattern);

        // Preview instances get empty click Intents on both targets.
        if(isPreview())
        {
            views.setClickIntent(R.id.clock_tv, new Intent());
            views.setClickIntent(R.id.date_area_layout, new Intent());
        }
        else
        {
            // Each target is checked on its own: an empty launch value keeps the launch pending
            // intent and a set one goes to StringUtils.setupClick, so the two targets can differ.
            if(TextUtils.isEmpty(Launch0Helper.getLaunch0(extras)))
            {
                views.setOnClickPendingIntent(R.id.clock_tv, getLaunchPendingIntent());
            }
            else
            {
                StringUtils.setupClick(views, R.id.clock_tv);
            }
            if(TextUtils.isEmpty(Launch1Helper.getLaunch1(extras)))
            {
                views.setOnClickPendingIntent(R.id.date_area_layout, getLaunchPendingIntent());
            }
            else
            {
                StringUtils.setupClick(views, R.id.date_area_layout);
            }
        }

        return views;
    }
}
