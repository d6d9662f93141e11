/*
 * Drives a one-row chip widget: a head image and the stored sentence inside a tinted chip.
 * createRemoteViews writes the "hitokoto" prefs value into the chip and wires the taps. onClick
 * dispatches by view id to refresh (chip_layout), copy the sentence and source (content_tv), or
 * open the "launch" target (head_img). Timed updates and user taps share requestSentence and
 * differ only in the click flag.
 */
package com.jalnezo.widget.sentence;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.databinding.CommRemoteviewsChipLeftPreviewBinding;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.xxxlin.core.utils.ToastUtils;

import unnamed.BaseWidget;
import unnamed.ChipRemoteViews;
import unnamed.ChipStyle;
import unnamed.SentenceUpdateCallback;
import unnamed.SentenceUpdateFallback;
import unnamed.ColorFilters;
import unnamed.ColorSettings;
import unnamed.ExtraBundle;
import unnamed.IntentHelper;
import unnamed.AppLauncher;
import unnamed.LaunchHelper;
import unnamed.UpdateChecker;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetResources;
import unnamed.WidgetDesign;

@WidgetInfo(
        widgetId = 54,
        searchId = 1054,
        widgetName = "句子集#2",
        widgetDescription = "",
        needWidth = 2,
        needHeight = 1,
        previewWidth = 4,
        previewHeight = 1)
@WidgetDesign(ChipStyle.class)
public class ChipSentenceWidget extends BaseWidget {
    public ChipSentenceWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        ExtraBundle extras = getExtras();
        // The refresh target here is chip_layout rather than parent_layout, matching the view
        // given a click intent in createRemoteViews.
        if (viewId == R.id.chip_layout) {
            requestSentence(extras, true);
        } else if (viewId == R.id.content_tv) {
            String sentence = prefs.getString("hitokoto", "");
            String from = prefs.getString("from", "");
            // With sentence "A" and source "B" the copied text is "A\nB". An empty sentence copies
            // nothing and shows no toast.
            if (!TextUtils.isEmpty(sentence)) {
                IntentHelper.copyText(context, sentence + "\n" + from);
                ToastUtils.show("已复制句子集内容", Toast.LENGTH_SHORT);
            }
        } else if (viewId == R.id.head_img) {
            String launch = extras.get("launch", String.class, null);
            // An empty or absent "launch" does nothing here; the live widget then wires head_img
            // to getLaunchPendingIntent instead.
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            }
        }
    }

    @Override
    public void onUpdate(ExtraBundle extras) {
        requestSentence(extras, false);
    }

    @Override
    public boolean onUpdateIfNeeded(ExtraBundle extras) {
        // Returns whether a refresh was requested.
        if (UpdateChecker.isUpdateNeeded(extras)) {
            requestSentence(extras, false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        CommRemoteviewsChipLeftPreviewBinding binding = CommRemoteviewsChipLeftPreviewBinding
                .inflate(LayoutInflater.from(params.context));
        binding.headImg.setImageResource(R.drawable.img_raccoon_circle);
        binding.contentTv.setText("我做得最正确的一件事就是买了万象小组件会员");
        // Night mode uses the configured text colour and an opaque chip. Day mode uses white text
        // and a chip at alpha 48 of 255.
        binding.contentTv.setTextColor(params.nightMode ? ColorSettings.getTextColor(params) : Color.WHITE);
        // Only the chip background is tinted here; no background drawable is set, unlike the block
        // preview.
        binding.chipBgImg.setColorFilter(ColorFilters.get(params.extras, params.bgColor));
        binding.chipBgImg.setImageAlpha(params.nightMode ? 0xFF : 48);
        return binding.getRoot();
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ChipRemoteViews views = new ChipRemoteViews(this, params);
        // The placeholder text shows until prefs hold a sentence.
        views.setChipText(prefs.getString("hitokoto", "我做得最正确的一件事就是买了万象小组件会员"));
        views.setClickIntent(R.id.chip_layout, new Intent());
        if (isPreview()) {
            views.setClickIntent(R.id.content_tv, new Intent());
            views.setClickIntent(R.id.head_img, new Intent());
        } else {
            views.setClickIntent(R.id.content_tv, new Intent());
            String launch = LaunchHelper.getLaunch(params.extras);
            // With no launch target the head image opens getLaunchPendingIntent directly;
            // otherwise the tap goes to onClick, which launches the target.
            if (TextUtils.isEmpty(launch)) {
                views.setOnClickPendingIntent(R.id.head_img, getLaunchPendingIntent());
            } else {
                views.setClickIntent(R.id.head_img, new Intent());
            }
        }
        return views;
    }

    /**
     * Both the success callback and the fallback receive this widget and the click flag.
     */
    public final void requestSentence(ExtraBundle extras, boolean click) {
        UsageStatsUtils.requestSentence(
                extras,
                new SentenceUpdateCallback(this, click),
                new SentenceUpdateFallback(this, click));
    }
}
