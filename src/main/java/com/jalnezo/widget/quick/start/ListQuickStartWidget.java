/*
 * Renders quick-start shortcuts as a scrolling RemoteViews collection. createRemoteViews picks one
 * of five list layouts by column count and draws the background. It pads the icon area, binds
 * quick_list to the remote adapter "quick_start" with refresh_btn as its empty view, and asks the
 * widget manager to reload the list data when a widget id is known. QuickStartListFactory supplies
 * the items, falling back to the defaults when none are chosen, and builds one row per item. Each
 * row's click intent carries its item as JSON, which onItemClick decodes and launches. createView
 * reuses the same RemoteViews inside the app and feeds quick_list through a PreviewListAdapter.
 */
package com.jalnezo.widget.quick.start;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.widget.quick.start.databinding.AppwidgetQuickStartListCol1Binding;

import java.util.HashMap;
import java.util.List;

import unnamed.GravityOption;
import unnamed.BackgroundViews;
import unnamed.SquareSettings;
import unnamed.ViewNode;
import unnamed.ColumnExtra;
import unnamed.AppUtils;
import unnamed.ExtraBundle;
import unnamed.QuickStartSpacingSetting;
import unnamed.ImageElement;
import unnamed.ItemsExtra;
import unnamed.LayoutNode;
import unnamed.PreviewListAdapter;
import unnamed.WidgetParams;
import unnamed.BaseListAdapter;
import unnamed.ListProvider;
import unnamed.QuickStartItem;
import unnamed.QuickStartItems;
import unnamed.WidgetRemoteViews;
import unnamed.RemoteList;
import unnamed.SizeExtra;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.ShowNameSetting;
import unnamed.BaseWidget;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.ColorSettings;

@WidgetInfo(
        widgetId = 10,
        previewWidth = 2,
        previewHeight = 2,
        needWidth = 2,
        needHeight = 2,
        widgetDescription = "",
        widgetName = "\u4e00\u952e\u542f\u52a8#2",
        searchId = 1010
)
@WidgetDesign(ListProvider.class)
public class ListQuickStartWidget extends BaseWidget {

    public ListQuickStartWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * An inner, non-static class, so rows can reach the enclosing widget and its context.
     * createAdapter and createView each make a fresh instance.
     */
    public class QuickStartListFactory extends BaseListAdapter {
        @Override
        public List<QuickStartItem> getItems(WidgetParams params) {
            ExtraBundle extra = params.extras;
            String items = ItemsExtra.get(extra);
            List<QuickStartItem> personalItems = QuickStartItems.get(items.split(","));
            // An empty selection is replaced by QuickStartItems.getDefault, so the list shows the
            // default items rather than nothing chosen.
            if (personalItems.size() == 0) {
                personalItems = QuickStartItems.getDefault();
            }
            return personalItems;
        }

        @Override
        public WidgetRemoteViews getView(WidgetParams params, int index, Object data) {
            QuickStartItem item = (QuickStartItem) data;
            int textColor = ColorSettings.getTextColor(params);
            // Here the size setting is the icon padding in dp, default 4, converted to px on the
            // next line. The grid widget reads the same setting as text size.
            int padding = SizeExtra.get(params.extras, 4);
            padding = AppUtils.dpToPx(ListQuickStartWidget.this.context, padding);
            // The row index is passed to WidgetRemoteViews together with the row layout.
            WidgetRemoteViews rv = new WidgetRemoteViews(
                    ListQuickStartWidget.this, R.layout.appwidget_quick_start_list_item, index);

            final HashMap<Integer, ViewNode> holders = new HashMap<>();


            // CHILD
            ViewNode quickItemLayout = new ViewNode(rv, R.id.quick_item_layout);
            holders.put(R.id.quick_item_layout, quickItemLayout);
            ImageElement quickStartItemIconImg = new ImageElement(rv, R.id.quick_start_item_icon_img);
            holders.put(R.id.quick_start_item_icon_img, quickStartItemIconImg);
            TextNode quickStartItemNameTv = new TextNode(rv, R.id.quick_start_item_name_tv);
            holders.put(R.id.quick_start_item_name_tv, quickStartItemNameTv);

            quickStartItemIconImg.setImageUrl(item.icon);
            // The icon is tinted with the same colour as the label, so the two always match.
            quickStartItemIconImg.setTint(textColor);
            quickStartItemIconImg.setPadding(padding);
            quickStartItemNameTv.setText(item.name);
            quickStartItemNameTv.setTextColor(textColor);
            // The label shows by default. Turning the name setting off sets it to GONE, which also
            // frees its space in the row.
            quickStartItemNameTv.setVisibility(ShowNameSetting.get(params.extras, true) ? View.VISIBLE : View.GONE);

            // 开始输出

            quickItemLayout.setClickIntent(new Intent().putExtra("data", new Gson().toJson(item)));

            // The click intent set above stores the item as a Gson JSON string under "data", not
            // as a Parcelable. onItemClick parses it back, so QuickStartItem has to round-trip
            // through Gson.
            return rv;
        }
    }

    @Override
    public BaseListAdapter createAdapter(String adapterName) {
        // The adapter name is not checked; every name gets a new QuickStartListFactory.
        return new QuickStartListFactory();
    }

