/*
 * Builds a two-by-two text card widget from the settings stored in the widget's ExtraBundle.
 * createPreview writes fixed colour and alpha values into the extras for light mode, then hands
 * the same params to createView. createRemoteViews reads alignment, colour, size, text, bold and
 * square settings and wraps the views of appwidget_text_card in node objects. It inserts the
 * background views into bg_layout, styles three text views alike and shows only the one that
 * matches the alignment. A tap opens the config activity seeded with the default sentence.
 */
package com.jalnezo.widget.text;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

import java.util.HashMap;

import unnamed.ColorFilters;
import unnamed.ExtraBold;
import unnamed.CardRenderer;
import unnamed.ColorSettings;
import unnamed.TextSizeSettings;
import unnamed.ExtraBundle;
import unnamed.SquareSettings;
import unnamed.LayoutNode;
import unnamed.GravityOption;
import unnamed.BackgroundViews;
import unnamed.ContentGravitySettings;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.ViewNode;
import unnamed.WidgetParams;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetDesign;
import unnamed.BundleAlpha;
import unnamed.StringSettings;
import unnamed.BaseWidget;
import unnamed.ConfigActivity;
import unnamed.IntExtra;

@WidgetInfo(
        widgetName = "桌面文字#4",
        widgetId = 3,
        searchId = 1003,
        needWidth = 2,
        needHeight = 2,
        previewWidth = 4,
        previewHeight = 2,
        tags = {"便签", "记事本", "备忘"},
        widgetDescription = ""
)
@WidgetDesign(CardRenderer.class)
public class CardTextWidget extends BaseWidget {
    public CardTextWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // Whatever view was tapped, this opens ConfigActivity through SDKFunctionActivity and
        // passes the same default sentence that createRemoteViews falls back to, under
        // def_context_text.
        Intent extras = new Intent();
        String label = "人生太短暂，不要去做一些根本没有人想要的东西。";
        extras.putExtra("def_context_text", label);
        SDKFunctionActivity.start(this, context, ConfigActivity.class, extras);
    }

    @Override
    public View createPreview(WidgetParams params) {
        ExtraBundle extras = params.extras;
        IntExtra.get(extras, 0);
        // In light mode the colour filter, an alpha of 128 and the text colour are written into
        // params.extras before createView runs with the same params. In night mode the extras stay
        // as they were passed in.
        if (!params.nightMode) {
            ColorFilters.set(extras, 0xE57373);
            BundleAlpha.set(extras, 128);
            ColorSettings.setColor(extras, 0xFFFFFF);
        }
        return createView(params);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;
        int contentGravity = ContentGravitySettings.getContentGravity(extras);
        int textColor = ColorSettings.getTextColor(params);
        // Each getter gets a fallback for an unstored setting: 14 sp text, the default sentence,
        // not bold and the square hidden.
        int textSize = TextSizeSettings.get(extras, 14);
        String text = StringSettings.getText(extras, "人生太短暂，不要去做一些根本没有人想要的东西。");
        boolean bold = ExtraBold.get(extras, false);
        boolean showSquare = SquareSettings.get(extras, false);
        // 51 (LEFT|TOP) is the gravity used when none is stored.
        int gravity = GravityOption.get(params.extras, 51);

        // The background views are built and styled from params first, because they are inserted
        // into bg_layout further down.
        BackgroundViews bgViews = new BackgroundViews(this, params, false, true);
        bgViews.background.apply(params);

        // 新建widget
        WidgetRemoteViews layout = new WidgetRemoteViews(this, R.layout.appwidget_text_card);
        // holders maps view ids to their nodes. Each putAndNew call gets the previous id and node
        // plus the map and the next id, and returns the node for the next id. That builds the
        // chains parent_layout, square, bg_layout and content_tv, content_tv_left,
        // content_tv_right. The last node of each chain is put into holders directly.
        HashMap holders = new HashMap<>();
        LayoutNode root = new LayoutNode(layout, R.id.parent_layout);
        ViewNode square = StringUtils.putAndNewGroup(R.id.parent_layout, holders, root, layout, R.id.square);
        LayoutNode bgLayout = StringUtils.putAndNewGroup(R.id.square, holders, square, layout, R.id.bg_layout);
        holders.put(R.id.bg_layout, bgLayout);
        TextNode contentTv = new TextNode(layout, R.id.content_tv);
        TextNode contentTvLeft = StringUtils.putAndNewText(R.id.content_tv, holders, contentTv, layout, R.id.content_tv_left);
        TextNode contentTvRight = StringUtils.putAndNewText(R.id.content_tv_left, holders, contentTvLeft, layout, R.id.content_tv_right);
        holders.put(R.id.content_tv_right, contentTvRight);
        // bg_layout is set up before bgViews is added to it.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, bgViews);
        root.setGravity(gravity);
        // GONE rather than INVISIBLE, so a hidden square takes no space in the layout.
        square.setVisibility(showSquare ? View.VISIBLE : View.GONE);

        // All three text views get the same colour, sp size, text and bold flag, so a change of
        // alignment only has to toggle visibility.
        contentTv.setTextColor(textColor);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        contentTv.setText(text, bold);
        contentTvLeft.setTextColor(textColor);
        contentTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        contentTvLeft.setText(text, bold);
        contentTvRight.setTextColor(textColor);
        contentTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        contentTvRight.setText(text, bold);

        // only the text view matching the chosen alignment is shown
        if (contentGravity == Gravity.LEFT) {
            contentTv.setVisibility(View.GONE);
            contentTvLeft.setVisibility(View.VISIBLE);
            contentTvRight.setVisibility(View.GONE);
        } else if (contentGravity == Gravity.CENTER) {
            contentTv.setVisibility(View.VISIBLE);
            contentTvLeft.setVisibility(View.GONE);
            contentTvRight.setVisibility(View.GONE);
        } else if (contentGravity == Gravity.RIGHT) {
            contentTv.setVisibility(View.GONE);
            contentTvLeft.setVisibility(View.GONE);
            contentTvRight.setVisibility(View.VISIBLE);
        }

        // The root gets an empty Intent as its click intent. The default text for the config
        // screen is added in onClick, not here.
        Intent intent = new Intent();
        root.views.setClickIntent(root.viewId, intent);
        return layout;
    }

}
