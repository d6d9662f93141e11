/*
 * Builds a home-screen widget that lists the goal items stored for this widget id, with one row
 * per item showing its title, percent done, a progress bar, encouragement text and a count.
 * createRemoteViews lays out the outer frame: an optional square, gravity from the extras, a list
 * registered under the adapter name "target", and an empty view with add and refresh buttons.
 * createAdapter supplies TargetListAdapter, whose getItems reads the database and whose getView
 * fills each row. createView applies the same remote views locally and feeds the list through a
 * PreviewListAdapter. onClick handles the empty-view buttons and onItemClick handles rows, and
 * both paths open TargetEditFunction with an item as JSON under "data".
 */
package com.jalnezo.widget.target;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.widget.target.databinding.AppwidgetTargetBinding;
import com.jalnezo.widget.target.db.TargetWidgetDatabase;
import com.jalnezo.widget.target.db.entities.TargetItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.WidgetRemoteViews;
import unnamed.BaseWidget;
import unnamed.BgImageMode;
import unnamed.EmptyLayoutViews;
import unnamed.ExtraBundle;
import unnamed.WidgetParams;
import unnamed.GravityOption;
import unnamed.ImageElement;
import unnamed.LayoutNode;
import unnamed.BaseListAdapter;
import unnamed.RemoteList;
import unnamed.PreviewListAdapter;
import unnamed.ProgressRef;
import unnamed.SquareSettings;
import unnamed.TargetDesign;
import unnamed.TargetEditFunction;
import unnamed.TargetEntry;
import unnamed.ColorSettings;
import unnamed.TextNode;
import unnamed.TextSizeSettings;
import unnamed.StringUtils;
import unnamed.ViewNode;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;

@WidgetDesign(TargetDesign.class)
@WidgetInfo(
        widgetDescription = "",
        widgetId = 24,
        widgetName = "目标达成",
        searchId = 1024,
        previewWidth = 4,
        previewHeight = 2
)
public class TargetWidget extends BaseWidget {
    public TargetWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    /**
     * Shows a fixed drawable instead of live data, with the night variant when params.nightMode is
     * set, cropped with CENTER_CROP to fill the preview area.
     */
    @Override
    public View createPreview(WidgetParams params) {
        ImageView iv = new ImageView(params.context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageResource( params.nightMode? R.drawable.appwidget_target_img_preview_night:R.drawable.appwidget_target_img_preview);
        return iv;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        // When the extras carry no setting, the square stays hidden and the gravity falls back to
        // 51.
        boolean showSquare = SquareSettings.get(params.extras, false);
        int gravity = GravityOption.get(params.extras, 51);
        WidgetRemoteViews remoteViews = new WidgetRemoteViews(this, R.layout.appwidget_target);

        //获取id组
        HashMap holders = new HashMap<>();
        LayoutNode parentLayout = new LayoutNode(remoteViews, R.id.parent_layout);
        // putAndNewView creates the square node under the parent layout through the shared holders
        // map, and the node is then stored under its own id.
        ViewNode square = StringUtils.putAndNewView(R.id.parent_layout, holders, parentLayout, remoteViews, R.id.square);
        holders.put(R.id.square, square);
        RemoteList targetList = new RemoteList(remoteViews, R.id.target_list);
        holders.put(R.id.target_list, targetList);
        // The empty view wraps R.id.empty, and its tip receives params so that it follows the same
        // widget settings as the rest.
        EmptyLayoutViews emptyLayout = new EmptyLayoutViews(remoteViews);
        emptyLayout.root = new LayoutNode(remoteViews, R.id.empty);
        emptyLayout.tip.applyParams(params);

        //绑定数据
        parentLayout.setGravity(gravity);
        square.setVisibility(showSquare ? View.VISIBLE : View.GONE);
        // When getItems returns no rows for this widget id, for example before any goal is added,
        // the list shows this empty layout with its add and refresh buttons.
        targetList.setEmptyView(emptyLayout.root);
        // The name "target" is what createAdapter receives, and registerListView then ties the
        // list id to this widget.
        targetList.views.setRemoteAdapter(targetList.viewId, "target");
        // Each rebuild scrolls the list back to its first row.
        targetList.setScrollPosition(0);
        registerListView(targetList.viewId);

        //设置跳转
        if (isPreview()) {
            // A preview has no real targets, so the layout and both empty-view buttons get blank
            // intents instead of launch and edit pendings.
            parentLayout.views.setClickIntent(parentLayout.viewId, new Intent());
            ViewNode addBtn = emptyLayout.addBtn;
            addBtn.views.setClickIntent(addBtn.viewId, new Intent());
            ViewNode refreshBtn = emptyLayout.refreshBtn;
            refreshBtn.views.setClickIntent(refreshBtn.viewId, new Intent());
        } else {
            // Outside preview, a tap on the whole layout uses the widget's launch pending intent.
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
            // The add button opens TargetEditFunction prefilled with a template item as JSON under
            // "data". onClick builds the same template for add_btn, so change both together.
            Intent intent = new Intent(UsageStatsUtils.getAppContext(), TargetEditFunction.class);
            TargetItem targetItem = new TargetItem();
            targetItem.encourage = "点我添加";
            targetItem.targetNum = 1;
            targetItem.currentNum = 0;
            targetItem.title = "现在添加一个目标";
            targetItem.unit = "个";
            intent.putExtra("data", new Gson().toJson(targetItem));
            emptyLayout.addBtn.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, TargetEditFunction.class, intent));
            // The refresh button gets a blank intent in both branches; onClick's R.id.refresh_btn
            // case then calls refresh().
            ViewNode refreshBtn = emptyLayout.refreshBtn;
            refreshBtn.views.setClickIntent(refreshBtn.viewId, new Intent());
        }
        return remoteViews;
    }

