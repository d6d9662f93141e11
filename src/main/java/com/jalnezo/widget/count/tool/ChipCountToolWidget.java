package com.jalnezo.widget.count.tool;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.widget.count.tool.databinding.AppwidgetCountToolChipLeftPreviewBinding;

import java.util.HashMap;

import unnamed.BaseWidget;
import unnamed.BundleAlpha;
import unnamed.BundleBools;
import unnamed.BundleColors;
import unnamed.BundleDimens;
import unnamed.BundleGravity;
import unnamed.BundleInts;
import unnamed.BundleSwitches;
import unnamed.ChipLimits;
import unnamed.ChipProvider;
import unnamed.ColorUtils;
import unnamed.DensityUtils;
import unnamed.ExtraBundle;
import unnamed.FrameHolder;
import unnamed.ImageHolder;
import unnamed.LayoutBuilder;
import unnamed.LayoutHolder;
import unnamed.Logger;
import unnamed.RemoteLayout;
import unnamed.SizeUtils;
import unnamed.StringUtils;
import unnamed.ViewHolder;
import unnamed.ViewParams;
import unnamed.ViewRef;
import unnamed.WidgetInfo;
import unnamed.WidgetSpec;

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
@WidgetSpec(ChipProvider.class)
public class ChipCountToolWidget extends BaseWidget {

  public ChipCountToolWidget(Context context, int id) {
    super(context, id);
  }

  @Override
  public void onClick(Context context, Intent intent, int id) {
    ExtraBundle extras = getExtras();
    int count = store.getInt("count", 0);
    Logger.log(count + "  -");
    // With the switch on (the default), a chip tap opens the action and a head tap sets the count
    // to the ChipLimits value. With it off, they add and subtract one instead. Up and down always
    // add and subtract one.
    boolean open = BundleSwitches.get(extras, true);
    if (id == R.id.chip_layout) {
      if (open) openAction(context, null);
      else store.putInt("count", count + 1);
    } else if (id == R.id.head_img) {
      if (open) store.putInt("count", ChipLimits.get(extras));
      else store.putInt("count", count - 1);
    } else if (id == R.id.up_btn) {
      store.putInt("count", count + 1);
    } else if (id == R.id.down_btn) {
      store.putInt("count", count - 1);
    }
    // This runs for every click, including ids that match no branch.
    refresh();
  }

  @Override
  public View createPreview(ViewParams params) {
    AppwidgetCountToolChipLeftPreviewBinding binding = AppwidgetCountToolChipLeftPreviewBinding.inflate(LayoutInflater.from(params.context));
    binding.headImg.setImageResource(R.drawable.img_raccoon_circle);


    binding.contentTv.setText("0");
    binding.contentTv.setTextColor(params.textColor);
    binding.chipBgImg.setColorFilter(params.tintColor);
    binding.upBtn.setColorFilter(params.textColor);
    binding.downBtn.setColorFilter(params.textColor);
    return binding.getRoot();
  }

  @Override
  public RemoteLayout buildLayout(ViewParams params) {
    ExtraBundle extras = params.extras;
    // Only an exact RIGHT, TOP or BOTTOM picks its own layout. Any other value, including combined
    // gravity flags, falls to the left layout.
    int align = BundleInts.get(extras, Gravity.LEFT);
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
    LayoutBuilder builder = new LayoutBuilder(this, layout);

    HashMap map = new HashMap<>();
    ViewRef chipLayout = new ViewRef(builder, R.id.chip_layout);
    LayoutHolder chipBgImg = StringUtils.createLayoutBg(R.id.chip_layout, map, chipLayout, builder, R.id.chip_bg_img);
    map.put(R.id.chip_bg_img, chipBgImg);

    FrameHolder headImg = new ImageHolder(builder, R.id.head_img);
    map.put(R.id.head_img, headImg);
    ViewHolder contentTv = new ViewHolder(builder, R.id.content_tv);
    map.put(R.id.content_tv, contentTv);
    ImageHolder upBtn = new ImageHolder(builder, R.id.up_btn);
    map.put(R.id.up_btn, upBtn);
    ImageHolder downBtn = new ImageHolder(builder, R.id.down_btn);
    map.put(R.id.down_btn, downBtn);

    // This is the same call with the same default as align above.
    int gravity = BundleInts.get(extras, Gravity.LEFT);

    chipBgImg.setBackgroundColor(BundleColors.get(extras, 0xFFFFFF));
    chipBgImg.setAlpha(BundleAlpha.get(extras, 255));

    int textColor = ColorUtils.get(params);
    contentTv.setColor(textColor);
    upBtn.setTint(textColor);
    downBtn.setTint(textColor);

    contentTv.setTextSizeUnit(2, SizeUtils.get(extras, 14));
    builder.setImageResource(R.id.head_img, extras.get("head", String.class, ""), R.drawable.ic_launcher_circle_full);

    int imgSize = DensityUtils.dpToPx(context, BundleDimens.get(extras, 40));
    // The head image is centred in a 48dp area. The default 40dp gives a top margin of (48 - 40) /
    // 2 = 4dp in pixels, and sizes above 48dp give a negative margin.
    int headSize = DensityUtils.dpToPx(context, 48);
    // 头像在 48dp 区域内居中
    headImg.setMarginTop((int) ((headSize - imgSize) / 2f));

    // Top and bottom layouts always centre the chip horizontally. Only left and right use the
    // stored gravity, which defaults to centre vertical.
    if (gravity != Gravity.LEFT && gravity != Gravity.RIGHT) {
      chipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    } else {
      chipLayout.setGravity(BundleGravity.get(extras, Gravity.CENTER_VERTICAL));
    }

    // 上下按钮开关
    boolean switches = BundleSwitches.get(extras, true);
    upBtn.setVisibility(switches ? View.VISIBLE : View.GONE);
    downBtn.setVisibility(switches ? View.VISIBLE : View.GONE);

    // The count is formatted with one int argument. "%d" with a count of 3 gives "3", while a
    // specifier that cannot take an int, such as "%f", throws IllegalFormatConversionException.
    boolean bold = BundleBools.get(extras, false);
    // 显示计数
    contentTv.setTextStyled(
      String.format(
        extras.get("text_format", String.class, "%d"),
        store.getInt("count", 0)
      ),
      bold
    );

    Intent intent = new Intent();

    // One Intent is threaded through the head and the up button and then set on the down button.
    intent = StringUtils.buildIntent(headImg.remote, headImg.id, intent);
    intent = StringUtils.buildIntent(upBtn.remote, upBtn.id, intent);
    downBtn.remote.setClickIntent(downBtn.id, intent);
    // Single-line layouts, and layouts with the buttons hidden, give the chip a fresh empty
    // Intent. With the buttons shown in a multi-line layout, the chip gets the offset instead.
    if (isSingleLine()) {
      intent = new Intent();
      chipLayout.remote.setClickIntent(chipLayout.id, intent);
    } else {
      if (switches) {
        chipLayout.setOffset(getOffset());
      } else {
        intent = new Intent();
        chipLayout.remote.setClickIntent(chipLayout.id, intent);
      }
    }
    return builder;
  }
}
