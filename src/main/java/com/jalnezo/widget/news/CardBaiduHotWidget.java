package com.jalnezo.widget.news;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BaiduHotResponse;
import unnamed.BaiduHotStyle;
import unnamed.BaseWidget;
import unnamed.BorderOption;
import unnamed.BrowserHelper;
import unnamed.ButtonElement;
import unnamed.CardBackground;
import unnamed.CardParam;
import unnamed.ColorHelper;
import unnamed.DisplayHelper;
import unnamed.ExtraBundle;
import unnamed.FontSizeOption;
import unnamed.FrameElement;
import unnamed.GroupElement;
import unnamed.HotApiClient;
import unnamed.HotDataListToken;
import unnamed.ImageElement;
import unnamed.ItemParam;
import unnamed.ItemSpacingOption;
import unnamed.LayoutElement;
import unnamed.LayoutViews;
import unnamed.ListElement;
import unnamed.LoginFunction;
import unnamed.PreviewListAdapter;
import unnamed.RemoteAdapter;
import unnamed.RemoteListAdapter;
import unnamed.SquareOption;
import unnamed.StringUtils;
import unnamed.TextColorOption;
import unnamed.TextElement;
import unnamed.UrlHelper;
import unnamed.ViewElement;
import unnamed.WidgetInfo;
import unnamed.WidgetStyle;
import unnamed.WidgetViews;

/**
 * 百度热搜
 */
@WidgetInfo(widgetId = 68, widgetName = "百度热搜", widgetDescription = "",
        needWidth = 2, needHeight = 2, previewWidth = 4, previewHeight = 2
        , searchId = 1068)
@WidgetStyle(BaiduHotStyle.class)
public class CardBaiduHotWidget extends BaseWidget {

