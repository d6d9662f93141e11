/*
 * Renders a quick-start launcher as a fixed grid of app shortcuts. createRemoteViews reads several
 * things from the widget's extras: colours, sizes, column and row counts, gravity and a
 * comma-separated item list. It draws the shared background, then fills a CalendarGridView row by
 * row, giving each slot the next item in list order. Each filled cell carries its QuickStartItem
 * as a Parcelable under "data" on its click intent, and onClick reads it back to launch the item.
 * Slots past the end of the list still get an empty column container, so the grid keeps its row
 * and column shape.
 */
package com.jalnezo.widget.quick.start;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

import java.util.HashMap;
import java.util.List;

import unnamed.GravityOption;
import unnamed.BackgroundViews;
import unnamed.SquareSettings;
import unnamed.ViewNode;
import unnamed.ColorSettings;
import unnamed.ColumnExtra;
import unnamed.AppUtils;
import unnamed.ExtraBundle;
import unnamed.SizeExtra;
import unnamed.QuickStartSpacingSetting;
import unnamed.CalendarGridView;
import unnamed.GridParams;
import unnamed.GridProvider;
import unnamed.ImageElement;
import unnamed.ItemsExtra;
import unnamed.LayoutNode;
import unnamed.QuickStartItem;
import unnamed.QuickStartItems;
import unnamed.WidgetRemoteViews;
import unnamed.RowExtra;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.BaseWidget;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;

@WidgetInfo(
        widgetId = 66,
        previewWidth = 2,
        previewHeight = 2,
        needWidth = 2,
        needHeight = 2,
        widgetDescription = "",
        widgetName = "\u4e00\u952e\u542f\u52a8#1",
        searchId = 1066
)
@WidgetDesign(GridProvider.class)
public class GridQuickStartWidget extends BaseWidget {

