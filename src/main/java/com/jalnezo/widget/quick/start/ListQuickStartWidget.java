package com.jalnezo.widget.quick.start;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.widget.quick.start.databinding.AppwidgetQuickStartListCol1Binding;

import java.util.HashMap;
import java.util.List;

import unnamed.AlphaExtra;
import unnamed.BackgroundLayoutParams;
import unnamed.BoolExtra;
import unnamed.ClickHolder;
import unnamed.ColumnExtra;
import unnamed.DpUtils;
import unnamed.ExtraBundle;
import unnamed.ExtraParser;
import unnamed.ImageHolder;
import unnamed.ItemsExtra;
import unnamed.LayoutHolder;
import unnamed.ListAdapterWrapper;
import unnamed.ListItemParams;
import unnamed.ListItemsBase;
import unnamed.ListProvider;
import unnamed.QuickStartItem;
import unnamed.QuickStartItems;
import unnamed.RemoteContainer;
import unnamed.RemoteViewsBuilder;
import unnamed.RemoteViewsFactory;
import unnamed.RootHolder;
import unnamed.ScrollHolder;
import unnamed.SizeExtra;
import unnamed.StringUtils;
import unnamed.SwitchHolder;
import unnamed.TextHolder;
import unnamed.ViewHolder;
import unnamed.VisibilityUtils;
import unnamed.WidgetBase;
import unnamed.WidgetConfig;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetSize;

/**
 * Quick-start list. Rows come from QuickStartListFactory, and the column setting picks the layout
 * resource.
 */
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
@WidgetConfig(ListProvider.class)
public class ListQuickStartWidget extends WidgetBase {

    public ListQuickStartWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Inner, non-static class, so rows can use the outer widget's context.
     */
    public class QuickStartListFactory extends ListItemsBase {
        @Override
        public List<QuickStartItem> getItems(ListItemParams params) {
            ExtraBundle extra = params.extras;
            String items = ItemsExtra.get(extra);
            List<QuickStartItem> personalItems = QuickStartItems.get(items.split(","));
            // An empty configured list falls back to the default items, so the list is never empty
            // for lack of settings.
            if (personalItems.size() == 0) {
                personalItems = QuickStartItems.getDefault();
            }
            return personalItems;
        }

        @Override
        public RemoteContainer getItemView(ListItemParams params, int index, Object data) {
            // The cast relies on data being one of the items returned by getItems.
            QuickStartItem item = (QuickStartItem) data;
            int width = WidgetSize.get(params);
            int padding = SizeExtra.get(params.extras, 4);
            // The padding setting is in dp and is converted to px before use.
            padding = DpUtils.dpToPx(ListQuickStartWidget.this.context, padding);
            // The row index is passed to the builder along with the layout.
            RemoteViewsBuilder rv = new RemoteViewsBuilder(
                    ListQuickStartWidget.this, R.layout.appwidget_quick_start_list_item, index);

            final HashMap<Integer, ViewHolder> holders = new HashMap<>();


            // CHILD
            ViewHolder quickItemLayout = new ClickHolder(rv, R.id.quick_item_layout);
            holders.put(R.id.quick_item_layout, quickItemLayout);
            ViewHolder quickStartItemIconImg = new ImageHolder(rv, R.id.quick_start_item_icon_img);
            holders.put(R.id.quick_start_item_icon_img, quickStartItemIconImg);
            ViewHolder quickStartItemNameTv = new TextHolder(rv, R.id.quick_start_item_name_tv);
            holders.put(R.id.quick_start_item_name_tv, quickStartItemNameTv);

            ((ImageHolder) quickStartItemIconImg).setImageUrl(item.icon);
            ((ImageHolder) quickStartItemIconImg).setTint(width);
            ((ImageHolder) quickStartItemIconImg).setPadding(padding);
            ((TextHolder) quickStartItemNameTv).setText(item.name);
            ((TextHolder) quickStartItemNameTv).setTextSize(width);
            // The name is shown unless the setting turns it off; the default is visible.
            quickStartItemNameTv.setVisible(VisibilityUtils.get(params.extras, true) ? View.VISIBLE : View.GONE);

            // 开始输出

            quickItemLayout.setIntent(new Intent().putExtra("data", new Gson().toJson(item)));

            return rv;
        }
    }

    @Override
    public RemoteViewsFactory createListFactory(String intentExtra) {
        return new QuickStartListFactory();
    }

