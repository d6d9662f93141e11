/*
 * Shows a list of trending search keywords in a widget card. The keywords are fetched from a
 * remote API only while the user is logged in, and they are cached as JSON in the widget prefs.
 * requestHotData limits fetches to one per 10 seconds using the "data_request_time" timestamp,
 * writes the list under "data", then calls refresh. createRemoteViews builds the card and binds
 * its list to a remote adapter, and the HotListAdapter that adapter uses reads the cached JSON
 * back in getItems and builds one row per item in getView. Login state decides the empty-list
 * text, the refresh button's action and whether any rows appear, and a row click turns the row's
 * keyword into a search URL.
 */
package com.jalnezo.widget.news;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.jni.RaccoonComm;
import com.yqritc.scalableimageview.ScalableImageView;
import com.yqritc.scalableimageview.ScalableType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BaiduHotResp;
import unnamed.BaiduHotStyle;
import unnamed.BaseWidget;
import unnamed.GravityOption;
import unnamed.UrlLauncher;
import unnamed.ImageElement;
import unnamed.BackgroundViews;
import unnamed.WidgetParams;
import unnamed.ColorHelper;
import unnamed.AppUtils;
import unnamed.ExtraBundle;
import unnamed.TextSizeSettings;
import unnamed.LayoutNode;
import unnamed.ApiClient;
import com.google.gson.reflect.TypeToken;
import unnamed.ItemPaddingOption;
import unnamed.WidgetRemoteViews;
import unnamed.RemoteList;
import unnamed.LoginFunction;
import unnamed.PreviewListAdapter;
import unnamed.BaseListAdapter;
import unnamed.SquareSettings;
import unnamed.StringUtils;
import unnamed.ColorSettings;
import unnamed.TextNode;
import unnamed.UrlCodec;
import unnamed.ViewNode;
import unnamed.WidgetInfo;
import unnamed.WidgetDesign;

/**
 * 百度热搜
 */
@WidgetInfo(widgetId = 68, widgetName = "百度热搜", widgetDescription = "",
        needWidth = 2, needHeight = 2, previewWidth = 4, previewHeight = 2
        , searchId = 1068)
@WidgetDesign(BaiduHotStyle.class)
public class CardBaiduHotWidget extends BaseWidget {