    public GridQuickStartWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int id) {
        // Only a tap on a cell's root layout is handled. The item comes back as the Parcelable put
        // on that cell's click intent. A missing extra yields null, so nothing is launched.
        if (id == R.id.cell_parent_layout) {
            QuickStartItem item = intent.getParcelableExtra("data");
            if (item != null) {
                QuickStartItems.launch(context, item);
            }
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        // The preview is a fixed drawable picked by night mode, not a rendering of the user's
        // items. It is built on the application context rather than params.context.
        ImageView imageView = new ImageView(UsageStatsUtils.getAppContext());
        imageView.setImageResource(params.nightMode ? R.drawable.appwidget_quick_start_preview_grid_night : R.drawable.appwidget_quick_start_preview_grid);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        // 参数
        ExtraBundle extra = params.extras;
        int textColor = ColorSettings.getTextColor(params);
        // Defaults when a setting is absent: icon alpha 255 (fully opaque), text size 10, icon
        // padding 2 dp.
        int iconAlpha = ColorSettings.getAlpha(extra, 255);
        int textSize = SizeExtra.get(extra, 10);
        int iconPadding = QuickStartSpacingSetting.get(extra, 2);
        // The icon padding is in dp and becomes px here. The text size goes to GridParams
        // unconverted.
        iconPadding = AppUtils.dpToPx(context, iconPadding);
        int column = ColumnExtra.get(extra);
        int row = RowExtra.get(extra);
        boolean showBg = SquareSettings.get(extra, false);
        int gravity = GravityOption.get(extra, Gravity.LEFT | Gravity.TOP);
        String items = ItemsExtra.get(extra);
        // The items setting is one comma-joined string. For example, "a,b,c" splits into three
        // tokens, which QuickStartItems.get turns into the list that fills the slots in that
        // order.
        List<QuickStartItem> personalItems = QuickStartItems.get(items.split(","));
        // 布局
        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
        // With the background on, apply runs at alpha 1f. Otherwise the helper's plain
        // apply is used.
        if (showBg)  {
            backgroundViews.background.apply(params, false, 1f, 0);
        } else {
            backgroundViews.background.apply(params);
        }

        WidgetRemoteViews rv = new WidgetRemoteViews(
                this, R.layout.appwidget_quick_start_grid);

        // Maps view ids to their nodes for this render. It is only written to in this method.
        final HashMap<Integer, ViewNode> holders = new HashMap<>();


        // ROOT
        LayoutNode parentLayout = new LayoutNode(rv, R.id.parent_layout);
        ImageElement square = StringUtils.putAndNewImage(R.id.parent_layout, holders, parentLayout, rv, R.id.square);
        ViewNode bgLayout = StringUtils.putAndNewGroup(R.id.square, holders, square, rv, R.id.bg_layout);
        holders.put(R.id.bg_layout, bgLayout);
        ViewNode content = new LayoutNode(rv, R.id.content);
        holders.put(R.id.content, content);

        // 参数设置
        parentLayout.setGravity(gravity);
        // The square backing view is shown only when the square setting is on, which is off by
        // default.
        square.setVisibility(showBg ? View.VISIBLE : View.GONE);
        // 开始输出
        bgLayout.removeAllViews();
        // bg_layout is emptied on the line above, so after this it holds only this background view
        // set.
        bgLayout.views.addView(bgLayout.viewId, backgroundViews);

        // This GridParams is the object read back through container.cellFactory for every cell.
        // All cells therefore share one text colour, icon alpha, padding and text size.
        CalendarGridView container = new CalendarGridView(this, new GridParams(this, textColor, iconAlpha, iconPadding, textSize), column, row);

        // i is the slot index across the whole grid in row-major order. With 3 columns and 2 rows,
        // row 1 column 0 is slot 3; with 4 items, slots 4 and 5 stay empty.
        int i = 0;
        for (int r = 0; r < container.rowCount; r++) {
            // Each row is a horizontal container added to the grid root. Each column slot is a
            // vertical container added to that row, and the cell, if there is one, goes inside the
            // vertical container.
            WidgetRemoteViews rowRemote = new WidgetRemoteViews(container.widget, R.layout.comm_view_auto_scaling_layout_container_h, -1);
            container.addView(R.id.view_root, rowRemote);

            for (int c = 0; c < container.columnCount; c++) {
                WidgetRemoteViews columnRemote = new WidgetRemoteViews(container.widget, R.layout.comm_view_auto_scaling_layout_container_v, -1);
                rowRemote.addView(R.id.view_root, columnRemote);

                // cells past the end of the list stay empty
                QuickStartItem item = i < personalItems.size() ? personalItems.get(i) : null;
                // The cast holds because cellFactory is the GridParams passed to the
                // CalendarGridView constructor above.
                GridParams cellParams = (GridParams) container.cellFactory;
                if (item != null) {
                    WidgetRemoteViews cell = new WidgetRemoteViews(cellParams.widget, R.layout.appwidget_quick_start_grid_cell);
                    HashMap<Integer, ViewNode> cellHolders = new HashMap<>();
                    ViewNode cellParentLayout = new ViewNode(cell, R.id.cell_parent_layout);
                    cellHolders.put(R.id.cell_parent_layout, cellParentLayout);
                    ImageElement iconImg = new ImageElement(cell, R.id.quick_start_item_icon_img);
                    TextNode nameTv = StringUtils.putAndNewText(R.id.quick_start_item_icon_img, cellHolders, iconImg, cell, R.id.quick_start_item_name_tv);
                    cellHolders.put(R.id.quick_start_item_name_tv, nameTv);
                    iconImg.setImageUrl(item.icon);
                    // The text colour becomes the icon's backing colour with its alpha forced to
                    // full, so 0x80ff0000 gives 0xffff0000. The icon's own transparency is applied
                    // separately on the next line through setImageAlpha, which takes 0 to 255.
                    iconImg.setBackgroundColor(0xff000000 | cellParams.textColor);
                    iconImg.views.setInt(iconImg.viewId, "setImageAlpha", cellParams.iconAlpha);
                    iconImg.setPadding(cellParams.iconPadding);
                    nameTv.setText(item.name);
                    nameTv.views.setTextColor(nameTv.viewId, cellParams.textColor);
                    // The size is applied in sp, so the default setting of 10 renders as 10 sp
                    // text.
                    nameTv.views.setTextViewTextSize(nameTv.viewId, TypedValue.COMPLEX_UNIT_SP, cellParams.textSize);
                    cellParentLayout.setClickIntent(new Intent().putExtra("data", item));
                    columnRemote.addView(R.id.view_root, cell);
                }
                // i advances for every slot, filled or not, so the item order always matches the
                // slot order.
                i++;
            }

        }

        content.removeAllViews();
        content.views.addView(content.viewId, container);


        // Direct launch puts an empty intent on the root. Otherwise the root gets a pending intent
        // built with getLaunchPendingIntent.
        if (isPreview()) {
            Intent temp = new Intent();
            parentLayout.views.setClickIntent(parentLayout.viewId, temp);
        } else {
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
        }


        return rv;
    }
}
