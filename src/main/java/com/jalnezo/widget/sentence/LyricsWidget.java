/*
 * Builds the remote views for a lyrics-style widget: quotation, content and author views over a
 * drawable background, with one colour and one text size taken from the extras. The views are
 * wrapped in node objects chained through StringUtils helpers and recorded in a map keyed by view
 * id. Colour, size and the background are then applied through those nodes. The class sets no
 * sentence text and overrides no click or update method; a tap on parent_layout opens
 * getLaunchPendingIntent.
 */
package com.jalnezo.widget.sentence;

import android.content.Context;
import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;

import unnamed.BackgroundViews;
import unnamed.BaseWidget;
import unnamed.ColorSettings;
import unnamed.ExtraBundle;
import unnamed.WidgetRemoteViews;
import unnamed.LyricsStyle;
import unnamed.LayoutNode;
import unnamed.TextNode;
import unnamed.StringUtils;
import unnamed.TextSizeSettings;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetDesign;

@WidgetInfo(
        widgetId = 106,
        searchId = 1106,
        widgetName = "歌词集",
        previewWidth = 4,
        previewHeight = 2,
        widgetDescription = "")
@WidgetDesign(LyricsStyle.class)
public class LyricsWidget extends BaseWidget {
    public LyricsWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;
        // Alpha fills the top byte and the colour supplies the low 24 bits. << binds tighter than
        // &, and & tighter than |, so alpha 0x80 with colour 0x336699 gives 0x80336699, and the
        // defaults give opaque white 0xFFFFFFFF.
        int color = ColorSettings.getAlpha(extras, 0xFF) << 24 | ColorSettings.getColor(params.extras, 0xFFFFFF) & 0xFFFFFF;
        // The default is 20 when no size is stored.
        int textSize = TextSizeSettings.get(extras, 20);

        //背景布局
        BackgroundViews bgLayout = new BackgroundViews(this, params, false, true);
        bgLayout.background.apply(params, false, -1.0F, R.drawable.appwidget_sentence_lyrics_img_bg_1, false);

        WidgetRemoteViews layout = new WidgetRemoteViews(this, R.layout.appwidget_sentence_lyrics);
        HashMap stylerMap = new HashMap<>();

        LayoutNode parent = new LayoutNode(layout, R.id.parent_layout);
        LayoutNode background = StringUtils.putAndNewGroup(R.id.shape, stylerMap, StringUtils.putAndNewView(R.id.parent_layout, stylerMap, parent, layout, R.id.shape), layout, R.id.bg_layout);
        stylerMap.put(R.id.bg_layout, background);
        TextNode quotation = new TextNode(layout, R.id.quotation);
        TextNode content = StringUtils.putAndNewText(R.id.quotation, stylerMap, quotation, layout, R.id.content);
        TextNode author = StringUtils.putAndNewText(R.id.content, stylerMap, content, layout, R.id.author);
        stylerMap.put(R.id.author, author);

        // Clearing bg_layout before adding leaves it with a single child, the background built
        // above.
        background.removeAllViews();
        background.views.addView(background.viewId, bgLayout);

        quotation.setTextColor(color);
        content.setTextColor(color);
        float size = textSize;
        // The size is in dip, so unlike sp it ignores the user's font scale. The quotation view
        // gets the colour but keeps its layout size.
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        author.setTextColor(color);
        author.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);

        parent.setClickPendingIntent(getLaunchPendingIntent());
        return layout;
    }
}
