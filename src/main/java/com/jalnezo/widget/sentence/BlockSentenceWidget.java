/*
 * Drives a one-row block widget that shows a stored sentence beside a head image over a tinted
 * background. Rendering reads the sentence from prefs under "hitokoto". onClick dispatches by view
 * id: a tap on the whole widget asks for a new sentence, a tap on the text copies the sentence and
 * its source, and a tap on the head image opens the configured "launch" target. Scheduled updates
 * and the update-if-needed check go through the same requestSentence path with click set to false,
 * so only a tap passes true.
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
import com.jalnezo.comm.widget.global.databinding.CommRemoteviewsBlockPreviewBinding;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.xxxlin.core.utils.ToastUtils;

import unnamed.BaseWidget;
import unnamed.BlockRemoteViews;
import unnamed.BlockStyle;
import unnamed.SentenceUpdateCallback;
import unnamed.SentenceUpdateFallback;
import unnamed.ExtraBundle;
import unnamed.IntentHelper;
import unnamed.AppLauncher;
import unnamed.LaunchHelper;
import unnamed.ColorFilters;
import unnamed.ColorSettings;
import unnamed.WidgetDefaults;
import unnamed.UpdateChecker;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetResources;
import unnamed.WidgetDesign;

@WidgetInfo(
        widgetId = 55,
        searchId = 1055,
        widgetName = "句子集#3",
        widgetDescription = "",
        needWidth = 2,
        needHeight = 1,
        previewWidth = 4,
        previewHeight = 1)
@WidgetDesign(BlockStyle.class)
public class BlockSentenceWidget extends BaseWidget {
    public BlockSentenceWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        ExtraBundle extras = getExtras();
        // Each branch matches a view that createRemoteViews registers with setClickIntent; a view
        // given its own pending intent is not handled here.
        if (viewId == R.id.parent_layout) {
            requestSentence(extras, true);
        } else if (viewId == R.id.title_tv) {
            String sentence = prefs.getString("hitokoto", "");
            String from = prefs.getString("from", "");
            // With sentence "A" and source "B" the copied text is "A\nB". An empty source still
            // leaves the trailing newline, and an empty sentence copies nothing and shows no
            // toast.
            if (!TextUtils.isEmpty(sentence)) {
                IntentHelper.copyText(context, sentence + "\n" + from);
                ToastUtils.show("已复制句子集内容", Toast.LENGTH_SHORT);
            }
        } else if (viewId == R.id.head_img) {
            String launch = extras.get("launch", String.class, null);
            // A missing or empty "launch" value does nothing here; in that case the live widget
            // wires the head image straight to getLaunchPendingIntent.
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
        // The return value tells the caller whether a refresh was actually requested.
        if (UpdateChecker.isUpdateNeeded(extras)) {
            requestSentence(extras, false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        CommRemoteviewsBlockPreviewBinding binding = CommRemoteviewsBlockPreviewBinding
                .inflate(LayoutInflater.from(params.context));
        binding.headImg.setImageResource(R.drawable.img_raccoon_circle);
        binding.titleTv.setText("我做得最正确的一件事就是买了万象小组件会员");
        // Night mode uses the configured text colour and a fully opaque background. Day mode
        // forces white text over a background at alpha 48 of 255, about 19 percent.
        binding.titleTv.setTextColor(params.nightMode ? ColorSettings.getTextColor(params) : Color.WHITE);
        binding.bgImg.setImageResource(WidgetResources.getBackgroundRes(WidgetDefaults.CORNER_RADIUS));
        binding.bgImg.setColorFilter(ColorFilters.get(params.extras, params.bgColor));
        binding.bgImg.setImageAlpha(params.nightMode ? 0xFF : 48);
        return binding.getRoot();
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        BlockRemoteViews views = new BlockRemoteViews(this, params);
        // The placeholder text shows until prefs hold a sentence.
        views.setSentenceText(prefs.getString("hitokoto", "我做得最正确的一件事就是买了万象小组件会员"));
        views.setClickIntent(R.id.parent_layout, new Intent());
        // Taps on the text reach onClick in both branches; preview and live views differ only in
        // how the head image is wired.
        if (isPreview()) {
            views.setClickIntent(R.id.title_tv, new Intent());
            views.setClickIntent(R.id.head_img, new Intent());
        } else {
            views.setClickIntent(R.id.title_tv, new Intent());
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
