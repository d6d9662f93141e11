/*
 * Shows the stored "count" preference as a large number over a title inside a card whose
 * background, optional square and alignment come from the widget's extras. Tapping the parent
 * layout or the title adds one, tapping the number takes one off, and onClick calls refresh after
 * any tap, even for ids it does not handle. createPreview hands off to createView, while
 * createRemoteViews rebuilds every view from the extras and the stored count each time.
 */
package com.jalnezo.widget.count.tool;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;

import unnamed.BaseWidget;
import unnamed.IntExtra;
import unnamed.SquareSettings;
import unnamed.GravityOption;
import unnamed.TitleStyle;
import unnamed.CardProvider;
import unnamed.ColorSettings;
import unnamed.ExtraBundle;
import unnamed.LayoutNode;
import unnamed.WidgetRemoteViews;
import unnamed.ImageElement;
import unnamed.TextSizeSettings;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.BackgroundViews;
import unnamed.WidgetParams;
import unnamed.WidgetInfo;
import unnamed.WidgetDesign;

@WidgetInfo(widgetId = 47,
  previewWidth = 4,
  previewHeight = 2,
  needWidth = 2,
  needHeight = 2,
  widgetName = "计数器#3",
  widgetDescription = "",
  searchId = 1047
)
@WidgetDesign(CardProvider.class)
public class CardCountToolWidget extends BaseWidget {
  public CardCountToolWidget(Context context, int id) {
    super(context, id);
  }

  /**
   * The count is read once before the branch. From 0, a tap on the number stores -1 and a tap on
   * the parent or title stores 1; nothing keeps the value above zero.
   */
  @Override
  public void onClick(Context context, Intent intent, int id) {
    int count = prefs.getInt("count", 0);
    if (id == R.id.parent_layout) {
      prefs.putInt("count", count + 1);
    } else if (id == R.id.count_num_tv) {
      prefs.putInt("count", count - 1);
    } else if (id == R.id.title_tv) {
      prefs.putInt("count", count + 1);
    }
    refresh();
  }

  /**
   * The preview comes from createView with the same params, not from an inflated preview layout.
   */
  @Override
  public View createPreview(WidgetParams params) {
    ExtraBundle extras = params.extras;
    IntExtra.get(extras, 0);
    return createView(params);
  }

  @Override
  public WidgetRemoteViews createRemoteViews(WidgetParams params) {
    ExtraBundle extras = params.extras;
    // The square stays hidden unless its setting is on, and the parent's gravity defaults to
    // top-left.
    boolean blockVisible = SquareSettings.get(extras, false);
    int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);

    // The background views get params applied here, before they are added into bg_layout further
    // down.
    BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
    backgroundViews.background.apply(params);

    WidgetRemoteViews builder = new WidgetRemoteViews(this, R.layout.appwidget_count_tool_card);

    HashMap map = new HashMap<>();
    LayoutNode parent = new LayoutNode(builder, R.id.parent_layout);
    ImageElement square = StringUtils.putAndNewImage(R.id.parent_layout, map, parent, builder, R.id.square);
    LayoutNode bgLayout = StringUtils.putAndNewGroup(R.id.square, map, square, builder, R.id.bg_layout);
    map.put(R.id.bg_layout, bgLayout);
    // The number node is made on its own rather than chained from bg_layout; it then starts the
    // chain that adds the title.
    TextNode countNumTv = new TextNode(builder, R.id.count_num_tv);
    TextNode titleTv = StringUtils.putAndNewText(R.id.count_num_tv, map, countNumTv, builder, R.id.title_tv);
    map.put(R.id.title_tv, titleTv);


    // removeAllViews() must stay before addView. Reversed, the view just added would be cleared.
    bgLayout.removeAllViews();
    bgLayout.views.addView(bgLayout.viewId, backgroundViews);

    parent.setGravity(gravity);

    // GONE rather than INVISIBLE, so a hidden square takes up no space in the layout.
    square.setVisibility(blockVisible ? View.VISIBLE : View.GONE);

    int textColor = ColorSettings.getTextColor(params);
    int textSize = TextSizeSettings.get(extras, 14);

    countNumTv.setTextColor(textColor);
    // The number is 10 larger than the title, so with the default size of 14 the title is 14 and
    // the number 24.
    countNumTv.setTextSize(textSize + 10);

    titleTv.setTextColor(textColor);
    titleTv.setTextSize(textSize);
    titleTv.setText(TitleStyle.getTitle(extras, context.getString(R.string.design_counter)));

    countNumTv.setText(String.valueOf(prefs.getInt("count", 0)));

    Intent intent = new Intent();

    // The parent, the number and the title all get click handling from one Intent, and onClick
    // decides plus or minus from the view id alone.
    intent = StringUtils.buildIntent(parent.views, parent.viewId, intent);
    intent = StringUtils.buildIntent(countNumTv.views, countNumTv.viewId, intent);
    titleTv.views.setClickIntent(titleTv.viewId, intent);
    return builder;
  }
}
