package com.jalnezo.widget.count.tool;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.widget.count.tool.databinding.AppwidgetCountToolChipLeftPreviewBinding;

import java.util.HashMap;
import java.util.IllegalFormatException;

import unnamed.BaseWidget;
import unnamed.BundleAlpha;
import unnamed.ExtraBold;
import unnamed.ColorFilters;
import unnamed.ExtraHeadSize;
import unnamed.GravityOption;
import unnamed.ChipGravitySetting;
import unnamed.CountButtonsSetting;
import unnamed.CountResetSetting;
import unnamed.ChipProvider;
import unnamed.ColorSettings;
import unnamed.AppUtils;
import unnamed.ExtraBundle;
import unnamed.ViewNode;
import unnamed.ImageElement;
import unnamed.WidgetRemoteViews;
import unnamed.Logger;
import unnamed.TextSizeSettings;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.WidgetParams;
import unnamed.LayoutNode;
import unnamed.WidgetInfo;
import unnamed.WidgetDesign;

/**
 * Chip-style counter with optional up and down buttons. The layout variant follows the chosen
 * alignment.
 */
@WidgetInfo(widgetId = 18,
  previewWidth = 4,
  previewHeight = 2,
  needWidth = 2,
  needHeight = 1,
  widgetName = "计数器#1",
  widgetDescription = "",
  searchId = 1018
)
@WidgetDesign(ChipProvider.class)
public class ChipCountToolWidget extends BaseWidget {

  public ChipCountToolWidget(Context context, int id) {
    super(context, id);
  }

  @Override
  public void onClick(Context context, Intent intent, int id) {
    ExtraBundle extras = getExtras();
    int count = prefs.getInt("count", 0);
    Logger.log(count + "  -");
    // With the switch on (the default), a chip tap opens the action and a head tap sets the count
    // to the CountResetSetting value. With it off, they add and subtract one instead. Up and down always
    // add and subtract one.
    boolean open = CountButtonsSetting.get(extras, true);
    if (id == R.id.chip_layout) {
      if (open) launchDefault(context, null);
      else prefs.putInt("count", count + 1);
    } else if (id == R.id.head_img) {
      if (open) prefs.putInt("count", CountResetSetting.get(extras));
      else prefs.putInt("count", count - 1);
    } else if (id == R.id.up_btn) {
      prefs.putInt("count", count + 1);
    } else if (id == R.id.down_btn) {
      prefs.putInt("count", count - 1);
    }
    // This runs for every click, including ids that match no branch.
    refresh();
  }

  @Override
  public View createPreview(WidgetParams params) {
    AppwidgetCountToolChipLeftPreviewBinding binding = AppwidgetCountToolChipLeftPreviewBinding.inflate(LayoutInflater.from(params.context));
    binding.headImg.setImageResource(R.drawable.img_raccoon_circle);


    binding.contentTv.setText("0");
    binding.contentTv.setTextColor(params.textColor);
    binding.chipBgImg.setColorFilter(params.bgColor);
    binding.upBtn.setColorFilter(params.textColor);
    binding.downBtn.setColorFilter(params.textColor);
    return binding.getRoot();
  }

