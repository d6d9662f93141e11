package com.jalnezo.widget.count.tool;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;

import unnamed.BaseWidget;
import unnamed.BundleDefaults;
import unnamed.BundleFlags;
import unnamed.BundleLayoutGravity;
import unnamed.BundleStrings;
import unnamed.CardProvider;
import unnamed.ColorUtils;
import unnamed.ExtraBundle;
import unnamed.FrameHolder;
import unnamed.LayoutBuilder;
import unnamed.LayoutHolder;
import unnamed.RemoteLayout;
import unnamed.SizeUtils;
import unnamed.StringUtils;
import unnamed.ViewHolder;
import unnamed.ViewOptions;
import unnamed.ViewParams;
import unnamed.ViewRef;
import unnamed.WidgetInfo;
import unnamed.WidgetSpec;

/**
 * Card-style counter: tapping the background or the title counts up, and tapping the number counts
 * down.
 */
@WidgetInfo(widgetId = 47,
  previewWidth = 4,
  previewHeight = 2,
  needWidth = 2,
  needHeight = 2,
  widgetName = "计数器#3",
  widgetDescription = "",
  searchId = 1047
)
@WidgetSpec(CardProvider.class)
public class CardCountToolWidget extends BaseWidget {
  public CardCountToolWidget(Context context, int id) {
    super(context, id);
  }

  @Override
  public void onClick(Context context, Intent intent, int id) {
    // The count is read once before branching. An id that matches no branch leaves it unchanged,
    // but refresh() still runs.
    int count = store.getInt("count", 0);
    if (id == R.id.parent_layout) {
      store.putInt("count", count + 1);
    } else if (id == R.id.count_num_tv) {
      store.putInt("count", count - 1);
    } else if (id == R.id.title_tv) {
      store.putInt("count", count + 1);
    }
    refresh();
  }

  @Override
  public View createPreview(ViewParams params) {
    ExtraBundle extras = params.extras;
    int i = BundleDefaults.get(extras, 0);
    return createDefaultView(params);
  }

  @Override
  public RemoteLayout buildLayout(ViewParams params) {
    ExtraBundle extras = params.extras;
    // The square block stays hidden unless this flag is set, and it defaults to false.
    boolean blockVisible = BundleFlags.get(extras, false);
    int gravity = BundleLayoutGravity.get(params.extras, 51);

    ViewOptions squareOptions = new ViewOptions(this, params, false, true);
    squareOptions.layout.bind(params);

    LayoutBuilder builder = new LayoutBuilder(this, R.layout.appwidget_count_tool_card);

    HashMap map = new HashMap<>();
    ViewRef parent = new ViewRef(builder, R.id.parent_layout);
    LayoutHolder square = StringUtils.createLayout(R.id.parent_layout, map, parent, builder, R.id.square);
    FrameHolder bgLayout = StringUtils.createFrame(R.id.square, map, square, builder, R.id.bg_layout);
    map.put(R.id.bg_layout, bgLayout);
    ViewHolder countNumTv = new ViewHolder(builder, R.id.count_num_tv);
    ViewHolder titleTv = StringUtils.createText(R.id.count_num_tv, map, countNumTv, builder, R.id.title_tv);
    map.put(R.id.title_tv, titleTv);


    // clear() must stay before addView. Reversed, the view just added would be cleared.
    bgLayout.clear();
    bgLayout.remote.addView(bgLayout.id, squareOptions);

    parent.setGravity(gravity);

    square.setVisibility(blockVisible ? View.VISIBLE : View.GONE);

    int textColor = ColorUtils.get(params);
    int textSize = SizeUtils.get(extras, 14);

    countNumTv.setColor(textColor);
    // The number is 10 larger than the title, e.g. the default 14 gives 24.
    countNumTv.setTextSize(textSize + 10);

    titleTv.setColor(textColor);
    titleTv.setTextSize(textSize);
    titleTv.setText(BundleStrings.get(extras, context.getString(R.string.design_counter)));

    // The text is read from the store at build time, so it reflects the last click once refresh()
    // rebuilds.
    countNumTv.setText(String.valueOf(store.getInt("count", 0)));

    Intent intent = new Intent();

    // One Intent goes through the background and number views before being set on the title.
    intent = StringUtils.buildIntent(parent.remote, parent.id, intent);
    intent = StringUtils.buildIntent(countNumTv.remote, countNumTv.id, intent);
    titleTv.remote.setClickIntent(titleTv.id, intent);
    return builder;
  }
}
