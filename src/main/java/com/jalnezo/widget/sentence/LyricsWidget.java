package com.jalnezo.widget.sentence;

import android.content.Context;
import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;

import unnamed.AlphaSettings;
import unnamed.BackgroundLayout;
import unnamed.BaseWidget;
import unnamed.ColorSettings;
import unnamed.ExtraBundle;
import unnamed.LayoutRemoteViews;
import unnamed.LyricsStyle;
import unnamed.ParentStyler;
import unnamed.QuotationStyler;
import unnamed.ShapeStyler;
import unnamed.StringUtils;
import unnamed.TextSizeSettings;
import unnamed.TextStyler;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetStyle;

@WidgetInfo(
        widgetId = 106,
        searchId = 1106,
        widgetName = "歌词集",
        previewWidth = 4,
        previewHeight = 2,
        widgetDescription = "")
@WidgetStyle(LyricsStyle.class)
public class LyricsWidget extends BaseWidget {
    public LyricsWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle d = params.extras;
        // Packs alpha into the top byte and RGB into the low 24 bits. For example, alpha 0x80 with
        // color 0x123456 gives 0x80123456. The mask drops any alpha already present in the stored
        // color.
        int color = AlphaSettings.getAlpha(d, 0xFF) << 24 | ColorSettings.getColor(params.extras, 0xFFFFFF) & 0xFFFFFF;
        int textSize = TextSizeSettings.getTextSize(d, 20);

        //背景布局
        BackgroundLayout bgLayout = new BackgroundLayout(this, params, false, true);
        bgLayout.imageLayer.applyImage(params, false, -1.0F, R.drawable.appwidget_sentence_lyrics_img_bg_1, false);

        LayoutRemoteViews layout = new LayoutRemoteViews(this, R.layout.appwidget_sentence_lyrics);
        HashMap stylerMap = new HashMap<>();

        ParentStyler parent = new ParentStyler(layout, R.id.parent_layout);
        // Stylers are built parent-first. Each factory receives the styler before it and the
        // shared stylerMap, so this order must be kept.
        ShapeStyler background = StringUtils.createShapeStyler(R.id.shape, stylerMap, StringUtils.createParentBackground(R.id.parent_layout, stylerMap, parent, layout, R.id.shape), layout, R.id.bg_layout);
        stylerMap.put(R.id.bg_layout, background);
        QuotationStyler quotation = new QuotationStyler(layout, R.id.quotation);
        TextStyler content = StringUtils.createQuotationText(R.id.quotation, stylerMap, quotation, layout, R.id.content);
        TextStyler author = StringUtils.createContentText(R.id.content, stylerMap, content, layout, R.id.author);
        stylerMap.put(R.id.author, author);

        // background is prepared before bgLayout is added to its view.
        background.prepare();
        background.remoteViews.addView(background.viewId, bgLayout);

        quotation.setTextColor(color);
        content.setTextColor(color);
        float size = textSize;
        // Content and author use dip here, so the size does not follow the user's font scale.
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        author.setTextColor(color);
        author.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);

        parent.setClickPendingIntent(getLaunchPendingIntent());
        return layout;
    }
}