    /**
     * In-app rendering inflates the same RemoteViews layout and binds quick_list to a
     * ListAdapterWrapper over a fresh factory.
     */
    @Override
    public View getView(WidgetParams params) {
        RemoteContainer rv = createLayout(params);
        View root  = rv.apply(params.context, null);

        // This binds with the col_1 binding whatever layout createLayout chose. Every col layout
        // must therefore keep a quick_list view with a type that binding accepts.
        AppwidgetQuickStartListCol1Binding binding = AppwidgetQuickStartListCol1Binding.bind(root);
        ListAdapterWrapper adapter = new ListAdapterWrapper(params, new QuickStartListFactory());
        adapter.notifyChanged();
        binding.quickList.setAdapter(adapter);

        return root;
    }

    @Override
    public void onClick(Context context, Intent intent, int id) {

    }

    /**
     * Row taps arrive here, matched by the row's quick_item_layout id. Gson returns null for a
     * null string, so a missing extra is skipped.
     */
    @Override
    public void onAction(Context context, Intent intent, int surveyInfo, int listId, int id) {
        if (listId == R.id.quick_item_layout) {
            String json = intent.getStringExtra("data");
            QuickStartItem item = new Gson().fromJson(json, QuickStartItem.class);
            if (item != null) {
                DpUtils.launchItem(context, item);
            }
        }
    }

    @Override
    public View getPreview(WidgetParams params) {
        ImageView imageView = new ImageView(UsageStatsUtils.getAppContext());
        imageView.setImageResource(params.nightMode ? R.drawable.appwidget_quick_start_preview_grid_night : R.drawable.appwidget_quick_start_preview_grid);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public RemoteContainer createLayout(WidgetParams params) {
        // 参数
        ExtraBundle extra = params.extras;
        int column = ColumnExtra.get(extra);
        // col_3 is the default, used for 3 and for any value other than 1, 2, 4 or 5.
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
        boolean showBg = BoolExtra.get(extra, false);
        int bgAlpha = AlphaExtra.get(params.extras, 51);

        // 布局
        BackgroundLayoutParams layoutParams = new BackgroundLayoutParams(this, params, false, true);
        // The background alpha is 1f when shown and 0 when hidden. The layout call is the same
        // either way.
        layoutParams.helper.applyWithAlpha(params, false, showBg ? 1f : 0, 0);

        RemoteViewsBuilder rv = new RemoteViewsBuilder(
                this, resId);

        final HashMap<Integer, ViewHolder> holders = new HashMap<>();


        // ROOT
        RootHolder parentLayout = new RootHolder(rv, R.id.parent_layout);
        ImageHolder square = StringUtils.createImage(R.id.parent_layout, holders, parentLayout, rv, R.id.square);
        ViewHolder bgLayout = StringUtils.createSquare(R.id.square, holders, square, rv, R.id.bg_layout);
        holders.put(R.id.bg_layout, bgLayout);
        ViewHolder quickIconLayout = new LayoutHolder(rv, R.id.quick_icon_layout);
        holders.put(R.id.quick_icon_layout, quickIconLayout);
        ViewHolder quickList = new ScrollHolder(rv, R.id.quick_list);
        holders.put(R.id.quick_list, quickList);
        ViewHolder refreshBtn = new SwitchHolder(rv, R.id.refresh_btn);
        holders.put(R.id.refresh_btn, refreshBtn);

        // 开始输出
        bgLayout.addChildren();
        bgLayout.container.addView(bgLayout.view, layoutParams);

        parentLayout.setAlpha(bgAlpha);
        square.setVisible(showBg ? View.VISIBLE : View.GONE);
        // Left, right and bottom padding are fixed at 8dp. Only the top comes from the setting,
        // also in dp.
        int margin = DpUtils.dpToPx(context, 8.0F);
        int padding = ExtraParser.get(extra, 8);
        ((LayoutHolder) quickIconLayout).setPadding(margin, DpUtils.dpToPx(context, padding), margin, margin);

        ViewHolder layout = quickList;
        layout.container.setScrollPosition(layout.view, 0);
        layout.container.setListAdapterName(layout.view, "quick_start");
        // refresh_btn shows in place of the list when the adapter has no rows.
        layout.container.setEmptyView(layout.view, refreshBtn.view);
        RemoteContainer listContainer = layout.container;
        int appWidgetId = listContainer.appWidgetId;
        // -1 means no host widget id, so there is nothing to notify. With a real id, the host is
        // told the list data changed and refetches the rows.
        if (appWidgetId != -1) {
            AppWidgetManager.getInstance(listContainer.appContext).notifyAppWidgetViewDataChanged(appWidgetId, layout.view);
        }

        if (isDirectLaunch()) {
            Intent temp = new Intent();
            parentLayout.container.setOnClick(parentLayout.view, temp);
        } else {
            parentLayout.setPendingIntent(getPendingFlags());
        }



        return rv;
    }
}
