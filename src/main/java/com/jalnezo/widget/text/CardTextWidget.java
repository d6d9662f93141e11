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

/**
 * Metadata for this widget: it needs a 2x2 cell area and its preview is drawn at 4x2.
 */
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
    public void onClick(Context context, Intent intent, int id) {
        // This default text must match the fallback in createRemoteViews, so the config screen
        // opens with the text the widget shows when none is saved.
        Intent extras = new Intent();
        String label = "人生太短暂，不要去做一些根本没有人想要的东西。";
        extras.putExtra("def_context_text", label);
        SDKFunctionActivity.start(this, context, ConfigActivity.class, extras);
    }

    @Override
    public View createPreview(WidgetParams data) {
        ExtraBundle ext = data.extras;
        // In dark mode the preview keeps the stored style. In light mode it forces a fixed
        // background colour, alpha 128 (about half of 255) and a white tint.
        IntExtra.get(ext, 0);
        if (!data.nightMode) {
            ColorFilters.set(ext, 0xE57373);
            BundleAlpha.set(ext, 128);
            ColorSettings.setColor(ext, 0xFFFFFF);
        }
        return createView(data);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams data) {
        ExtraBundle extras = data.extras;
        int style = ContentGravitySettings.getContentGravity(extras);
        int text_color = ColorSettings.getTextColor(data);
        int text_size = TextSizeSettings.get(extras, 14);
        String text = StringSettings.getText(extras, "人生太短暂，不要去做一些根本没有人想要的东西。");
        boolean bold = ExtraBold.get(extras, false);
        boolean is_square = SquareSettings.get(extras, false);
        // 51 is the radius used when none is stored.
        int radius = GravityOption.get(data.extras, 51);

        BackgroundViews params = new BackgroundViews(this, data, false, true);
        params.background.apply(data);

        // 新建widget
        WidgetRemoteViews layout = new WidgetRemoteViews(this, R.layout.appwidget_text_card);
        // Holders are keyed by view id. Each lookup below is given the previous holder and its id,
        // so the chain has to run parent-first in this order.
        HashMap holders = new HashMap<>();
        LayoutNode _root = new LayoutNode(layout, R.id.parent_layout);
        ViewNode _square = StringUtils.putAndNewGroup(R.id.parent_layout, holders, _root, layout, R.id.square);
        LayoutNode _bg_layout = StringUtils.putAndNewGroup(R.id.square, holders, _square, layout, R.id.bg_layout);
        holders.put(R.id.bg_layout, _bg_layout);
        TextNode _content_tv = new TextNode(layout, R.id.content_tv);
        TextNode _content_tv_left = StringUtils.putAndNewText(R.id.content_tv, holders, _content_tv, layout, R.id.content_tv_left);
        TextNode _content_tv_right = StringUtils.putAndNewText(R.id.content_tv_left, holders, _content_tv_left, layout, R.id.content_tv_right);
        holders.put(R.id.content_tv_right, _content_tv_right);
        // bg_layout is set up before it is added to its parent with params.
        _bg_layout.removeAllViews();
        _bg_layout.views.addView(_bg_layout.viewId, params);
        _root.setCornerRadius(radius);
        // GONE also frees the square's space in the layout.
        _square.setVisibility(is_square ? View.VISIBLE : View.GONE);

        // All three text views get the same text, colour and size, so a change of alignment only
        // has to switch visibility.
        _content_tv.setTextColor(text_color);
        _content_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
        _content_tv.setText(text, bold);
        _content_tv_left.setTextColor(text_color);
        _content_tv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
        _content_tv_left.setText(text, bold);
        _content_tv_right.setTextColor(text_color);
        _content_tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
        _content_tv_right.setText(text, bold);

        // only the text view matching the chosen alignment is shown
        if (style == Gravity.LEFT) {
            _content_tv.setVisibility(View.GONE);
            _content_tv_left.setVisibility(View.VISIBLE);
            _content_tv_right.setVisibility(View.GONE);
        } else if (style == Gravity.CENTER) {
            _content_tv.setVisibility(View.VISIBLE);
            _content_tv_left.setVisibility(View.GONE);
            _content_tv_right.setVisibility(View.GONE);
        } else if (style == Gravity.RIGHT) {
            _content_tv.setVisibility(View.GONE);
            _content_tv_left.setVisibility(View.GONE);
            _content_tv_right.setVisibility(View.VISIBLE);
        }

        // The root gets an empty intent as its click action.
        Intent intent = new Intent();
        _root.views.setClickIntent(_root.viewId, intent);
        return layout;
    }

}
