/*
 * Drives a two-by-two card widget that shows the stored sentence with a "—— source" line over a
 * styled background. createRemoteViews takes every visual setting from the widget's extras:
 * gravity, a square toggle, text colour and size, text direction, and the alignment and visibility
 * of the sentence and author. Alignment works by keeping three copies of each text view (left,
 * centre, right) and showing one, so every copy gets the same colour, size and text. onClick
 * refreshes on a parent_layout tap and copies the sentence from any content copy. The update paths
 * reuse requestSentence with click false.
 */
package com.jalnezo.widget.sentence;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.xxxlin.core.utils.ToastUtils;

import unnamed.AuthorGravitySettings;
import unnamed.AuthorVisibilitySettings;
import unnamed.BackgroundViews;
import unnamed.IntExtra;
import unnamed.BaseWidget;
import unnamed.CardStyle;
import unnamed.SentenceUpdateCallback;
import unnamed.SentenceUpdateFallback;
import unnamed.ColorFilters;
import unnamed.ColorSettings;
import unnamed.BundleAlpha;
import unnamed.ContentGravitySettings;
import unnamed.ExtraBundle;
import unnamed.GravityOption;
import unnamed.IntentHelper;
import unnamed.AppLauncher;
import unnamed.WidgetRemoteViews;
import unnamed.SquareSettings;
import unnamed.StringUtils;
import unnamed.TextDirectionSettings;
import unnamed.TextSizeSettings;
import unnamed.WidgetDefaults;
import unnamed.UpdateChecker;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetResources;
import unnamed.WidgetDesign;

@WidgetInfo(
        widgetId = 14,
        searchId = 1014,
        widgetName = "句子集#4",
        widgetDescription = "",
        needWidth = 2,
        needHeight = 2,
        previewWidth = 4,
        previewHeight = 2)
