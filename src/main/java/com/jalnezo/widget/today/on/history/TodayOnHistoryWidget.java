/*
 * Loads dated history entries from a web API into a home-screen list widget, caching them as JSON
 * in the widget's prefs and fetching at most once per calendar day while the cache holds items.
 * refreshData is the one loading path: onUpdate and onUpdateIfNeeded call it silently, and a tap
 * on the empty layout calls it with toasts. On success it rewrites the cache and calls refresh(),
 * after which createRemoteViews shows either the list or the empty layout, and HistoryAdapter
 * draws each cached Item as a row. A row tap passes its title through the fill-in intent to
 * onItemClick, which opens a web search for it.
 */
package com.jalnezo.widget.today.on.history;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.xxxlin.core.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.WidgetParams;
import unnamed.ApiClient;
import unnamed.ViewNode;
import unnamed.BaseWidget;
import unnamed.BaseListAdapter;
import retrofit2.Callback;
import retrofit2.Call;
import unnamed.WidgetDesign;
import unnamed.EmptyViews;
import unnamed.ExtraBundle;
import unnamed.TextSizeSettings;
import unnamed.UrlLauncher;
import com.google.gson.reflect.TypeToken;
import unnamed.HistoryApi;
import unnamed.HistoryProvider;
import unnamed.LayoutNode;
import unnamed.PreviewListAdapter;
import unnamed.RemoteList;
import unnamed.SquareSettings;
import unnamed.WidgetRemoteViews;
import retrofit2.Response;
import unnamed.GravityOption;
import unnamed.StringUtils;
import unnamed.ColorSettings;
import unnamed.TextNode;
import unnamed.BackgroundViews;
import unnamed.WidgetInfo;
import unnamed.AccentColorSetting;

@WidgetInfo(
        searchId = 1057,
        needHeight = 2,
        needWidth = 4,
        previewWidth = 4,
        previewHeight = 2,
        widgetId = 57,
        widgetName = "历史上的今天",
        widgetDescription = ""
)
@WidgetDesign(HistoryProvider.class)
public class TodayOnHistoryWidget extends BaseWidget {

    public TodayOnHistoryWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Only taps on the empty layout are handled; any other view id is ignored.
     */
    @Override
    public void onClick(Context context, Intent intent, int clickViewId) {
        if (clickViewId == R.id.empty) {
            refreshData(true);
        }
    }

    @Override
    public void onUpdate(ExtraBundle extraBundle) {
        refreshData(false);
    }

    /**
     * The adapter name is not checked, so every request gets a new HistoryAdapter, which reads the
     * cache again through getItems.
     */
    @Override
    public BaseListAdapter createAdapter(String adapterName) {
        //noinspection unchecked
        return new HistoryAdapter();
    }

    /**
     * Builds the same remote layout the home screen uses and inflates it locally with apply, then
     * gives the list a PreviewListAdapter that wraps a HistoryAdapter; loadData runs before
     * setAdapter.
     */
    @Override
    public View createView(WidgetParams params) {
        View view = createRemoteViews(params).apply(context, null);
        View historyListView = view.findViewById(R.id.history_list);
        PreviewListAdapter<Item> previewAdapter = new PreviewListAdapter<>(params, new HistoryAdapter());
        previewAdapter.loadData();
        //noinspection ConstantConditions,unchecked
        ((ListView) historyListView).setAdapter(previewAdapter);
        return view;
    }

    /**
     * Like onUpdate, this only starts refreshData; a needed fetch finishes later and redraws
     * through refresh(), and false is returned either way.
     */
    @Override
    public boolean onUpdateIfNeeded(ExtraBundle extraBundle) {
        refreshData(false);
        return false;
    }