  @Override
  public WidgetRemoteViews createRemoteViews(WidgetParams params) {
    ExtraBundle extras = params.extras;
    // Only an exact RIGHT, TOP or BOTTOM picks its own layout. Any other value, including combined
    // gravity flags, falls to the left layout.
    int align = ChipGravitySetting.get(extras, Gravity.LEFT);
    int layout;
    switch (align) {
      case Gravity.RIGHT:
        layout = R.layout.appwidget_count_tool_chip_right;
        break;
      case Gravity.TOP:
        layout = R.layout.appwidget_count_tool_chip_top;
        break;
      case Gravity.BOTTOM:
        layout = R.layout.appwidget_count_tool_chip_bottom;
        break;
      case Gravity.LEFT:
      default:
        layout = R.layout.appwidget_count_tool_chip_left;
    }
    WidgetRemoteViews builder = new WidgetRemoteViews(this, layout);

    HashMap map = new HashMap<>();
    LayoutNode chipLayout = new LayoutNode(builder, R.id.chip_layout);
    ImageElement chipBgImg = StringUtils.putAndNewImage(R.id.chip_layout, map, chipLayout, builder, R.id.chip_bg_img);
    map.put(R.id.chip_bg_img, chipBgImg);

    ViewNode headImg = new ImageElement(builder, R.id.head_img);
    map.put(R.id.head_img, headImg);
    TextNode contentTv = new TextNode(builder, R.id.content_tv);
    map.put(R.id.content_tv, contentTv);
    ImageElement upBtn = new ImageElement(builder, R.id.up_btn);
    map.put(R.id.up_btn, upBtn);
    ImageElement downBtn = new ImageElement(builder, R.id.down_btn);
    map.put(R.id.down_btn, downBtn);

    // This is the same call with the same default as align above.
    int gravity = ChipGravitySetting.get(extras, Gravity.LEFT);

    // bg_color is RGB only; its alpha is bg_alpha's. Without one, the chip takes the theme's
    // background at night, as the other backgrounds do.
    chipBgImg.setBackgroundColor(0xFF000000 | ColorFilters.get(extras, params.nightMode ? params.bgColor : 0xFFFFFF));
    chipBgImg.setAlpha(BundleAlpha.get(extras, 255));

    int textColor = ColorSettings.getTextColor(params);
    contentTv.setTextColor(textColor);
    upBtn.setTint(textColor);
    downBtn.setTint(textColor);

    contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeSettings.get(extras, 14));
    builder.setImage(R.id.head_img, extras.get("head", String.class, ""), R.drawable.ic_launcher_circle_full);

    int imgSize = AppUtils.dpToPx(context, ExtraHeadSize.get(extras, 40));
    // The head image is centred in a 48dp area. The default 40dp gives a top margin of (48 - 40) /
    // 2 = 4dp in pixels, and sizes above 48dp give a negative margin.
    int headSize = AppUtils.dpToPx(context, 48);
    // 头像在 48dp 区域内居中
    headImg.setMarginTop((int) ((headSize - imgSize) / 2f));

    // Top and bottom layouts always centre the chip horizontally. Only left and right use the
    // stored gravity, which defaults to centre vertical.
    if (gravity != Gravity.LEFT && gravity != Gravity.RIGHT) {
      chipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    } else {
      chipLayout.setGravity(GravityOption.get(extras, Gravity.CENTER_VERTICAL));
    }

    // 上下按钮开关
    boolean switches = CountButtonsSetting.get(extras, true);
    upBtn.setVisibility(switches ? View.VISIBLE : View.GONE);
    downBtn.setVisibility(switches ? View.VISIBLE : View.GONE);

    // The count is formatted with one int argument. "%d" with a count of 3 gives "3", while a
    // format that cannot take an int, such as "%f" or a lone "%", shows the count alone.
    boolean bold = ExtraBold.get(extras, false);
    // 显示计数
    try {
      contentTv.setText(
        String.format(
          extras.get("text_format", String.class, "%d"),
          prefs.getInt("count", 0)
        ),
        bold
      );
    } catch (IllegalFormatException e) {
      contentTv.setText(String.valueOf(prefs.getInt("count", 0)), bold);
    }

    Intent intent = new Intent();

    // One Intent is threaded through the head and the up button and then set on the down button.
    intent = StringUtils.buildIntent(headImg.views, headImg.viewId, intent);
    intent = StringUtils.buildIntent(upBtn.views, upBtn.viewId, intent);
    downBtn.views.setClickIntent(downBtn.viewId, intent);
    // In the app, and on the home screen with the buttons hidden, the chip gets a fresh empty
    // fill-in Intent. With the buttons shown on the home screen, the chip opens the app instead.
    if (isPreview()) {
      intent = new Intent();
      chipLayout.views.setClickIntent(chipLayout.viewId, intent);
    } else {
      if (switches) {
        chipLayout.setClickPendingIntent(getLaunchPendingIntent());
      } else {
        intent = new Intent();
        chipLayout.views.setClickIntent(chipLayout.viewId, intent);
      }
    }
    return builder;
  }
}
