/*
 * Renders a one-line chip widget made of a head image and a text label. createPreview inflates a
 * fixed preview layout with a set image and sentence, taking its colours from params in night mode
 * and using fixed values otherwise. createRemoteViews sets the stored text on ChipRemoteViews and
 * wires click targets for chip_layout and head_img, with empty intents while in preview. onClick
 * branches on the clicked view id: head_img launches the stored launch target, and any other id
 * opens the config activity.
 */
package com.jalnezo.widget.text;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.databinding.CommRemoteviewsChipLeftPreviewBinding;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

import unnamed.ChipRenderer;
import unnamed.ConfigActivity;
import unnamed.ExtraBundle;
import unnamed.LaunchHelper;
import unnamed.AppLauncher;
import unnamed.BaseWidget;
import unnamed.ChipRemoteViews;
import unnamed.WidgetParams;
import unnamed.WidgetInfo;
import unnamed.WidgetDesign;
import unnamed.WidgetRemoteViews;
import unnamed.StringSettings;

@WidgetInfo(
        widgetName = "桌面文字#2",
        widgetId = 9,
        searchId = 1009,
        needWidth = 2,
        needHeight = 1,
        previewWidth = 4,
        previewHeight = 1,
        widgetDescription = ""
)
@WidgetDesign(ChipRenderer.class)
public class ChipTextWidget extends BaseWidget {

    public ChipTextWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        ExtraBundle extras = getExtras();
        // A head_img tap launches the stored "launch" value. With no value stored, whether null or
        // empty, the tap does nothing.
        if (viewId == R.id.head_img) {
            String launch = extras.get("launch", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            }
        } else {
            // Any other view opens the config editor, seeded with the default sentence that
            // createRemoteViews also falls back to.
            Intent info = new Intent();
            String label = "拼搏奋斗，励志笃行。";
            info.putExtra("def_context_text", label);
            SDKFunctionActivity.start(this, context, ConfigActivity.class, info);
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        CommRemoteviewsChipLeftPreviewBinding binding = CommRemoteviewsChipLeftPreviewBinding.inflate(LayoutInflater.from(params.context));
        binding.headImg.setImageResource(R.drawable.img_raccoon_circle);
        String text = "拼搏奋斗，励志笃行。";
        binding.contentTv.setText(text);

        // Night mode takes the text and background colours from params at full alpha (255). Day
        // mode uses white text and a fixed filter colour at half alpha (128 of 255).
        if (params.nightMode) {
            binding.contentTv.setTextColor(params.textColor);
            binding.chipBgImg.setColorFilter(params.bgColor);
            binding.chipBgImg.setImageAlpha(255);
        } else {
            binding.contentTv.setTextColor(Color.WHITE);
            binding.chipBgImg.setColorFilter(-10177034);
            binding.chipBgImg.setImageAlpha(128);
        }
        return binding.getRoot();
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;
        ChipRemoteViews views = new ChipRemoteViews(this, params);
        // This falls back to the same sentence the preview shows when no text is stored.
        String text = StringSettings.getText(extras, "拼搏奋斗，励志笃行。");
        views.setChipText(text);

        // In preview both clickable views get empty intents instead of the config and launch
        // targets.
        if (isPreview()) {
            views.setClickIntent(R.id.chip_layout, new Intent());
            views.setClickIntent(R.id.head_img, new Intent());
        } else {
            // A chip tap goes straight to ConfigActivity, through an intent from
            // SDKFunctionActivity.createIntent that carries the default text.
            views.setClickIntent(R.id.chip_layout, SDKFunctionActivity.createIntent(ConfigActivity.class)
                    .putExtra("def_context_text", "拼搏奋斗，励志笃行。"));

            // With no launch target stored, head_img gets the pending intent from
            // getLaunchPendingIntent. Once a target is stored it gets an empty click intent, and
            // the head_img branch of onClick handles the launch.
            if (TextUtils.isEmpty(LaunchHelper.getLaunch(extras))) {
                views.setOnClickPendingIntent(R.id.head_img, getLaunchPendingIntent());
            } else {
                views.setClickIntent(R.id.head_img, new Intent());
            }
        }

        return views;
    }
}
