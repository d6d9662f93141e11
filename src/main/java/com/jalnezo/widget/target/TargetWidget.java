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

/**
 * Target widget: a list of the target items stored for this appWidgetId, with an empty layout
 * offering add and refresh buttons when there are none.
 */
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
     * The preview is a static picture picked by night mode, not a rendering of real data.
     */
    @Override
    public View createPreview(WidgetParams parameterBuilder) {
        ImageView iv = new ImageView(parameterBuilder.context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageResource( parameterBuilder.nightMode? R.drawable.appwidget_target_img_preview_night:R.drawable.appwidget_target_img_preview);
        return iv;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams parameterBuilder) {
        // Square backing is off unless the style turns it on; 51 is Gravity.TOP | Gravity.LEFT (48
        // | 3), the default corner.
        boolean showSquare = SquareSettings.get(parameterBuilder.extras, false);
        int gravity = GravityOption.get(parameterBuilder.extras, 51);
        WidgetRemoteViews remoteViews = new WidgetRemoteViews(this, R.layout.appwidget_target);

        //获取id组
        HashMap widgetIdMap = new HashMap<>();
        LayoutNode parentLayoutWidgetId = new LayoutNode(remoteViews, R.id.parent_layout);
        ViewNode squareWidgetId = StringUtils.putAndNewView(R.id.parent_layout, widgetIdMap, parentLayoutWidgetId, remoteViews, R.id.square);
        widgetIdMap.put(R.id.square, squareWidgetId);
        RemoteList targetListWidgetId = new RemoteList(remoteViews, R.id.target_list);
        widgetIdMap.put(R.id.target_list, targetListWidgetId);
        EmptyLayoutViews emptyLayout = new EmptyLayoutViews(remoteViews);
        emptyLayout.root = new LayoutNode(remoteViews, R.id.empty);
        emptyLayout.tip.applyParams(parameterBuilder);

        //绑定数据
        parentLayoutWidgetId.setGravity(gravity);
        squareWidgetId.setVisibility(showSquare ? View.VISIBLE : View.GONE);
        // Shown in place of the list whenever the adapter yields no items.
        targetListWidgetId.setEmptyView(emptyLayout.root);
        targetListWidgetId.views.setRemoteAdapter(targetListWidgetId.viewId, "target");
        targetListWidgetId.setScrollPosition(0);
        registerListView(targetListWidgetId.viewId);

        //设置跳转
        if (isPreview()) {
            parentLayoutWidgetId.views.setClickIntent(parentLayoutWidgetId.viewId, new Intent());
            ViewNode addBtn = emptyLayout.addBtn;
            addBtn.views.setClickIntent(addBtn.viewId, new Intent());
            ViewNode refreshBtn = emptyLayout.refreshBtn;
            refreshBtn.views.setClickIntent(refreshBtn.viewId, new Intent());
        } else {
            parentLayoutWidgetId.setClickPendingIntent(getLaunchPendingIntent());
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
            ViewNode refreshBtn = emptyLayout.refreshBtn;
            refreshBtn.views.setClickIntent(refreshBtn.viewId, new Intent());
        }
        return remoteViews;
    }

//数据更新

    @Override
    public void onResume() {
        super.onResume();
        // Both the item table and the log table are observed for this widget id.
        TargetWidgetDatabase.getInstance().targetItemDao().observeByWidgetId(appWidgetId);
        TargetWidgetDatabase.getInstance().targetLogDao().observeLogsByWidgetId(appWidgetId);
    }

    @Override
    public BaseListAdapter createAdapter(String intentFactoryCreateAction) {
        // The action string is not used; every list of this widget gets the same adapter type.
        return new TargetListAdapter();
    }


    @Override
    public View createView(WidgetParams parameterBuilder) {

        // The in-app view applies the same RemoteViews as the home-screen widget, so both share
        // one layout. Its ListView then needs a local adapter, loaded at once.
        View widgetView = createRemoteViews(parameterBuilder).apply(parameterBuilder.context , null);

        // Throws NullPointerException if the layout lacks empty, square or target_list.
        AppwidgetTargetBinding targetBinding = AppwidgetTargetBinding.bind(widgetView);

        //绑定listview
        {
            PreviewListAdapter targetListAdapterStockListBinder = new PreviewListAdapter<>(parameterBuilder, new TargetListAdapter());
            targetListAdapterStockListBinder.loadData();
            targetBinding.targetList.setAdapter(targetListAdapterStockListBinder);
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
        // refresh_btn reloads the widget; add_btn opens the editor with the same template item
        // used in createRemoteViews.
        if (viewId == R.id.refresh_btn) {
            //刷新小部件，重新加载数据
            refresh();
        } else if (viewId == R.id.add_btn) {

            TargetItem targetItem = new TargetItem();
            targetItem.encourage = "点我添加";
            targetItem.targetNum = 1;
            targetItem.currentNum = 0;
            targetItem.title = "现在添加一个目标";
            targetItem.unit = "个";
            Intent intent = new Intent();
            intent.putExtra("data", new Gson().toJson(targetItem));
            SDKFunctionActivity.start(this, context, TargetEditFunction.class, intent);

        }
    }

    @Override
    public void onItemClick(Context context, Intent clickIntent, int appWidgetId, int viewId, int position) {
        // clickIntent already holds the row's fill-in extras ("data" with the item JSON set in
        // getView) and is forwarded unchanged to the editor.
        if (viewId == R.id.parent_layout) {

            SDKFunctionActivity.start(this, context, TargetEditFunction.class, clickIntent);

        }
    }


    /**
     * 目标列表的数据与视图工厂
     */
    public class TargetListAdapter extends BaseListAdapter
    {

        /**
         * An empty result leaves the list empty, so the empty layout shows. getView reads the
         * entry, so calculate() runs on each one here first.
         */
        @Override
        public List<TargetEntry> getItems(WidgetParams params) {
            List<TargetItem> list = TargetWidgetDatabase.getInstance().targetItemDao().getByWidgetId(appWidgetId);
            List<TargetEntry> wallpaperEntries = new ArrayList<>(list.size());

            for (TargetItem targetItem:list) {
                TargetEntry wallpaperEntry = new TargetEntry();
                wallpaperEntry.item = targetItem;
                wallpaperEntry.calculate();
                wallpaperEntries.add(wallpaperEntry);
            }
            return wallpaperEntries;
        }


        @Override
        public WidgetRemoteViews getView(WidgetParams params, int i, Object item) {
            TargetEntry itemBean = (TargetEntry) item;

            WidgetRemoteViews remoteViews = new WidgetRemoteViews(TargetWidget.this,R.layout.appwidget_target_item,i);

            //获取id组
            HashMap<Integer, ViewNode> widgetIdMap = new HashMap<>();
            ViewNode parentLayoutWidgetId = new LayoutNode(remoteViews, R.id.parent_layout);
            widgetIdMap.put(R.id.parent_layout, parentLayoutWidgetId);
            ViewNode bgImgWidgetId = new ImageElement(remoteViews, R.id.bg_img);
            widgetIdMap.put(R.id.bg_img, bgImgWidgetId);
            TextNode targetTitleTvWidgetId = new TextNode(remoteViews, R.id.target_title_tv);
            widgetIdMap.put(R.id.target_title_tv, targetTitleTvWidgetId);
            TextNode finishTvWidgetId = new TextNode(remoteViews, R.id.finish_tv);
            widgetIdMap.put(R.id.finish_tv, finishTvWidgetId);
            // Five coloured bars share one slot. ProgressStyle.showProgress keeps only the one
            // named by the style key progress_bar_color (default "teal") and hides the rest. Max
            // is 100, so the value is the percent.
            ProgressRef totalProgressFakeIdTeal = new ProgressRef(remoteViews, R.id.teal_progress_bar);
            widgetIdMap.put(R.id.teal_progress_bar, totalProgressFakeIdTeal);
            ProgressRef totalProgressFakeIdBlue = new ProgressRef(remoteViews, R.id.blue_progress_bar);
            widgetIdMap.put(R.id.blue_progress_bar, totalProgressFakeIdBlue);

            ProgressRef totalProgressFakeIdRed = new ProgressRef(remoteViews, R.id.red_progress_bar);
            widgetIdMap.put(R.id.red_progress_bar, totalProgressFakeIdRed);
            ProgressRef totalProgressFakeIdWhite = new ProgressRef(remoteViews, R.id.white_progress_bar);
            widgetIdMap.put(R.id.white_progress_bar, totalProgressFakeIdWhite);
            ProgressRef totalProgressFakeIdGrey = new ProgressRef(remoteViews, R.id.grey_progress_bar);
            widgetIdMap.put(R.id.grey_progress_bar, totalProgressFakeIdGrey);

            ImageElement encourageIconImgWidgetId = new ImageElement(remoteViews, R.id.encourage_icon_img);
            widgetIdMap.put(R.id.encourage_icon_img, encourageIconImgWidgetId);
            TextNode encourageTvWidgetId = new TextNode(remoteViews, R.id.encourage_tv);
            widgetIdMap.put(R.id.encourage_tv, encourageTvWidgetId);
            TextNode progressTvWidgetId = new TextNode(remoteViews, R.id.progress_tv);
            widgetIdMap.put(R.id.progress_tv, progressTvWidgetId);

            //绑定数据
            bgImgWidgetId.views.setBackgroundImage(bgImgWidgetId.viewId,
                    params.extras,
                    params.size,
                    params.getRadius(),
                    BgImageMode.OUTSIDE);

            int textColor = ColorSettings.getTextColor(params);
            // This value is a text size, not a weight. The title uses it, 16 when the style sets
            // none; the other three texts use 2 less (16 gives 14).
            int ContentBold = TextSizeSettings.get(params.extras, 16);

            //显示主要的文本，目标，已经完成
            targetTitleTvWidgetId.setText(itemBean.item.title);
            targetTitleTvWidgetId.setTextColor(textColor);
            targetTitleTvWidgetId.setTextSize(ContentBold);

            // percent is formatted with %d and needs an integer type; %% prints a literal percent
            // sign, e.g. 40 gives "已完成：40%".
            finishTvWidgetId.setText(String.format(Locale.getDefault(), "已完成：%d%%", itemBean.percent));
            finishTvWidgetId.setTextColor(textColor);
            finishTvWidgetId.setTextSize(ContentBold - 2);


            //设置底部文本颜色
            encourageIconImgWidgetId.setTint(textColor);
            encourageTvWidgetId.setText(itemBean.item.encourage);
            encourageTvWidgetId.setTextColor(textColor);
            encourageTvWidgetId.setTextSize(ContentBold - 2);

            // e.g. current 3, targetNum 10, unit "个" gives "进度：3/10 个".
            progressTvWidgetId.setText(String.format(Locale.getDefault(),"进度：%d/%d %s",itemBean.current,itemBean.item.targetNum,itemBean.item.unit));
            progressTvWidgetId.setTextColor(textColor);
            progressTvWidgetId.setTextSize(ContentBold - 2);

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
                    (int) itemBean.percent,
                    false);

            //设置跳转
            if (TargetWidget.this.isPreview()) {
                // The row's intent carries the item as JSON under "data"; onItemClick passes
                // it on to TargetEditFunction.
                parentLayoutWidgetId.setClickIntent(new Intent()
                        .putExtra("data",new Gson().toJson(itemBean.item))
                );
            } else {
                parentLayoutWidgetId.setClickIntent(SDKFunctionActivity.createIntent(TargetEditFunction.class)
                        .putExtra("data", new Gson().toJson(itemBean.item))
                );
            }


            return remoteViews;
        }
    }

    /**
     * Maps a progress_bar_color style tag to the view id of the bar drawn in that colour.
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

        public int viewId;
        public String tag;

        /**
         *
         * @return 返回显示的viewid
         */
        public static int showProgress(RemoteViews remoteViews,String tag){
            // Makes visible only the bar whose tag matches and hides the rest. With no match, a
            // null tag included, all five are hidden and TEAL's id is still returned.
            int id_show = TEAL.viewId;
            for (ProgressStyle progressStyle:values()){
                if (progressStyle.tag.equals(tag)){
                    id_show = progressStyle.viewId;
                    remoteViews.setViewVisibility(progressStyle.viewId,View.VISIBLE);
                }else {
                    remoteViews.setViewVisibility(progressStyle.viewId,View.GONE);
                }
            }
            return id_show;
        }
    }
}