//数据更新

    @Override
    public void onResume() {
        // After the base resume, starts the item and log observe queries for this widget's id.
        super.onResume();
        TargetWidgetDatabase.getInstance().targetItemDao().observeByWidgetId(appWidgetId);
        TargetWidgetDatabase.getInstance().targetLogDao().observeLogsByWidgetId(appWidgetId);
    }

    @Override
    public BaseListAdapter createAdapter(String adapterName) {
        // adapterName is ignored, so any name, including "target" from createRemoteViews, yields a
        // fresh TargetListAdapter.
        return new TargetListAdapter();
    }


    @Override
    public View createView(WidgetParams params) {

        // Reusing createRemoteViews keeps the in-app view's layout, gravity and square visibility
        // the same as the home-screen widget; apply inflates it with no parent.
        View widgetView = createRemoteViews(params).apply(params.context , null);

        // bind throws NullPointerException if empty, square or target_list is missing from the
        // applied view.
        AppwidgetTargetBinding targetBinding = AppwidgetTargetBinding.bind(widgetView);

        //绑定listview
        {
            PreviewListAdapter previewAdapter = new PreviewListAdapter<>(params, new TargetListAdapter());
            // loadData runs before setAdapter, so the adapter is already filled when the ListView
            // first asks for rows.
            previewAdapter.loadData();
            targetBinding.targetList.setAdapter(previewAdapter);
        }

        return widgetView;
    }


//事件处理

    @Override
    public void onUpdate(ExtraBundle extraBundle) {

    }