@WidgetDesign(CardStyle.class)
public class CardSentenceWidget extends BaseWidget {
    public CardSentenceWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        ExtraBundle extras = getExtras();
        if (viewId == R.id.parent_layout) {
            // A tap on the card body requests a new sentence and passes click true.
            requestSentence(extras, true);
        } else if (viewId == R.id.content_left_tv ||
                viewId == R.id.content_center_tv ||
                viewId == R.id.content_right_tv) {
            String sentence = prefs.getString("hitokoto", "");
            String from = prefs.getString("from", "");
            // The copied text is "sentence\nsource" built from the raw prefs values, without the
            // "—— " prefix shown on screen. An empty sentence copies nothing.
            if (!TextUtils.isEmpty(sentence)) {
                IntentHelper.copyText(context, sentence + "\n" + from);
                ToastUtils.showRes(R.string.appwidget_sentence_copied_sentence);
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
        ExtraBundle extras = params.extras;
        IntExtra.get(extras, 0);
        // Day mode writes a white colour filter, alpha 64 and white text colour into params.extras
        // before building, replacing any stored values. Night mode keeps the stored settings.
        if (!params.nightMode) {
            ColorFilters.set(extras, 0xFFFFFF);
            BundleAlpha.set(extras, 64);
            ColorSettings.setColor(extras, 0xFFFFFF);
        }
        return createView(params);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;
        boolean showSquare = SquareSettings.get(extras, false);
        // The default is top-left gravity. setInt calls the layout's setGravity method by name
        // with this value.
        int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);

        //背景布局
        BackgroundViews bgLayout = new BackgroundViews(this, params, false, true);
        bgLayout.applyStyle(bgLayout.background, params, 0xffffff, 0xff, WidgetDefaults.CORNER_RADIUS);

        WidgetRemoteViews layout = new WidgetRemoteViews(this, R.layout.appwidget_sentence_card);
        // Clearing bg_layout first leaves it with exactly one child, the background built above.
        layout.removeAllViews(R.id.bg_layout);
        layout.addView(R.id.bg_layout, bgLayout);

        layout.setInt(R.id.parent_layout, "setGravity", gravity);
        layout.setViewVisibility(R.id.square, showSquare ? View.VISIBLE : View.GONE);

        int textColor = ColorSettings.getTextColor(params);
        layout.setTextColor(R.id.content_left_tv, textColor);
        layout.setTextColor(R.id.content_center_tv, textColor);
        layout.setTextColor(R.id.content_right_tv, textColor);
        layout.setTextColor(R.id.author_left_tv, textColor);
        layout.setTextColor(R.id.author_center_tv, textColor);
        layout.setTextColor(R.id.author_right_tv, textColor);

        // Defaults to 14. The size is in sp, so it scales with the user's font setting.
        float textSize = TextSizeSettings.get(extras, 14);
        layout.setTextViewTextSize(R.id.content_left_tv, TypedValue.COMPLEX_UNIT_SP, textSize);
        layout.setTextViewTextSize(R.id.content_center_tv, TypedValue.COMPLEX_UNIT_SP, textSize);
        layout.setTextViewTextSize(R.id.content_right_tv, TypedValue.COMPLEX_UNIT_SP, textSize);
        layout.setTextViewTextSize(R.id.author_left_tv, TypedValue.COMPLEX_UNIT_SP, textSize);
        layout.setTextViewTextSize(R.id.author_center_tv, TypedValue.COMPLEX_UNIT_SP, textSize);
        layout.setTextViewTextSize(R.id.author_right_tv, TypedValue.COMPLEX_UNIT_SP, textSize);

        // Fallback sentence and source show until prefs hold values. The source line is "—— " plus
        // the source, so "B" renders as "—— B", and a stored empty source leaves just "—— ".
        String sentence = prefs.getString("hitokoto", "此时相望不相闻，原逐月华流照君");
        String source = StringUtils.newBuilder("—— ")
                .append(prefs.getString("from", "春江花月夜"))
                .toString();
        boolean isRTL = TextDirectionSettings.isRtl(extras, false);
        // The RTL flag becomes 1 when set and -1 otherwise. All six copies get the same value, so
        // switching alignment never changes direction.
        layout.setTextWithDirection(R.id.content_left_tv, sentence, isRTL ? 1 : -1);
        layout.setTextWithDirection(R.id.content_center_tv, sentence, isRTL ? 1 : -1);
        layout.setTextWithDirection(R.id.content_right_tv, sentence, isRTL ? 1 : -1);
        layout.setTextWithDirection(R.id.author_left_tv, source, isRTL ? 1 : -1);
        layout.setTextWithDirection(R.id.author_center_tv, source, isRTL ? 1 : -1);
        layout.setTextWithDirection(R.id.author_right_tv, source, isRTL ? 1 : -1);

        int contentGravity = ContentGravitySettings.getContentGravity(extras);
        // The values are compared by equality, so only exactly Gravity.LEFT, CENTER or RIGHT
        // match. Any other value, such as LEFT|TOP, sets no visibility and keeps what the layout
        // declares.
        if (contentGravity == Gravity.LEFT) {
            layout.setViewVisibility(R.id.content_left_tv, View.VISIBLE);
            layout.setViewVisibility(R.id.content_center_tv, View.GONE);
            layout.setViewVisibility(R.id.content_right_tv, View.GONE);
        } else if (contentGravity == Gravity.CENTER) {
            layout.setViewVisibility(R.id.content_left_tv, View.GONE);
            layout.setViewVisibility(R.id.content_center_tv, View.VISIBLE);
            layout.setViewVisibility(R.id.content_right_tv, View.GONE);
        } else if (contentGravity == Gravity.RIGHT) {
            layout.setViewVisibility(R.id.content_left_tv, View.GONE);
            layout.setViewVisibility(R.id.content_center_tv, View.GONE);
            layout.setViewVisibility(R.id.content_right_tv, View.VISIBLE);
        }

        int authorGravity = AuthorGravitySettings.getAuthorGravity(extras);
        // The same exact-match rule applies to the author copies, independently of the content
        // alignment.
        if (authorGravity == Gravity.LEFT) {
            layout.setViewVisibility(R.id.author_left_tv, View.VISIBLE);
            layout.setViewVisibility(R.id.author_center_tv, View.GONE);
            layout.setViewVisibility(R.id.author_right_tv, View.GONE);
        } else if (authorGravity == Gravity.CENTER) {
            layout.setViewVisibility(R.id.author_left_tv, View.GONE);
            layout.setViewVisibility(R.id.author_center_tv, View.VISIBLE);
            layout.setViewVisibility(R.id.author_right_tv, View.GONE);
        } else if (authorGravity == Gravity.RIGHT) {
            layout.setViewVisibility(R.id.author_left_tv, View.GONE);
            layout.setViewVisibility(R.id.author_center_tv, View.GONE);
            layout.setViewVisibility(R.id.author_right_tv, View.VISIBLE);
        }

        boolean showAuthor = AuthorVisibilitySettings.isAuthorVisible(extras);
        // This runs after the gravity block, so hiding the author overrides whichever copy that
        // block made visible.
        if (!showAuthor) {
            layout.setViewVisibility(R.id.author_left_tv, View.GONE);
            layout.setViewVisibility(R.id.author_center_tv, View.GONE);
            layout.setViewVisibility(R.id.author_right_tv, View.GONE);
        }

        // Author views get no click intent, matching onClick, which ignores them.
        layout.setClickIntent(R.id.parent_layout, new Intent());
        // All three content copies are registered, so the tap reaches onClick whichever copy the
        // alignment shows.
        layout.setClickIntent(R.id.content_left_tv, new Intent());
        layout.setClickIntent(R.id.content_center_tv, new Intent());
        layout.setClickIntent(R.id.content_right_tv, new Intent());
        return layout;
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