    @Override
    public void onItemClick(Context context, Intent fillInIntent, int listViewID, int viewId, int position) {
        // The _word extra set in HistoryAdapter.getView holds the row title. It is URL-encoded as
        // UTF-8 for the query, so, for example, a space becomes + and CJK characters become
        // percent escapes.
        if (viewId == R.id.item_parent_layout) {
            try {
                UrlLauncher.openUri(context, "https://www.baidu.com/s?wd=" + URLEncoder.encode(fillInIntent.getStringExtra("_word"), "utf-8"),
                        context.getString(R.string.browser_launch_failed));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch only logs.
                e.printStackTrace();
            }
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        // The preview is a fixed image, not live data; params.nightMode picks the night drawable,
        // and CENTER_CROP fills the view and crops the overflow.
        ImageView view = new ImageView(UsageStatsUtils.getAppContext());
        boolean isNight = params.nightMode;
        view.setImageResource(isNight ? R.drawable.appwidget_today_on_history_img_preview_night : R.drawable.appwidget_today_on_history_img_preview);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;
        // By default the square is hidden and the content sits at the top left.
        boolean showSquare = SquareSettings.get(extras, false);
        int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);
        BackgroundViews viewConfig = new BackgroundViews(this, params, false, true);
        viewConfig.background.apply(params);
        WidgetRemoteViews remoteLayout = new WidgetRemoteViews(this, R.layout.appwidget_today_on_history);
        HashMap<Integer, ViewNode> viewNodes = new HashMap<>();
        LayoutNode parentLayout = new LayoutNode(remoteLayout, R.id.parent_layout);
        ViewNode squareLayout = StringUtils.putAndNewView(R.id.parent_layout, viewNodes, parentLayout, remoteLayout, R.id.square);
        ViewNode bgLayout = StringUtils.putAndNewGroup(R.id.square, viewNodes, squareLayout, remoteLayout, R.id.bg_layout);
        viewNodes.put(R.id.bg_layout, bgLayout);
        EmptyViews emptyViews = new EmptyViews(remoteLayout);
        LayoutNode emptyLayout = new LayoutNode(remoteLayout, R.id.empty);
        emptyViews.layout = emptyLayout;
        ViewNode historyListNode = new RemoteList(remoteLayout, R.id.history_list);
        viewNodes.put(R.id.history_list, historyListNode);
        // Clearing bg_layout before adding viewConfig leaves one background per build instead of
        // piling up copies on repeated rebuilds.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, viewConfig);
        parentLayout.setGravity(gravity);
        squareLayout.setVisibility(showSquare ? View.VISIBLE : View.GONE);
        // The empty layout is shown instead of the list whenever the cache is empty. Clicking it
        // calls refreshData(true) through onClick.
        if (getCachedItems().size() == 0) {
            historyListNode.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyViews.title.setText(context.getString(R.string.tips));
            emptyViews.message.setText(context.getString(R.string.not_data_try_login));
            // Text falls back to the theme color and the accent tint falls back to teal_500 when
            // the extras hold no setting.
            int color = ColorSettings.getColor(extras, params.themeColor);
            int accentColor = AccentColorSetting.get(extras, context.getResources().getColor(R.color.teal_500), 255);
            emptyViews.title.setTextColor(color);
            emptyViews.message.setTextColor(color);
            emptyViews.icon.setTint(accentColor);
            emptyViews.decor.setTint(accentColor);
            emptyViews.border.setTint(accentColor);
        } else {
            historyListNode.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        // The remote adapter and list registration are set whether or not the list is visible, so
        // they are already in place once a later rebuild shows the list.
        historyListNode.views.setRemoteAdapter(historyListNode.viewId, "today_on_history");
        registerListView(R.id.history_list);
        // In a preview both click targets get empty Intents instead of the launch intent that the
        // home-screen widget uses.
        if (isPreview()) {
            parentLayout.views.setClickIntent(parentLayout.viewId, new Intent());
            emptyLayout.views.setClickIntent(emptyLayout.viewId, new Intent());
        } else {
            // On the home screen the whole widget opens the app.
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
            // The empty layout keeps its own click intent, separate from the parent's launch
            // intent, which is what routes its taps to onClick with R.id.empty.
            emptyViews.layout.views.setClickIntent(emptyLayout.viewId, new Intent());
        }
        return remoteLayout;
    }

    /**
     * Draws one cached Item per row; because getItems reads the cache, rows change only after
     * refreshData rewrites it and refresh() runs.
     */
    public class HistoryAdapter extends BaseListAdapter {

        public HistoryAdapter() {
        }

        @Override
        public WidgetRemoteViews getView(WidgetParams params, int position, Object data) {
            // data is one element of the list returned by getItems, so the cast holds.
            Item item = ((Item) data);
            WidgetRemoteViews listItemView = new WidgetRemoteViews(TodayOnHistoryWidget.this, R.layout.appwidget_today_on_history_item, position);
            HashMap<Integer, ViewNode> viewNodes = new HashMap<>();
            ViewNode itemParentLayout = new LayoutNode(listItemView, R.id.item_parent_layout);
            viewNodes.put(R.id.item_parent_layout, itemParentLayout);
            TextNode dateTv = new TextNode(listItemView, R.id.history_date_tv);
            viewNodes.put(R.id.history_date_tv, dateTv);
            LayoutNode historyIconLayout = new LayoutNode(listItemView, R.id.history_icon_layout);
            viewNodes.put(R.id.history_icon_layout, historyIconLayout);
            ViewNode lineStartImg = new ViewNode(listItemView, R.id.line_start_img);
            viewNodes.put(R.id.line_start_img, lineStartImg);
            ViewNode roundImg = new ViewNode(listItemView, R.id.round_img);
            viewNodes.put(R.id.round_img, roundImg);
            ViewNode historyIconImg = new ViewNode(listItemView, R.id.history_icon_img);
            viewNodes.put(R.id.history_icon_img, historyIconImg);
            ViewNode lineEndImg = new ViewNode(listItemView, R.id.line_end_img);
            viewNodes.put(R.id.line_end_img, lineEndImg);
            TextNode titleTv = new TextNode(listItemView, R.id.history_title);
            viewNodes.put(R.id.history_title, titleTv);
            int textColor = ColorSettings.getTextColor(params);
            int teal500 = TodayOnHistoryWidget.this.context.getResources().getColor(R.color.teal_500);
            int accentColor = AccentColorSetting.get(params.extras, teal500, 255);
            int titleSize = TextSizeSettings.get(params.extras, 14);
            // The date is two units smaller than the title; with the default size of 14 the date
            // uses 12.
            int dateSize = titleSize - 2;
            // A null date becomes an empty string before the replacements. For example, 1990年5月3日
            // becomes 1990, a line break, then 5/3, so the year and the month/day sit on separate
            // lines.
            String date = item.date == null ? "" : item.date;
            date = date.replace("年", "\n");
            date = date.replace("月", "/");
            date = date.replace("日", "");
            dateTv.setText(date);
            dateTv.setTextColor(textColor);
            dateTv.setTextSize(dateSize);
            titleTv.setText(item.title);
            titleTv.setTextColor(textColor);
            titleTv.setTextSize(titleSize);
            roundImg.setTint(accentColor);
            lineStartImg.setTint(accentColor);
            lineEndImg.setTint(accentColor);
            Intent intent = new Intent();
            // This key must match the one read in onItemClick, which turns the title into a
            // search query.
            intent.putExtra("_word", item.title);
            itemParentLayout.views.setClickIntent(itemParentLayout.viewId, intent);
            return listItemView;
        }

        @Override
        public List<Item> getItems(WidgetParams params) {
            return getCachedItems();
        }
    }

    /**
     * Parses the DATA pref on every call, so each caller gets its own new list. A missing key
     * gives null JSON, for which Gson returns null, and an empty list is returned. Unparseable
     * JSON throws into the catch, which clears the key, so later calls and refreshData also see an
     * empty cache and fetch again.
     */
    public List<Item> getCachedItems() {
        String json = prefs.getString(DATA, null);
        List<Item> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<Item>>() {
            }.getType());
        } catch (Exception e) {
            prefs.putString(DATA, null);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Pref keys: DATA holds the JSON item list and DATA_UPDATE_TIME the epoch millis of the last
     * successful store.
     */
    private final static String DATA = "data";
    private final static String DATA_UPDATE_TIME = "data_update_time";

    /**
     * The network is skipped only when the cache holds items and was written today by the device
     * clock. Items stored yesterday evening, a missing timestamp (default 0), or an empty list
     * stored today all lead to a fetch. enqueue returns at once, so callers never see new data on
     * return; it arrives through the callback and refresh().
     */
    public final void refreshData(boolean showToast) {
        List<Item> cachedItems = getCachedItems();
        long lastUpdateTime = prefs.getLong(DATA_UPDATE_TIME, 0);
        if (cachedItems.size() > 0 && DateUtils.isToday(lastUpdateTime)) {
            if (showToast) {
                ToastUtils.showRes(R.string.data_update_success);
            }
            return;
        }
        ApiClient.create(HistoryApi.class, HistoryApi.BASE_URL).fetchHistory()
                .enqueue(new Callback<TodayOnHistoryResp>() {
                    @Override
                    public void onResponse(Call<TodayOnHistoryResp> call, Response<TodayOnHistoryResp> response) {
                        try {
                            TodayOnHistoryResp resp = response.body();
                            // This unboxes the Integer code. A missing body, code or data list
                            // throws here and lands in the catch below, which toasts the exception
                            // text on a manual refresh.
                            if (resp.getCode() == 0) {
                                // Each API entry is copied field by field into a cacheable Item,
                                // so the cache holds only date, title and eid.
                                List<Item> items = new ArrayList<>();
                                List<TodayOnHistoryResp.HistoryItem> data = resp.getData();
                                for (TodayOnHistoryResp.HistoryItem historyItem : data) {
                                    Item item = new Item();
                                    item.date = historyItem.getDate();
                                    item.title = historyItem.getTitle();
                                    item.eid = historyItem.getEid();
                                    items.add(item);
                                }
                                //倒序
                                Collections.reverse(items);
                                // Both the timestamp and the JSON are written before refresh(), so
                                // the redraw's getCachedItems reads the new list, and another
                                // refreshData today takes the early return.
                                prefs.putLong(DATA_UPDATE_TIME, System.currentTimeMillis());
                                prefs.putString(DATA, new Gson().toJson(items));
                                refresh();
                                if (showToast) {
                                    ToastUtils.showRes(R.string.data_update_success);
                                }
                            } else if (showToast) {
                                // On a nonzero code the cache and timestamp stay unchanged, so the
                                // next refreshData tries again.
                                ToastUtils.show(resp.getMsg(), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (showToast) {
                                ToastUtils.show(e.toString(), Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TodayOnHistoryResp> call, Throwable t) {
                        // A failed request leaves the cache untouched; a user is told only on a
                        // manual refresh, and automatic updates fail silently.
                        if (showToast) {
                            ToastUtils.showRes(R.string.data_update_fail);
                        }
                    }
                });
    }
}