    public CardBaiduHotWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * The refresh button forces a fetch with toasts when logged in and otherwise opens the login
     * function. Any other view id launches the default target only when logged out; when logged in
     * it does nothing here.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        if (viewId == R.id.refresh_data_btn) {
            if (RaccoonComm.isLogin()) {
                requestHotData(true);
            } else {
                SDKFunctionActivity.start(this, context, LoginFunction.class, null);
            }
            return;
        }
        if (!RaccoonComm.isLogin()) {
            launchDefault(context, null);
        }
    }

    /**
     * Scheduled updates fetch without toasts, and the 10-second limit in requestHotData still
     * applies.
     */
    @Override
    public void onUpdate(ExtraBundle extraBundle) {
        requestHotData(false);
    }

    /**
     * Login and logout both only rebuild the views, because the empty text, the refresh button's
     * action and the item list all depend on login state.
     */
    @Override
    public void onAction(String action, Bundle bundle) {
        if ("ACTION_LOGIN".equals(action)) {
            refresh();
        } else if ("ACTION_LOGOUT".equals(action)) {
            refresh();
        }
    }

    /**
     * Starts a silent fetch and returns false whether or not a request was actually sent.
     */
    @Override
    public boolean onUpdateIfNeeded(ExtraBundle extraBundle) {
        requestHotData(false);
        return false;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams cardParam) {
        ExtraBundle extraBundle = cardParam.extras;
        //读取基本设置
        int txtColor = ColorSettings.getTextColor(cardParam);
        // The square is hidden unless the option has been saved as true.
        boolean showSquare = SquareSettings.get(extraBundle, false);
        // Falls back to left and top alignment when no gravity option is saved.
        int gravity = GravityOption.get(cardParam.extras, Gravity.LEFT | Gravity.TOP);
        BackgroundViews backgroundViews = new BackgroundViews(this, cardParam, false, true);
        backgroundViews.background.apply(cardParam);
        //设置布局
        WidgetRemoteViews views = new WidgetRemoteViews(this, R.layout.appwidget_news_card_baidu_hot);
        // The map collects the wrapper node for each view id that the layout is edited through.
        HashMap map = new HashMap<>();
        //操作界面
        LayoutNode parentLayout = new LayoutNode(views, R.id.parent_layout);
        ImageElement square = StringUtils.putAndNewImage(R.id.parent_layout, map, parentLayout, views, R.id.square);
        LayoutNode bgLayout = StringUtils.putAndNewGroup(R.id.square, map, square, views, R.id.bg_layout);
        map.put(R.id.bg_layout, bgLayout);
        // The icon image node is created from a fresh action_layout node, and the title text node
        // is then created from that icon node.
        TextNode titleTv = StringUtils.putAndNewText(R.id.icon_img, map,
                StringUtils.putAndNewImage(R.id.action_layout, map, new LayoutNode(views, R.id.action_layout), views, R.id.icon_img), views,
                R.id.title_tv);
        map.put(R.id.title_tv, titleTv);
        ImageElement refreshBtn = new ImageElement(views, R.id.refresh_data_btn);
        map.put(R.id.refresh_data_btn, refreshBtn);
        ViewNode dividingLine = new ViewNode(views, R.id.dividing_line);
        map.put(R.id.dividing_line, dividingLine);
        RemoteList list = new RemoteList(views, R.id.list);
        map.put(R.id.list, list);
        LayoutNode emptyLayout = new LayoutNode(views, R.id.empty_layout);
        map.put(R.id.empty_layout, emptyLayout);
        TextNode emptyTv = new TextNode(views, R.id.empty_tv);
        map.put(R.id.empty_tv, emptyTv);
        //添加+设置
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, backgroundViews);
        parentLayout.setGravity(gravity);
        square.setVisibility(showSquare ? View.VISIBLE : View.GONE);
        titleTv.setTextColor(txtColor);
        refreshBtn.setTint(txtColor);
        // A logged-in user with no rows is asked to retry, while a logged-out user is told that
        // login is needed, so the same empty view serves both cases.
        if (RaccoonComm.isLogin()) {
            emptyTv.setText(context.getString(R.string.not_data_try_login));
        } else {
            emptyTv.setText(context.getString(R.string.fun_need_login));
        }
        list.setEmptyView(emptyLayout);
        // Each rebuild scrolls the list back to the first row.
        list.setScrollPosition(0);
        // createAdapter ignores this name, so HotListAdapter serves the list whatever name is used
        // here.
        list.views.setRemoteAdapter(list.viewId, "baidu_hot");
        registerListView(list.viewId);
        // The preview only wires the refresh button, through an intent built from the parent
        // layout, and sets no launch pending intent on the card.
        if (isPreview()) {
            Intent parentIntent = new Intent();
            Intent refreshIntent = StringUtils.buildIntent(parentLayout.views, parentLayout.viewId, parentIntent);
            refreshBtn.views.setClickIntent(refreshBtn.viewId, refreshIntent);
        } else {
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
            // When logged in, the button gets a plain intent whose click onClick handles as
            // refresh_data_btn. When logged out, it opens the login function directly through a
            // pending intent.
            if (RaccoonComm.isLogin()) {
                Intent refreshIntent = new Intent();
                refreshBtn.views.setClickIntent(refreshBtn.viewId, refreshIntent);
            } else {
                PendingIntent loginPendingIntent = SDKFunctionActivity.getPendingIntent(this, LoginFunction.class);
                refreshBtn.setClickPendingIntent(loginPendingIntent);
            }
        }
        return views;
    }

    @Override
    public void onItemClick(Context context, Intent fillInIntent, int listId, int viewId, int position) {
        // Only clicks on a row's root layout are handled. The keyword comes from the fill-in
        // intent that getView attaches, and it is URL-encoded so that spaces and non-ASCII words
        // still form a valid query string.
        if (viewId == R.id.baidu_item_parent_layout) {
            String keyword = fillInIntent.getStringExtra("keyword");
            String url = "https://www.baidu.com/s?wd=" + UrlCodec.encode(keyword);
            UrlLauncher.openUri(context, url, this.context.getString(R.string.browser_launch_failed));
        }
    }

    @Override
    public View createPreview(WidgetParams cardParam) {
        ScalableImageView iv = new ScalableImageView(cardParam.context);
        iv.setScalableType(ScalableType.CENTER_TOP_CROP);
        // The night-mode flag picks between two static preview images.
        iv.setImageResource(cardParam.nightMode ? R.drawable.appwidget_news_img_preview_card_baidu_night : R.drawable.appwidget_news_img_preview_card_baidu);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }

    @Override
    public View createView(WidgetParams cardParam) {
        // Inflates the same remote layout locally and fills its ListView through a
        // PreviewListAdapter that wraps HotListAdapter, so the in-app view shows the same cached
        // rows as the widget.
        View view = createRemoteViews(cardParam).apply(cardParam.context, null);
        ListView lv = view.findViewById(R.id.list);
        PreviewListAdapter listAdapter = new PreviewListAdapter<>(cardParam, new HotListAdapter(null));
        listAdapter.loadData();
        lv.setAdapter(listAdapter);
        return view;
    }

    @Override
    public BaseListAdapter createAdapter(String adapterName) {
        // The name is not used. Every adapter reads the same widget prefs.
        return new HotListAdapter(null);
    }

    /**
     * 请求热点数据
     *
     * @param needToast 显示提示
     */
    public void requestHotData(boolean needToast) {
        // When logged out it returns before the timestamp is read or written, so the next call
        // after login fetches at once.
        if (!BaseApp.instance.isLogin()) {
            if (needToast)
                showToast(R.string.please_login);
            return;
        }
        long collectTime = prefs.getLong("data_request_time", 0L);
        long nowTime = System.currentTimeMillis();
        // Math.abs also treats a stored time in the future, for example after a clock change, as
        // recent. For example, last request 1,000,000 ms and now 1,008,000 ms give a difference of
        // 8,000, so the cache is only redisplayed. The default of 0 makes the first call always
        // fetch.
        if (Math.abs(collectTime - nowTime) < 10000) {
            if (needToast)
                showToast(R.string.data_update_success);
            refresh();
            return;
        }
        // The timestamp is written before the request is sent, so further calls within 10 seconds
        // are skipped even while this request is pending or if it fails.
        prefs.putLong("data_request_time", System.currentTimeMillis());
        ApiClient.api.baiduHot()
                .enqueue(new Callback<BaiduHotResp>() {
                    @Override
                    public void onResponse(Call<BaiduHotResp> call, Response<BaiduHotResp> response) {
                        try {
                            BaiduHotResp responseBean = response.body();
                            // Success needs HTTP 200, a non-null body and an API code of 0. The
                            // two failure branches report the API's own message or the HTTP status
                            // message respectively.
                            if (response.code() == 200 && responseBean != null) {
                                if (responseBean.getCode() == 0) {
                                    List<BaiduHotResp.Item> hotDataList = responseBean.getData();
                                    // The cache is written before refresh so the list adapter
                                    // reloads the new data. On a non-zero code or a non-200 reply
                                    // the old cache is kept.
                                    prefs.putLong("data_update_time", System.currentTimeMillis());
                                    prefs.putString("data", new Gson().toJson(hotDataList));
                                    refresh();
                                    if (needToast) {
                                        showToast(R.string.baidu_hot_data_update_success);
                                    }
                                } else {
                                    if (needToast) {
                                        showToast(R.string.baidu_hot_data_update_fail_format, responseBean.getMsg());
                                    }
                                }
                            } else {
                                if (needToast) {
                                    showToast(R.string.baidu_hot_data_update_fail_format, response.message());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading or storing the reply is logged and shown
                            // as its message. The cache may already have been partly updated at
                            // that point.
                            e.printStackTrace();
                            if (needToast) {
                                showToast(R.string.baidu_hot_data_update_fail_format, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaiduHotResp> call, Throwable t) {
                        if (needToast) {
                            showToast(R.string.baidu_hot_data_update_fail_format, t.getMessage());
                        }
                    }
                });
    }

    /**
     * 热点 列表适配器
     */
    public class HotListAdapter extends BaseListAdapter {

        /**
         * The token is ignored, and getItems uses its own list type.
         */
        public HotListAdapter(TypeToken<?> token) {
        }

        @Override
        public List<BaiduHotResp.Item> getItems(WidgetParams cardParam) {
            //读取持久化数据
            List<BaiduHotResp.Item> cachedList;
            // Logged-out users always get an empty list, even if a cache from an earlier session
            // is still stored.
            if (!RaccoonComm.isLogin()) {
                cachedList = new ArrayList<>();
            } else {
                String cachedData = prefs.getString("data", null);
                try {
                    cachedList = new Gson().fromJson(cachedData, new TypeToken<List<BaiduHotResp.Item>>() {
                    }.getType());
                } catch (Exception e) {
                    // Unparsable JSON is cleared so the bad cache is not parsed again on every
                    // load. The result then becomes an empty list below.
                    prefs.putString("data", null);
                    cachedList = null;
                }
                // A missing cache makes Gson return null from a null string, which is turned into
                // an empty list here.
                if (cachedList == null) {
                    cachedList = new ArrayList<>();
                } else {
                    // Null entries are dropped because getView casts each item and reads
                    // its fields without a null check.
                    Iterator<BaiduHotResp.Item> iterator = cachedList.iterator();
                    while (iterator.hasNext()) {
                        BaiduHotResp.Item hotData = iterator.next();
                        if (hotData == null) {
                            iterator.remove();
                        }
                    }
                }
            }
            return cachedList;
        }

        @Override
        public WidgetRemoteViews getView(WidgetParams cardParam, int position, Object data) {
            BaiduHotResp.Item hotData = (BaiduHotResp.Item) data;
            //主题相关
            int textColor = ColorSettings.getTextColor(cardParam);
            int textSize = TextSizeSettings.get(cardParam.extras, 14);
            // The padding option is in dp, with a default of 6. It is converted to pixels and
            // applied to the top and bottom of the title only.
            int itemPadding = AppUtils.dpToPx(context, ItemPaddingOption.get(cardParam.extras, 6));
            //解析Item
            WidgetRemoteViews views = new WidgetRemoteViews(CardBaiduHotWidget.this, R.layout.appwidget_news_card_baidu_hot_item, position);
            HashMap map = new HashMap<>();
            LayoutNode parentLayout = new LayoutNode(views, R.id.baidu_item_parent_layout);
            map.put(R.id.baidu_item_parent_layout, parentLayout);
            TextNode numTv = new TextNode(views, R.id.num_tv);
            map.put(R.id.num_tv, numTv);
            TextNode titleTv = new TextNode(views, R.id.title_tv);
            map.put(R.id.title_tv, titleTv);
            TextNode hotNumTv = new TextNode(views, R.id.hot_num_tv);
            map.put(R.id.hot_num_tv, hotNumTv);
            LayoutNode flagLayout = new LayoutNode(views, R.id.flag_layout);
            map.put(R.id.flag_layout, flagLayout);
            ImageElement flagImg = new ImageElement(views, R.id.flag_img);
            map.put(R.id.flag_img, flagImg);
            TextNode flagTv = new TextNode(views, R.id.flag_tv);
            map.put(R.id.flag_tv, flagTv);
            //设置组件
            numTv.setTextColor(textColor);
            // The rank is the position plus one, zero-padded to two digits: position 0 gives "01",
            // 9 gives "10" and 99 gives "100".
            numTv.setText(String.format("%02d", position + 1));
            // The rank is one size smaller than the title and the hot count is two smaller, so the
            // default of 14 gives 13 and 12.
            numTv.setTextSize(textSize - 1);
            titleTv.setTextColor(textColor);
            titleTv.setText(hotData.getWord());
            titleTv.setTextSize(textSize);
            titleTv.setPadding(0, itemPadding, 0, itemPadding);
            // An alpha of 179 out of 255 dims the hot count to about 70% opacity while keeping the
            // theme color.
            hotNumTv.setTextColor(ColorHelper.withAlpha(textColor, 179));
            // The hot count is turned into a string by concatenating it with an empty string.
            hotNumTv.setText("" + hotData.getHotNum());
            hotNumTv.setTextSize(textSize - 2);
            // A null tag becomes "" because a switch on a null String throws NullPointerException.
            String flagStr = hotData.getTag() == null ? "" : hotData.getTag();
            // Only the "热" flag shows a badge. Any other value, or none, hides it with INVISIBLE,
            // which keeps its space in the row.
            switch (flagStr) {
                case "热":
                    flagLayout.setVisibility(View.VISIBLE);
                    flagTv.setTextColor(Color.WHITE);
                    flagTv.views.setTextViewText(flagTv.viewId, "热");
                    flagTv.setTextSize(textSize - 2);
                    flagImg.setImageResource(R.drawable.appwidget_news_drawable_round_rectangle);
                    // The badge is tinted with a fixed opaque ARGB color that does not follow the
                    // theme's text color.
                    flagImg.setTint(0xffef5350);
                    break;
                default:
                    flagLayout.setVisibility(View.INVISIBLE);
                    break;
            }
            // The fill-in intent carries the row's word to onItemClick under the "keyword" extra.
            Intent intent = new Intent();
            intent.putExtra("keyword", hotData.getWord());
            parentLayout.views.setClickIntent(parentLayout.viewId, intent);
            return views;
        }
    }
}
