/*
 * Drives a one-row chat-bubble widget: a head image taken from the "head" extra next to a bubble
 * holding the stored sentence. Rendering reads the sentence from prefs under "hitokoto". onClick
 * dispatches by view id to refresh the sentence, copy it with its source, or open the "launch"
 * target. Timed updates and user taps share requestSentence and differ only in the click flag.
 */
package com.jalnezo.widget.sentence;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.databinding.CommRemoteviewsBubbleLeftPreviewBinding;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.xxxlin.core.utils.ToastUtils;

import unnamed.BaseWidget;
import unnamed.BubbleRemoteViews;
import unnamed.BubbleStyle;
import unnamed.SentenceUpdateCallback;
import unnamed.SentenceUpdateFallback;
import unnamed.ExtraBundle;
import unnamed.IntentHelper;
import unnamed.AppLauncher;
import unnamed.UpdateChecker;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetResources;
import unnamed.WidgetDesign;

@WidgetInfo(
        widgetId = 53,
        searchId = 1053,
        widgetName = "句子集#1",
        widgetDescription = "",
        needWidth = 2,
        needHeight = 1,
        previewWidth = 4,
        previewHeight = 1)
@WidgetDesign(BubbleStyle.class)
public class BubbleSentenceWidget extends BaseWidget {
    public BubbleSentenceWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        ExtraBundle extras = getExtras();
        if (viewId == R.id.parent_layout) {
            // Only this path passes click as true; the update paths pass false.
            requestSentence(extras, true);
        } else if (viewId == R.id.chat_content) {
            String sentence = prefs.getString("hitokoto", "");
            String from = prefs.getString("from", "");
            // Copies "sentence\nsource", so "A" and "B" give "A\nB". While no sentence is stored
            // nothing is copied and no toast appears. The toast text comes from a string resource.
            if (!TextUtils.isEmpty(sentence)) {
                IntentHelper.copyText(context, sentence + "\n" + from);
                ToastUtils.showRes(R.string.appwidget_sentence_copied_sentence);
            }
        } else if (viewId == R.id.chat_img) {
            String launch = extras.get("launch", String.class, null);
            // An empty or absent "launch" is ignored, matching createRemoteViews, which gives the
            // head image getLaunchPendingIntent in that case.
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
        // Returns whether a refresh was requested, so the caller can tell a skipped check from a
        // started update.
        if (UpdateChecker.isUpdateNeeded(extras)) {
            requestSentence(extras, false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        // Only the bubble text is set here; the head image and colours are not touched after
        // inflateBubbleBinding returns.
        CommRemoteviewsBubbleLeftPreviewBinding binding = WidgetResources.inflateBubbleBinding(params);
        binding.chatContent.setText("我做得最正确的一件事就是买了万象小组件会员");
        return binding.getRoot();
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;
        BubbleRemoteViews views = new BubbleRemoteViews(this, params);
        // When "head" is absent an empty string is passed, along with the circular launcher icon
        // resource.
        views.setImage(R.id.chat_img, extras.get("head", String.class, ""), R.drawable.ic_launcher_circle_full);

        // The placeholder text shows until prefs hold a sentence.
        views.setSentenceText(prefs.getString("hitokoto", "我做得最正确的一件事就是买了万象小组件会员"));
        views.setClickIntent(R.id.parent_layout, new Intent());
        // Compact layouts route all taps to onClick. Otherwise the head image opens the launch
        // pending intent directly when "launch" is empty.
        if (isPreview()) {
            views.setClickIntent(R.id.chat_content, new Intent());
            views.setClickIntent(R.id.chat_img, new Intent());
        } else {
            views.setClickIntent(R.id.chat_content, new Intent());
            // This reads the same "launch" key that onClick uses.
            String launch = extras.get("launch", String.class, null);
            if (TextUtils.isEmpty(launch)) {
                views.setOnClickPendingIntent(R.id.chat_img, getLaunchPendingIntent());
            } else {
                views.setClickIntent(R.id.chat_img, new Intent());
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