//点击处理



    @Override
    public void onClick(Context context, Intent clickIntent, int viewId) {
        // Only the refresh and add buttons react; any other view id falls through and nothing
        // happens.
        if (viewId == R.id.refresh_btn) {
            //刷新小部件，重新加载数据
            refresh();
        } else if (viewId == R.id.add_btn) {

            // This is the same template that createRemoteViews puts on the add button: target 1,
            // current 0, unit "个". A change to one should be made to both.
            TargetItem targetItem = new TargetItem();
            targetItem.encourage = "点我添加";
            targetItem.targetNum = 1;
            targetItem.currentNum = 0;
            targetItem.title = "现在添加一个目标";
            targetItem.unit = "个";
            Intent intent = new Intent();
            intent.putExtra("data", new Gson().toJson(targetItem));
            // Unlike the pending intent path, this starts TargetEditFunction at once from the
            // click's context.
            SDKFunctionActivity.start(this, context, TargetEditFunction.class, intent);

        }
    }

    @Override
    public void onItemClick(Context context, Intent clickIntent, int appWidgetId, int viewId, int position) {
        // Only taps on a row's parent_layout count; the click intent already holds the row's item
        // JSON from getView and is passed on unchanged.
        if (viewId == R.id.parent_layout) {

            SDKFunctionActivity.start(this, context, TargetEditFunction.class, clickIntent);

        }
    }


    /**
     * 目标列表的数据与视图工厂
     */
    public class TargetListAdapter extends BaseListAdapter
    {

        @Override
        public List<TargetEntry> getItems(WidgetParams params) {
            // Loads every item stored for this widget's id and returns one entry per item, in the
            // order the DAO returns them. An empty result leads to the empty view.
            List<TargetItem> list = TargetWidgetDatabase.getInstance().targetItemDao().getByWidgetId(appWidgetId);
            List<TargetEntry> entries = new ArrayList<>(list.size());

            for (TargetItem targetItem:list) {
                TargetEntry entry = new TargetEntry();
                entry.item = targetItem;
                // calculate() runs once per entry here, before getView reads its percent and
                // current.
                entry.calculate();
                entries.add(entry);
            }
            return entries;
        }


        @Override
        public WidgetRemoteViews getView(WidgetParams params, int position, Object item) {
            // Items arrive as the TargetEntry objects built by getItems, so the cast matches.
            TargetEntry itemBean = (TargetEntry) item;

            // Each row inflates appwidget_target_item with its list position.
            WidgetRemoteViews remoteViews = new WidgetRemoteViews(TargetWidget.this,R.layout.appwidget_target_item,position);

            //获取id组
            HashMap<Integer, ViewNode> holders = new HashMap<>();
            ViewNode parentLayout = new LayoutNode(remoteViews, R.id.parent_layout);
            holders.put(R.id.parent_layout, parentLayout);
            ViewNode bgImg = new ImageElement(remoteViews, R.id.bg_img);
            holders.put(R.id.bg_img, bgImg);
            TextNode targetTitleTv = new TextNode(remoteViews, R.id.target_title_tv);
            holders.put(R.id.target_title_tv, targetTitleTv);
            TextNode finishTv = new TextNode(remoteViews, R.id.finish_tv);
            holders.put(R.id.finish_tv, finishTv);
            ProgressRef tealProgressBar = new ProgressRef(remoteViews, R.id.teal_progress_bar);
            holders.put(R.id.teal_progress_bar, tealProgressBar);
            ProgressRef blueProgressBar = new ProgressRef(remoteViews, R.id.blue_progress_bar);
            holders.put(R.id.blue_progress_bar, blueProgressBar);

            ProgressRef redProgressBar = new ProgressRef(remoteViews, R.id.red_progress_bar);
            holders.put(R.id.red_progress_bar, redProgressBar);
            ProgressRef whiteProgressBar = new ProgressRef(remoteViews, R.id.white_progress_bar);
            holders.put(R.id.white_progress_bar, whiteProgressBar);
            ProgressRef greyProgressBar = new ProgressRef(remoteViews, R.id.grey_progress_bar);
            holders.put(R.id.grey_progress_bar, greyProgressBar);

            ImageElement encourageIconImg = new ImageElement(remoteViews, R.id.encourage_icon_img);
            holders.put(R.id.encourage_icon_img, encourageIconImg);
            TextNode encourageTv = new TextNode(remoteViews, R.id.encourage_tv);
            holders.put(R.id.encourage_tv, encourageTv);
            TextNode progressTv = new TextNode(remoteViews, R.id.progress_tv);
            holders.put(R.id.progress_tv, progressTv);

            //绑定数据
            bgImg.views.setBackgroundImage(bgImg.viewId,
                    params.extras,
                    params.size,
                    params.getRadius(),
                    BgImageMode.OUTSIDE);

            // A single text color is used for all four texts and for the encourage icon tint.
            int textColor = ColorSettings.getTextColor(params);
            // The title uses this size, 16 when the style sets none; the other three texts use 2
            // less (16 gives 14).
            int textSize = TextSizeSettings.get(params.extras, 16);

            //显示主要的文本，目标，已经完成
            targetTitleTv.setText(itemBean.item.title);
            targetTitleTv.setTextColor(textColor);
            targetTitleTv.setTextSize(textSize);

            // %% prints a literal percent sign, so a percent of 75 shows as "已完成：75%".
            finishTv.setText(String.format(Locale.getDefault(), "已完成：%d%%", itemBean.percent));
            finishTv.setTextColor(textColor);
            finishTv.setTextSize(textSize - 2);


            //设置底部文本颜色
            encourageIconImg.setTint(textColor);
            encourageTv.setText(itemBean.item.encourage);
            encourageTv.setTextColor(textColor);
            encourageTv.setTextSize(textSize - 2);

            // current comes from the computed entry while the target and unit come from the stored
            // item; current 3, target 10 and unit "个" give "进度：3/10 个".
            progressTv.setText(String.format(Locale.getDefault(),"进度：%d/%d %s",itemBean.current,itemBean.item.targetNum,itemBean.item.unit));
            progressTv.setTextColor(textColor);
            progressTv.setTextSize(textSize - 2);

            //显示进度
            remoteViews.setProgressBar(
                    ProgressStyle.showProgress(
                            remoteViews,
                            params.extras.getValue(
                                    "progress_bar_color",
                                    String.class,
                                    "teal")
                    ),
                    100,
                    itemBean.percent,
                    false);

            //设置跳转
            if (TargetWidget.this.isPreview()) {
                // The row's intent carries the item as JSON under "data"; onItemClick passes
                // it on to TargetEditFunction.
                parentLayout.setClickIntent(new Intent()
                        .putExtra("data",new Gson().toJson(itemBean.item))
                );
            } else {
                // Outside preview, the row intent targets TargetEditFunction and carries the same
                // item JSON as the preview branch.
                parentLayout.setClickIntent(SDKFunctionActivity.createIntent(TargetEditFunction.class)
                        .putExtra("data", new Gson().toJson(itemBean.item))
                );
            }


            return remoteViews;
        }
    }

    /**
     * Maps each "progress_bar_color" value to one of the five progress bars in the row layout.
     */
    public enum ProgressStyle{
        TEAL(R.id.teal_progress_bar,"teal"),
        BLUE(R.id.blue_progress_bar,"blue"),
        RED(R.id.red_progress_bar,"red"),
        WHITE(R.id.white_progress_bar,"white"),
        GREY(R.id.grey_progress_bar,"grey");

        ProgressStyle(int viewId,String tag) {
            this.viewId = viewId;
            this.tag = tag;
        }

        /**
         * These fields are public and not final.
         */
        public int viewId;
        public String tag;

        /**
         *
         * @return 返回显示的viewid
         */
        public static int showProgress(RemoteViews remoteViews,String tag){
            // Visits all five styles: the matching one is made VISIBLE and every other is set to
            // GONE. shownId starts at TEAL, so a value like "purple" or null matches none, hides
            // all five bars and still returns the teal id.
            int shownId = TEAL.viewId;
            for (ProgressStyle progressStyle:values()){
                if (progressStyle.tag.equals(tag)){
                    shownId = progressStyle.viewId;
                    remoteViews.setViewVisibility(progressStyle.viewId,View.VISIBLE);
                }else {
                    remoteViews.setViewVisibility(progressStyle.viewId,View.GONE);
                }
            }
            return shownId;
        }
    }
}