    public CardBaiduHotWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // The refresh button refreshes with toasts when logged in and opens login otherwise.
        if (viewId == R.id.refresh_data_btn) {
            if (RaccoonComm.isLogin()) {
                requestHotData(true);
            } else {
                SDKFunctionActivity.startFunction(this, context, LoginFunction.class, null);
            }
            return;
        }
        // When logged in, clicks other than refresh do nothing here. Row taps arrive through
        // onItemClick.
        if (!RaccoonComm.isLogin()) {
            performDefaultClick(context, null);
        }
    }

    @Override
    public void onRefresh(ExtraBundle extraBundle) {
        requestHotData(false);
    }

    @Override
    public void onAction(String action, Bundle bundle) {
        // Login and logout both redraw so the empty text and the refresh button's target match the
        // new state.
        if ("ACTION_LOGIN".equals(action)) {
            updateWidget();
        } else if ("ACTION_LOGOUT".equals(action)) {
            updateWidget();
        }
    }

    @Override
    public boolean onSelected(ExtraBundle extraBundle) {
        requestHotData(false);
        return false;
    }

    @Override
    public WidgetViews createCard(CardParam cardParam) {
        ExtraBundle extraBundle = cardParam.extras;
        //读取基本设置
        int txtColor = TextColorOption.get(cardParam);
        boolean darkBg = SquareOption.get(extraBundle, false);
        int borderWidth = BorderOption.get(cardParam.extras, 51);
        CardBackground card = new CardBackground(this, cardParam, false, true);
        card.config.apply(cardParam);
        //设置布局
        LayoutViews xPathParse = new LayoutViews(this, R.layout.appwidget_news_card_baidu_hot);
        HashMap map = new HashMap<>();
        //xPath操作界面
        LayoutElement parentLayoutXPathParse = new LayoutElement(xPathParse, R.id.parent_layout);
        ImageElement squareXPathParse = StringUtils.nextImageElement(R.id.parent_layout, map, parentLayoutXPathParse, xPathParse, R.id.square);
        GroupElement bgLayoutXPathParse = StringUtils.nextGroupElement(R.id.square, map, squareXPathParse, xPathParse, R.id.bg_layout);
        map.put(R.id.bg_layout, bgLayoutXPathParse);
        TextElement titleTvXPathParse = StringUtils.nextTextElement(R.id.icon_img, map,
                StringUtils.nextImageElement(R.id.action_layout, map, new LayoutElement(xPathParse, R.id.action_layout), xPathParse, R.id.icon_img), xPathParse,
                R.id.title_tv);
        map.put(R.id.title_tv, titleTvXPathParse);
        ButtonElement refreshBtnXPathParse = new ButtonElement(xPathParse, R.id.refresh_data_btn);
        map.put(R.id.refresh_data_btn, refreshBtnXPathParse);
        ViewElement dividingLineXPathParse = new ViewElement(xPathParse, R.id.dividing_line);
        map.put(R.id.dividing_line, dividingLineXPathParse);
        ListElement listXPathParse = new ListElement(xPathParse, R.id.list);
        map.put(R.id.list, listXPathParse);
        FrameElement emptyLayoutXPathParse = new FrameElement(xPathParse, R.id.empty_layout);
        map.put(R.id.empty_layout, emptyLayoutXPathParse);
        TextElement emptyTvXPathParse = new TextElement(xPathParse, R.id.empty_tv);
        map.put(R.id.empty_tv, emptyTvXPathParse);
        //添加+设置
        bgLayoutXPathParse.removeAllViews();
        bgLayoutXPathParse.views.addView(bgLayoutXPathParse.viewId, card);
        parentLayoutXPathParse.setUniformPadding(borderWidth);
        squareXPathParse.setVisibility(darkBg ? View.VISIBLE : View.GONE);
        titleTvXPathParse.setTextColor(txtColor);
        refreshBtnXPathParse.setColorFilter(txtColor);
        // The empty text differs by login state: logged in suggests retrying, logged out asks for
        // login.
        if (RaccoonComm.isLogin()) {
            emptyTvXPathParse.setText(context.getString(R.string.not_data_try_login));
        } else {
            emptyTvXPathParse.setText(context.getString(R.string.fun_need_login));
        }
        listXPathParse.setEmptyView(emptyLayoutXPathParse);
        listXPathParse.setSelection(0);
        listXPathParse.views.bindAdapter(listXPathParse.viewId, "baidu_hot");
        registerListView(listXPathParse.viewId);
        // In fill-in mode clicks are set up as fill-in intents. Otherwise the whole card gets the
        // click pending intent, and the refresh button gets either a fill-in intent or the login
        // screen.
        if (isFillInMode()) {
            Intent i = new Intent();
            Intent refreshI = StringUtils.setFillInIntentAndRenew(parentLayoutXPathParse.views, parentLayoutXPathParse.viewId, i);
            refreshBtnXPathParse.views.setFillInIntent(refreshBtnXPathParse.viewId, refreshI);
        } else {
            parentLayoutXPathParse.setOnClickPendingIntent(getClickPendingIntent());
            if (RaccoonComm.isLogin()) {
                Intent refreshI = new Intent();
                refreshBtnXPathParse.views.setFillInIntent(refreshBtnXPathParse.viewId, refreshI);
            } else {
                PendingIntent loginPendingIntent = SDKFunctionActivity.getFunctionPendingIntent(this, LoginFunction.class);
                refreshBtnXPathParse.setOnClickPendingIntent(loginPendingIntent);
            }
        }
        return xPathParse;
    }

    @Override
    public void onItemClick(Context context, Intent fillInIntent, int widgetId, int viewType, int position) {
        if (viewType == R.id.baidu_item_parent_layout) {
            String keyword = fillInIntent.getStringExtra("keyword");
            // The keyword is URL-encoded because titles can contain spaces and non-ASCII text.
            String url = "https://www.baidu.com/s?wd=" + UrlHelper.encode(keyword);
            BrowserHelper.openUrl(context, url, this.context.getString(R.string.browser_launch_failed));
        }
    }

    @Override
    public View createPreview(CardParam cardParam) {
        ScalableImageView iv = new ScalableImageView(cardParam.context);
        iv.setScalableType(ScalableType.CENTER_TOP_CROP);
        iv.setImageResource(cardParam.night ? R.drawable.appwidget_news_img_preview_card_baidu_night : R.drawable.appwidget_news_img_preview_card_baidu);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }

    @Override
    public View buildContentView(CardParam cardParam) {
        // The remote layout is inflated as a normal view and the list is given a local adapter
        // wrapping HotListAdapter, so the in-app view shows the cached rows.
        View view = createCard(cardParam).apply(cardParam.context, null);
        ListView lv = view.findViewById(R.id.list);
        PreviewListAdapter listAdapter = new PreviewListAdapter<>(cardParam, new HotListAdapter(null));
        listAdapter.loadData();
        lv.setAdapter(listAdapter);
        return view;
    }

    @Override
    public RemoteAdapter createAdapter(String url) {
        // The url is not used. Every adapter reads the same widget storage.
        return new HotListAdapter(null);
    }

    /**
     * 请求热点数据
     *
     * @param needToast 显示提示
     */
    public void requestHotData(boolean needToast) {
        // With no login, nothing is requested and the cache is left unchanged.
        if (!BaseApp.instance.isLoggedIn()) {
            if (needToast)
                showToast(R.string.please_login);
            return;
        }
        long collectTime = storage.readLong("data_request_time", 0L);
        long nowTime = System.currentTimeMillis();
        // Skips the network when the last request started less than 10 seconds ago and only
        // redraws from the cache. Math.abs also treats a last-request time in the future, for
        // example after the clock moved back, as recent.
        if (Math.abs(collectTime - nowTime) < 10000) {
            if (needToast)
                showToast(R.string.data_update_success);
            updateWidget();
            return;
        }
        // The request time is stored before the call is sent, so taps within 10 seconds do not
        // start a second request. A failed request blocks retries for the same 10 seconds.
        storage.writeLong("data_request_time", System.currentTimeMillis());
        HotApiClient.getInstance().requestBaiduHot()
                .enqueue(new ApiCallback<BaiduHotResponse>() {
                    @Override
                    public void onResponse(ApiCall<BaiduHotResponse> call, ApiResponse<BaiduHotResponse> response) {
                        try {
                            BaiduHotResponse responseBean = response.body;
                            // A reply counts as success only with HTTP 200, a body, and a body
                            // code of 0.
                            if (response.code() == 200 && responseBean != null) {
                                if (responseBean.getCode() == 0) {
                                    List<BaiduHotResponse.HotItem> hotDataList = responseBean.getData();
                                    // The cache is written before updateWidget so the list adapter
                                    // reloads the new data. On a non-zero code or a non-200 reply
                                    // the old cache is kept.
                                    storage.writeLong("data_update_time", System.currentTimeMillis());
                                    storage.writeString("data", new Gson().toJson(hotDataList));
                                    updateWidget();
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
                                    showToast(R.string.baidu_hot_data_update_fail_format, response.bodyString());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (needToast) {
                                showToast(R.string.baidu_hot_data_update_fail_format, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<BaiduHotResponse> call, Throwable t) {
                        if (needToast) {
                            showToast(R.string.baidu_hot_data_update_fail_format, t.getMessage());
                        }
                    }
                });
    }

    /**
     * 热点 列表适配器
     */
    public class HotListAdapter extends RemoteListAdapter {

        public HotListAdapter(HotDataListToken token) {
        }

        @Override
        public List<BaiduHotResponse.HotItem> loadCachedData(ItemParam cardParam) {
            //读取持久化数据
            List<BaiduHotResponse.HotItem> cachedList;
            // When logged out, the list is always empty even if cached data exists, so the empty
            // view shows its login prompt.
            if (!RaccoonComm.isLogin()) {
                cachedList = new ArrayList<>();
            } else {
                String cachedData = storage.getString("data", null);
                try {
                    // A null cache string makes Gson return null rather than throw. That case, and
                    // a stored "null" from a null data list, both end up as an empty list below.
                    cachedList = new Gson().fromJson(cachedData, new HotDataListToken(CardBaiduHotWidget.this).type);
                } catch (Exception e) {
                    // Corrupt cache is cleared so later loads do not fail on the same data again.
                    storage.writeString("data", null);
                    cachedList = null;
                }
                if (cachedList == null) {
                    cachedList = new ArrayList<>();
                } else {
                    // Null entries are dropped because createItemView casts each item and reads
                    // its fields without a null check.
                    Iterator<BaiduHotResponse.HotItem> iterator = cachedList.iterator();
                    while (iterator.hasNext()) {
                        BaiduHotResponse.HotItem hotData = iterator.next();
                        if (hotData == null) {
                            iterator.remove();
                        }
                    }
                }
            }
            return cachedList;
        }

        @Override
        public WidgetViews createItemView(ItemParam cardParam, int position, Object data) {
            BaiduHotResponse.HotItem hotData = (BaiduHotResponse.HotItem) data;
            //主题相关
            int themeDarkColor = TextColorOption.get(cardParam);
            int themeFontSizeSp = FontSizeOption.get(cardParam.extras, 14);
            // This is the item spacing (default 6dp) converted to pixels, used below as the
            // title's top and bottom padding.
            int themeFontSize = DisplayHelper.dp2px(context, ItemSpacingOption.get(cardParam.extras, 6));
            //xPath解析Item
            LayoutViews xPathParse = new LayoutViews(CardBaiduHotWidget.this, R.layout.appwidget_news_card_baidu_hot_item, position);
            HashMap map = new HashMap<>();
            GroupElement parentLayoutXPathParse = new LayoutElement(xPathParse, R.id.baidu_item_parent_layout);
            map.put(R.id.baidu_item_parent_layout, parentLayoutXPathParse);
            TextElement numTvXPathParse = new TextElement(xPathParse, R.id.num_tv);
            map.put(R.id.num_tv, numTvXPathParse);
            TextElement titleTvXPathParse = new TextElement(xPathParse, R.id.title_tv);
            map.put(R.id.title_tv, titleTvXPathParse);
            TextElement hotNumTvXPathParse = new TextElement(xPathParse, R.id.hot_num_tv);
            map.put(R.id.hot_num_tv, hotNumTvXPathParse);
            GroupElement flagLayoutXPathParse = new LayoutElement(xPathParse, R.id.flag_layout);
            map.put(R.id.flag_layout, flagLayoutXPathParse);
            ImageElement flagImgXPathParse = new ImageElement(xPathParse, R.id.flag_img);
            map.put(R.id.flag_img, flagImgXPathParse);
            TextElement flagTvXPathParse = new TextElement(xPathParse, R.id.flag_tv);
            map.put(R.id.flag_tv, flagTvXPathParse);
            //设置组件
            numTvXPathParse.setTextColor(themeDarkColor);
            // Gives a two-digit rank: position 0 shows "01", position 9 shows "10", and position
            // 99 shows "100".
            numTvXPathParse.setText(String.format("%02d", position + 1));
            // Sizes are relative to the chosen font size. With the default 14sp the rank is 13sp
            // and the hot count is 12sp.
            numTvXPathParse.setTextSize(themeFontSizeSp - 1);
            titleTvXPathParse.setTextColor(themeDarkColor);
            titleTvXPathParse.setText(hotData.getTitle());
            titleTvXPathParse.setTextSize(themeFontSizeSp);
            titleTvXPathParse.setPadding(0, themeFontSize, 0, themeFontSize);
            // An alpha of 179 out of 255 makes the hot count about 70% opaque.
            hotNumTvXPathParse.setTextColor(ColorHelper.withAlpha(themeDarkColor, 179));
            hotNumTvXPathParse.setText("" + hotData.getHotNum());
            hotNumTvXPathParse.setTextSize(themeFontSizeSp - 2);
            String flagStr = hotData.getFlag();
            // Only the "热" flag shows a badge. Any other value hides it with INVISIBLE, which
            // keeps its space in the row.
            switch (flagStr) {
                case "热":
                    flagLayoutXPathParse.setVisibility(View.VISIBLE);
                    flagTvXPathParse.setTextColor(Color.WHITE);
                    flagTvXPathParse.views.setTextViewText(flagTvXPathParse.viewId, "热");
                    flagTvXPathParse.setTextSize(themeFontSizeSp - 2);
                    flagImgXPathParse.setImageResource(R.drawable.appwidget_news_drawable_round_rectangle);
                    flagImgXPathParse.setColorFilter(0xffef5350);
                    break;
                default:
                    flagLayoutXPathParse.setVisibility(View.INVISIBLE);
                    break;
            }
            Intent i = new Intent();
            // onItemClick reads the "keyword" extra back to build the search URL, so the key must
            // match there.
            i.putExtra("keyword", hotData.getTitle());
            parentLayoutXPathParse.views.setFillInIntent(parentLayoutXPathParse.viewId, i);
            return xPathParse;
        }
    }
}
