package com.jalnezo.widget.text;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

import java.util.HashMap;

import unnamed.BackgroundUtils;
import unnamed.BundleUtils;
import unnamed.CardRenderer;
import unnamed.ColorUtils;
import unnamed.DimenUtils;
import unnamed.ExtraBundle;
import unnamed.FlagUtils;
import unnamed.ImageHolder;
import unnamed.NumberUtils;
import unnamed.RemoteViewsParams;
import unnamed.SizeUtils;
import unnamed.StringUtils;
import unnamed.TextHolder;
import unnamed.ViewGroupHolder;
import unnamed.WidgetData;
import unnamed.WidgetInfo;
import unnamed.WidgetLayout;
import unnamed.WidgetRoot;
import unnamed.WidgetType;
import unnamed.WidgetViews;
import unnamed.WidgetSize;
import unnamed.AlphaUtils;
import unnamed.ExtraUtils;
import unnamed.BaseWidget;
import unnamed.ConfigActivity;
import unnamed.WidgetBackground;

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
@WidgetType(CardRenderer.class)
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
    public View createPreview(WidgetData data) {
        ExtraBundle ext = data.extras;
        // In dark mode the preview keeps the stored style. In light mode it forces a fixed
        // background colour, alpha 128 (about half of 255) and a white tint.
        WidgetBackground.applyStyle(ext, 0);
        if (!data.dark) {
            BackgroundUtils.setColor(ext, 0xE57373);
            AlphaUtils.setAlpha(ext, 128);
            ColorUtils.setTint(ext, 0xFFFFFF);
        }
        return renderPreview(data);
    }

    @Override
    public WidgetViews createRemoteViews(WidgetData data) {
        ExtraBundle extras = data.extras;
        int style = SizeUtils.getStyle(extras);
        int text_color = WidgetSize.getTextColor(data);
        int text_size = DimenUtils.getTextSize(extras, 14);
        String text = ExtraUtils.getText(extras, "人生太短暂，不要去做一些根本没有人想要的东西。");
        boolean bold = BundleUtils.getBoolean(extras, false);
        boolean is_square = FlagUtils.getFlag(extras, false);
        // 51 is the radius used when none is stored.
        int radius = NumberUtils.getInt(data.extras, 51);

        RemoteViewsParams params = new RemoteViewsParams(this, data, false, true);
        params.helper.apply(data);

        // 新建widget
        WidgetLayout layout = new WidgetLayout(this, R.layout.appwidget_text_card);
        // Holders are keyed by view id. Each lookup below is given the previous holder and its id,
        // so the chain has to run parent-first in this order.
        HashMap holders = new HashMap<>();
        WidgetRoot _root = new WidgetRoot(layout, R.id.parent_layout);
        ViewGroupHolder _square = StringUtils.getParent(R.id.parent_layout, holders, _root, layout, R.id.square);
        ImageHolder _bg_layout = StringUtils.getSquare(R.id.square, holders, _square, layout, R.id.bg_layout);
        holders.put(R.id.bg_layout, _bg_layout);
        TextHolder _content_tv = new TextHolder(layout, R.id.content_tv);
        TextHolder _content_tv_left = StringUtils.getText(R.id.content_tv, holders, _content_tv, layout, R.id.content_tv_left);
        TextHolder _content_tv_right = StringUtils.getText(R.id.content_tv_left, holders, _content_tv_left, layout, R.id.content_tv_right);
        holders.put(R.id.content_tv_right, _content_tv_right);
        // bg_layout is set up before it is added to its parent with params.
        _bg_layout.setup();
        _bg_layout.parent.addView(_bg_layout.view, params);
        _root.setRadius(radius);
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
        _root.host.setClick(_root.id, intent);
        return layout;
    }

}
