/*
 * Shows the stored "count" preference as a large number under a title in a one-row widget; tapping
 * the number lowers the count by one and tapping the title raises it by one. createPreview builds
 * a static in-app view from an inflated layout, createRemoteViews builds the home-screen views
 * from the widget's extras and the stored count, and onClick writes the new count and then calls
 * refresh.
 */
package com.jalnezo.widget.count.tool;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.widget.count.tool.databinding.AppwidgetCountToolBlockPreviewBinding;

import java.util.HashMap;

import unnamed.BaseWidget;
import unnamed.BlockProvider;
import unnamed.BundleAlpha;
import unnamed.ColorFilters;
import unnamed.TitleStyle;
import unnamed.ColorSettings;
import unnamed.ExtraBundle;
import unnamed.WidgetRemoteViews;
import unnamed.ImageElement;
import unnamed.TextSizeSettings;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.WidgetParams;
import unnamed.LayoutNode;
import unnamed.WidgetInfo;
import unnamed.WidgetDesign;

@WidgetInfo(widgetId = 29,
  previewWidth = 4,
  previewHeight = 1,
  needWidth = 2,
  needHeight = 1,
  widgetName = "计数器#2",
  widgetDescription = "",
  searchId = 1029
)
@WidgetDesign(BlockProvider.class)
public class BlockCountToolWidget extends BaseWidget {

  public BlockCountToolWidget(Context context, int id) {
    super(context, id);
  }

  @Override
  public void onClick(Context context, Intent intent, int id) {
    // The clicked view id picks the step. From an unset count of 0, a tap on the number stores -1,
    // since nothing keeps the count at or above zero. Any other id neither changes the count nor
    // calls refresh.
    if (id == R.id.count_num_tv) {
      int count = prefs.getInt("count", 0);
      prefs.putInt("count", count - 1);
      refresh();
    } else if (id == R.id.title_tv) {
      int count = prefs.getInt("count", 0);
      prefs.putInt("count", count + 1);
      refresh();
    }
  }

  /**
   * Colours only the background and the two texts from params, and always shows 0 rather than the
   * stored count; the extras are not read here.
   */
  @Override
  public View createPreview(WidgetParams params) {
    AppwidgetCountToolBlockPreviewBinding binding = AppwidgetCountToolBlockPreviewBinding.inflate(LayoutInflater.from(params.context));
    binding.blockBgImg.setColorFilter(params.bgColor);
    binding.titleTv.setText(this.context.getString(R.string.design_counter));
    binding.titleTv.setTextColor(params.textColor);
    binding.countNumTv.setText("0");
    binding.countNumTv.setTextColor(params.textColor);
    return binding.getRoot();
  }

  @Override
  public WidgetRemoteViews createRemoteViews(WidgetParams params) {
    ExtraBundle extras = params.extras;
    WidgetRemoteViews builder = new WidgetRemoteViews(this, R.layout.appwidget_count_tool_block);

    // The map collects nodes by view id: each putAndNew call gets the id and node made just before
    // it plus the id of the next view, and the title, made last, is put in directly.
    HashMap map = new HashMap<>();
    LayoutNode parentLayout = new LayoutNode(builder, R.id.parent_layout);
    ImageElement blockBgImg = StringUtils.putAndNewImage(R.id.parent_layout, map, parentLayout, builder, R.id.block_bg_img);
    TextNode countNumTv = StringUtils.putAndNewText(R.id.block_bg_img, map, blockBgImg, builder, R.id.count_num_tv);
    TextNode titleTv = StringUtils.putAndNewText(R.id.count_num_tv, map, countNumTv, builder, R.id.title_tv);
    map.put(R.id.title_tv, titleTv);

    blockBgImg.applyBackground(params);
    // The default colour has no alpha bits; opacity is set separately from the alpha setting,
    // which defaults to 255.
    blockBgImg.setBackgroundColor(ColorFilters.get(extras, 0xFFFFFF));
    blockBgImg.setAlpha(BundleAlpha.get(extras, 255));

    int textColor = ColorSettings.getTextColor(params);
    int textSize = TextSizeSettings.get(extras, 14);

    countNumTv.setTextColor(textColor);
    // The number is drawn 6 larger than the title, so with the default size of 14 the title is 14
    // and the number 20.
    countNumTv.setTextSize(textSize + 6);

    titleTv.setTextColor(textColor);
    titleTv.setText(TitleStyle.getTitle(extras, context.getString(R.string.design_counter)));
    titleTv.setTextSize(textSize);

    // A count that was never stored shows as 0.
    countNumTv.setText(String.valueOf(prefs.getInt("count", 0)));

    Intent intent = new Intent();

    // The number and the title both get click handling from the same Intent, and onClick tells
    // them apart only by view id.
    intent = StringUtils.buildIntent(countNumTv.views, countNumTv.viewId, intent);
    titleTv.views.setClickIntent(titleTv.viewId, intent);
    return builder;
  }
}