    /**
     * In-app rendering inflates the same RemoteViews layout and binds quick_list to a
     * PreviewListAdapter over a fresh factory.
     */
    @Override
    public View createView(WidgetParams params) {
        WidgetRemoteViews rv = createRemoteViews(params);
        // Applying with a null parent gives a standalone view tree that the binding below looks
        // into.
        View root  = rv.apply(params.context, null);

        // This binds with the col_1 binding whatever layout createRemoteViews chose. Every col layout
        // must therefore keep a quick_list view with a type that binding accepts.
        AppwidgetQuickStartListCol1Binding binding = AppwidgetQuickStartListCol1Binding.bind(root);
        PreviewListAdapter adapter = new PreviewListAdapter(params, new QuickStartListFactory());
        adapter.loadData();
        binding.quickList.setAdapter(adapter);

        return root;
    }

    @Override
    public void onClick(Context context, Intent intent, int id) {

    }

    @Override
    public void onItemClick(Context context, Intent intent, int listId, int viewId, int position) {
        // Only taps on a row's quick_item_layout launch anything. The JSON comes from that row's
        // click intent.
        if (viewId == R.id.quick_item_layout) {
            String json = intent.getStringExtra("data");
            // Gson returns null for a null string, and the check below catches that, so a row
            // intent without "data" does nothing.
            QuickStartItem item = new Gson().fromJson(json, QuickStartItem.class);
            if (item != null) {
                QuickStartItems.launch(context, item);
            }
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        // Same fixed preview drawables as the grid widget, chosen by night mode.
        ImageView imageView = new ImageView(UsageStatsUtils.getAppContext());
        imageView.setImageResource(params.nightMode ? R.drawable.appwidget_quick_start_preview_grid_night : R.drawable.appwidget_quick_start_preview_grid);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        // 参数
        ExtraBundle extra = params.extras;
        int column = ColumnExtra.get(extra);
        // col_3 is the fallback. Counts 1, 2, 4 and 5 pick their own layouts, and any other count,
        // such as 3, 0 or 6, keeps col_3.
        int resId = R.layout.appwidget_quick_start_list_col_3;
        switch (column) {
            case 1:
                resId = R.layout.appwidget_quick_start_list_col_1;
                break;
            case 2:
                resId = R.layout.appwidget_quick_start_list_col_2;
                break;
            case 4:
                resId = R.layout.appwidget_quick_start_list_col_4;
                break;
            case 5:
                resId = R.layout.appwidget_quick_start_list_col_5;
                break;

        }
        boolean showBg = SquareSettings.get(extra, false);
        int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);

        // 布局
        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
        // The background is drawn in both cases: at alpha 1 when the square setting is on and
        // alpha 0 when it is off, with the last argument 0 either way.
        backgroundViews.background.apply(params, false, showBg ? 1f : 0, 0);

        WidgetRemoteViews rv = new WidgetRemoteViews(
                this, resId);

        final HashMap<Integer, ViewNode> holders = new HashMap<>();


        // ROOT
        LayoutNode parentLayout = new LayoutNode(rv, R.id.parent_layout);
        ImageElement square = StringUtils.putAndNewImage(R.id.parent_layout, holders, parentLayout, rv, R.id.square);
        ViewNode bgLayout = StringUtils.putAndNewGroup(R.id.square, holders, square, rv, R.id.bg_layout);
        holders.put(R.id.bg_layout, bgLayout);
        LayoutNode quickIconLayout = new LayoutNode(rv, R.id.quick_icon_layout);
        holders.put(R.id.quick_icon_layout, quickIconLayout);
        ViewNode quickList = new RemoteList(rv, R.id.quick_list);
        holders.put(R.id.quick_list, quickList);
        ViewNode refreshBtn = new ViewNode(rv, R.id.refresh_btn);
        holders.put(R.id.refresh_btn, refreshBtn);

        // 开始输出
        bgLayout.removeAllViews();
        // bg_layout is emptied on the line above, so it ends up holding only this background.
        bgLayout.views.addView(bgLayout.viewId, backgroundViews);

        parentLayout.setGravity(gravity);
        square.setVisibility(showBg ? View.VISIBLE : View.GONE);
        // Left, right and bottom padding are fixed at 8 dp. The top comes from the spacing
        // setting, default 8 dp, so a spacing of 12 changes only the top, to 12 dp.
        int margin = AppUtils.dpToPx(context, 8.0F);
        int padding = QuickStartSpacingSetting.get(extra, 8);
        quickIconLayout.setPadding(margin, AppUtils.dpToPx(context, padding), margin, margin);

        // Every render resets the list to its first row.
        quickList.views.setScrollPosition(quickList.viewId, 0);
        quickList.views.setRemoteAdapter(quickList.viewId, "quick_start");
        // refresh_btn is shown in place of quick_list whenever the adapter has no rows.
        quickList.views.setEmptyView(quickList.viewId, refreshBtn.viewId);
        WidgetRemoteViews listContainer = quickList.views;
        int appWidgetId = listContainer.appWidgetId;
        // With a real widget id, notifyAppWidgetViewDataChanged makes the host request fresh rows
        // for quick_list. When the id is -1 the call is skipped.
        if (appWidgetId != -1) {
            AppWidgetManager.getInstance(listContainer.appContext).notifyAppWidgetViewDataChanged(appWidgetId, quickList.viewId);
        }

        // A preview root gets an empty click intent. Otherwise, taps on the root fire the pending
        // intent from getLaunchPendingIntent, while rows keep their own click intents.
        if (isPreview()) {
            Intent temp = new Intent();
            parentLayout.views.setClickIntent(parentLayout.viewId, temp);
        } else {
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
        }



        return rv;
    }
}
