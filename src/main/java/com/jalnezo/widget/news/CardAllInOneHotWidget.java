/*
 * Builds a home-screen widget that shows one trending-topics list out of five sources, switched by
 * a row of header icons. The current source is a power-of-two flag stored in prefs under
 * "cur_flag", and hidden sources are a five-bit mask from the extras. Bit i of that mask and flag
 * 1 << i name the same source. getCurrentFlag reconciles the two and is consulted by the layout
 * builder, the list adapter, the updater and the refresher. Each loader fetches one source
 * asynchronously, caches the list as JSON in prefs and optionally triggers refresh().
 * HotListAdapter then parses the current source's cache and builds rows by element type, and taps
 * come back through onClick and onItemClick.
 */
package com.jalnezo.widget.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.jalnezo.jni.RaccoonComm;
import com.jalnezo.widget.news.data.WeiboHotResp;
import com.xxxlin.core.utils.ToastUtils;
import com.yqritc.scalableimageview.ScalableImageView;
import com.yqritc.scalableimageview.ScalableType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.GravityOption;
import unnamed.AllInOneHotDesign;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BackgroundViews;
import unnamed.BaiduHotResp;
import unnamed.BaseWidget;
import unnamed.WidgetRemoteViews;
import unnamed.BiliHotResp;
import unnamed.ColorHelper;
import unnamed.CommUtils;
import unnamed.AppUtils;
import unnamed.DouyinHotItemViews;
import unnamed.DouyinHotResp;
import unnamed.ExtraBundle;
import com.google.gson.reflect.TypeToken;
import unnamed.HiddenSourceOption;
import unnamed.ApiClient;
import unnamed.ItemPaddingOption;
import unnamed.UrlLauncher;
import unnamed.WidgetParams;
import unnamed.LoginFunction;
import unnamed.PreviewListAdapter;
import unnamed.ViewNode;
import unnamed.LayoutNode;
import unnamed.ImageElement;
import unnamed.RemoteList;
import unnamed.BaseListAdapter;
import unnamed.TextNode;
import unnamed.SquareSettings;
import unnamed.StringUtils;
import unnamed.ColorSettings;
import unnamed.TextSizeSettings;
import unnamed.UrlCodec;
import unnamed.WeiboHotItemViews;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.ZhihuHotResp;

/**
 * 多合一热搜
 */
@WidgetInfo(widgetName = "多合一热搜榜", widgetDescription = "", needHeight = 2, needWidth = 2, previewWidth = 4, previewHeight = 2, searchId = 1069, widgetId = 69)
@WidgetDesign(AllInOneHotDesign.class)
public class CardAllInOneHotWidget extends BaseWidget {
    /**
     * Only forwards to BaseWidget; the context, prefs, refresh and toast helpers used below are
     * not declared in this class and so come from the superclass.
     */
    public CardAllInOneHotWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Rebuilds the whole view tree on every call from the extras, prefs and login state at that
     * moment, so any change to these only shows after a refresh. Each view wrapper is recorded in
     * viewMaps under its view id. Colors, visibility and click targets are set on the wrappers,
     * the list is bound to its remote adapter, and the root remote views are returned.
     */
    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams config) {
        ExtraBundle extraBundle = config.extras;
        // The square backdrop is off unless the extras enable it; the same flag drives the
        // background's apply argument and the square image's visibility further down.
        boolean showSquare = SquareSettings.get(extraBundle, false);
        // Gravity falls back to top-left alignment when the extras hold no setting; it is applied
        // to the root layout so the card sits in that corner of the cell.
        int gravity = GravityOption.get(config.extras, Gravity.LEFT | Gravity.TOP);
        int textColor = ColorSettings.getTextColor(config);
        // The background views are built and configured first, then inserted into bg_layout once
        // that container exists.
        BackgroundViews backgroundViews = new BackgroundViews(this, config, false, true);
        backgroundViews.background.apply(config, false, showSquare ? 1.0F : 0.0F, 0);
        // Maps each view id to its wrapper object; it is filled by the putAndNew helpers and by
        // explicit puts as each view is created.
        HashMap<Integer, Object> viewMaps = new HashMap<>();

        // curFlag decides which source's indicator is visible, and only one of the five can be.
        // hiddenSourceMask hides source icons bit by bit.
        int curFlag = getCurrentFlag(extraBundle);
        // Read once here for the icon visibility below, while curFlag above has already been
        // adjusted so that it never points at a hidden source unless all five are hidden.
        int hiddenSourceMask = HiddenSourceOption.get(extraBundle);


        //组装界面
        WidgetRemoteViews parentRemoteViews = new WidgetRemoteViews(this, R.layout.appwidget_news_card_all_in_one_hot);//最外层容器
        // Root wrapper: in a live widget it carries the launch pending intent, and in preview its
        // view id seeds the refresh button's intent.
        LayoutNode parentLayout = new LayoutNode(parentRemoteViews, R.id.parent_layout);
        // In each putAndNew call the first argument is the id of the node passed as third, so
        // square is created from parent_layout and bg_layout from square.
        ImageElement squareImg = StringUtils.putAndNewImage(R.id.parent_layout, viewMaps, parentLayout, parentRemoteViews, R.id.square);
        ViewNode bgLayout = StringUtils.putAndNewView(R.id.square, viewMaps, squareImg, parentRemoteViews, R.id.bg_layout);
        viewMaps.put(R.id.bg_layout, bgLayout);

        //按钮栏
        LayoutNode actionLayout = new LayoutNode(parentRemoteViews, R.id.action_layout);
        ImageElement weiboIconImg = StringUtils.putAndNewImage(R.id.action_layout, viewMaps, actionLayout, parentRemoteViews, R.id.weibo_icon_img);
        //微博
        ViewNode weiboIconLayout = StringUtils.putAndNewView(R.id.weibo_icon_img, viewMaps, weiboIconImg, parentRemoteViews, R.id.weibi_icon_indicator_layout);
        // Each source has two views: the icon, whose tap selects the source, and an indicator
        // layout that marks it as current. The five pairs repeat this pattern with their own ids.
        viewMaps.put(R.id.weibi_icon_indicator_layout, weiboIconLayout);
        //抖音
        ImageElement douyinIconImg = new ImageElement(parentRemoteViews, R.id.douyin_icon_img);
        ViewNode douyinIconLayout = StringUtils.putAndNewView(R.id.douyin_icon_img, viewMaps, douyinIconImg, parentRemoteViews, R.id.douyin_icon_indicator_layout);
        viewMaps.put(R.id.douyin_icon_indicator_layout, douyinIconLayout);
        //百度
        ImageElement baiduIconImg = new ImageElement(parentRemoteViews, R.id.baidu_icon_img);
        ViewNode baiduIconLayout = StringUtils.putAndNewView(R.id.baidu_icon_img, viewMaps, baiduIconImg, parentRemoteViews, R.id.baidu_icon_indicator_layout);
        viewMaps.put(R.id.baidu_icon_indicator_layout, baiduIconLayout);
        //知乎
        ImageElement zhihuIconImg = new ImageElement(parentRemoteViews, R.id.zhihu_icon_img);
        ViewNode zhihuIconLayout = StringUtils.putAndNewView(R.id.zhihu_icon_img, viewMaps, zhihuIconImg, parentRemoteViews, R.id.zhihu_icon_indicator_layout);
        viewMaps.put(R.id.zhihu_icon_indicator_layout, zhihuIconLayout);
        //哔哩哔哩
        ImageElement biliIconImg = new ImageElement(parentRemoteViews, R.id.bili_icon_img);
        ViewNode biliIconLayout = StringUtils.putAndNewView(R.id.bili_icon_img, viewMaps, biliIconImg, parentRemoteViews, R.id.bili_icon_indicator_layout);
        viewMaps.put(R.id.bili_icon_indicator_layout, biliIconLayout);


        //标题栏
        TextNode titleTv = new TextNode(parentRemoteViews, R.id.title_tv);
        viewMaps.put(R.id.title_tv, titleTv);
        // This id is the one onClick checks first, ahead of the login gate, so the refresh button
        // keeps working when logged out.
        ImageElement refreshImg = new ImageElement(parentRemoteViews, R.id.refresh_data_btn);
        viewMaps.put(R.id.refresh_data_btn, refreshImg);

        //分割线
        ViewNode dividingDiv = new ViewNode(parentRemoteViews, R.id.dividing_line);
        viewMaps.put(R.id.dividing_line, dividingDiv);

        //列表内容
        //列表
        RemoteList listView = new RemoteList(parentRemoteViews, R.id.list);
        // createView looks the list up by this same id to swap in a local adapter, so the id must
        // stay in step with the layout.
        viewMaps.put(R.id.list, listView);
        //空
        LayoutNode emptyLayout = new LayoutNode(parentRemoteViews, R.id.empty_layout);
        // Shown in place of the list whenever the adapter yields no rows; emptyTv inside it gets
        // login-dependent text below.
        viewMaps.put(R.id.empty_layout, emptyLayout);
        TextNode emptyTv = new TextNode(parentRemoteViews, R.id.empty_tv);
        viewMaps.put(R.id.empty_tv, emptyTv);

        //设置图片背景
        bgLayout.removeAllViews();
        // bg_layout is cleared first so the background added here is its only child, even when the
        // same container is filled again on a later rebuild.
        bgLayout.views.addView(bgLayout.viewId, backgroundViews);

        //布局位置
        parentLayout.setGravity(gravity);
        //背景
        squareImg.setVisibility(showSquare ? View.VISIBLE : View.GONE);

        //页眉
        //标题
        titleTv.setTextColor(textColor);
        //刷新
        refreshImg.setTint(textColor);
        {
            //微博
            weiboIconLayout.setVisibility(curFlag == 1 ? View.VISIBLE : View.GONE);
            // Indicator mapping is 1 Weibo, 2 Douyin, 4 Baidu, 8 Zhihu, 16 Bilibili, the same
            // values onClick stores and the loaders compare against. For example, curFlag 4 leaves
            // only the Baidu indicator visible. The indicator is painted in the text color so it
            // matches the title.
            weiboIconLayout.setBackgroundColor(textColor);
            //抖音
            douyinIconLayout.setVisibility(curFlag == 2 ? View.VISIBLE : View.GONE);
            douyinIconLayout.setBackgroundColor(textColor);
            //百度
            baiduIconLayout.setVisibility(curFlag == 4 ? View.VISIBLE : View.GONE);
            baiduIconLayout.setBackgroundColor(textColor);
            //知乎
            zhihuIconLayout.setVisibility(curFlag == 8 ? View.VISIBLE : View.GONE);
            zhihuIconLayout.setBackgroundColor(textColor);
            //哔哩哔哩
            biliIconLayout.setVisibility(curFlag == 16 ? View.VISIBLE : View.GONE);
            biliIconLayout.setBackgroundColor(textColor);
        }

        //隐藏
        {
            //微博
            {
                // Mask bit 0 hides this icon, and bits 1 to 4 hide the following icons in flag
                // order. For example, a mask of 5 (bits 0 and 2) hides Weibo and Baidu and leaves
                // three icons.
                weiboIconImg.setVisibility(CommUtils.hasBit(hiddenSourceMask, 0) ? View.GONE : View.VISIBLE);
                // The intent carries no extras because onClick tells the icons apart only by
                // clickViewId.
                Intent intent = new Intent();
                weiboIconImg.views.setClickIntent(weiboIconImg.viewId, intent);
            }
            //抖音
            {
                douyinIconImg.setVisibility(CommUtils.hasBit(hiddenSourceMask, 1) ? View.GONE : View.VISIBLE);
                Intent intent = new Intent();
                douyinIconImg.views.setClickIntent(douyinIconImg.viewId, intent);
            }
            //百度
            {
                baiduIconImg.setVisibility(CommUtils.hasBit(hiddenSourceMask, 2) ? View.GONE : View.VISIBLE);
                Intent intent = new Intent();
                baiduIconImg.views.setClickIntent(baiduIconImg.viewId, intent);
            }
            //知乎
            {
                zhihuIconImg.setVisibility(CommUtils.hasBit(hiddenSourceMask, 3) ? View.GONE : View.VISIBLE);
                Intent intent = new Intent();
                zhihuIconImg.views.setClickIntent(zhihuIconImg.viewId, intent);
            }
            //哔哩哔哩
            {
                biliIconImg.setVisibility(CommUtils.hasBit(hiddenSourceMask, 4) ? View.GONE : View.VISIBLE);
                Intent intent = new Intent();
                biliIconImg.views.setClickIntent(biliIconImg.viewId, intent);
            }
        }


        //空列表提示
        if (RaccoonComm.isLogin()) {
            // The two texts cover the empty state: when logged in, an empty list means no cached
            // data yet, and when logged out, getItems always returns nothing.
            emptyTv.setText(context.getString(R.string.not_data_try_login));
        } else {
            emptyTv.setText(context.getString(R.string.fun_need_login));
        }
        //列表
        listView.views.setRemoteAdapter(listView.viewId, "all_hot");
        // The empty view appears whenever getItems returns no rows, for example when logged out
        // or when nothing is cached yet.
        listView.setEmptyView(emptyLayout);
        // Jumps back to the first row on each rebuild, so switching source starts the new list at
        // its top rather than at the old offset.
        listView.setScrollPosition(0);
        registerListView(listView.viewId);


        // In preview the refresh button gets an intent from buildIntent keyed on the root view. In
        // a live widget the root opens the app, and the refresh button's target depends on login:
        // logged in it reaches onClick as refresh_data_btn, logged out it opens the login function
        // directly.
        if (isPreview()) {
            Intent intent = new Intent();
            intent = StringUtils.buildIntent(parentLayout.views, parentLayout.viewId, intent);
            refreshImg.views.setClickIntent(refreshImg.viewId, intent);
        } else {
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
            if (RaccoonComm.isLogin()) {
                Intent intent = new Intent();
                refreshImg.views.setClickIntent(refreshImg.viewId, intent);
            } else {
                refreshImg.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, LoginFunction.class));
            }
        }

        return parentRemoteViews;
    }

    @Override
    public View createView(WidgetParams config) {
        // Inflates the same remote layout into a normal view for in-app display. The list's remote
        // adapter is replaced by a PreviewListAdapter wrapping HotListAdapter, and its data is
        // loaded before the adapter is attached.
        View rootView = createRemoteViews(config).apply(config.context, null);
        ListView listView = (ListView) rootView.findViewById(R.id.list);
        PreviewListAdapter<Object> previewAdapter = new PreviewListAdapter<>(config, new HotListAdapter());
        previewAdapter.loadData();
        listView.setAdapter(previewAdapter);
        return rootView;
    }

    @Override
    public View createPreview(WidgetParams config) {
        // The store preview is a static image chosen by night mode, cropped from the top so the
        // header stays visible.
        ScalableImageView preview = new ScalableImageView(config.context);
        preview.setScalableType(ScalableType.CENTER_TOP_CROP);
        preview.setImageResource(config.nightMode ? R.drawable.appwidget_news_img_preview_card_all_hot_night : R.drawable.appwidget_news_img_preview_card_all_hot);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return preview;
    }

    /**
     * The list binding in createRemoteViews names its adapter "all_hot", and this override answers
     * every name with a new HotListAdapter.
     */
    @Override
    public BaseListAdapter createAdapter(String adapterName) {
        // adapterName is ignored; the only list, tagged "all_hot", always gets this adapter.
        return new HotListAdapter();
    }

    @Override
    public void onAction(String action, Bundle data) {
        // Login and logout both just redraw, because the empty text, the refresh button target and
        // the list rows all read the login state while building.
        if ("ACTION_LOGIN".equals(action)) {
            refresh();
        } else if ("ACTION_LOGOUT".equals(action)) {
            refresh();
        }
    }

    @Override
    public void onUpdate(ExtraBundle extraBundle) {
        // A routine update fetches only the current source and stays silent; failures do not
        // toast.
        refreshByFlag(extraBundle, false);
    }

    @Override
    public void onClick(Context context, Intent intent, int clickViewId) {
        // Order matters here. The refresh button is handled before any login check. A root tap
        // while logged out opens the app. Every other tap while logged out goes to login. A
        // logged-in root tap matches no icon below, so this method does nothing more for it.
        ExtraBundle extraBundle = getExtras();

        if (clickViewId == R.id.refresh_data_btn) {
            //更新数据
            if (RaccoonComm.isLogin()) {
                // A user tap passes true, so the result is toasted and the widget redraws on
                // success.
                refreshByFlag(extraBundle, true);
            } else {
                SDKFunctionActivity.start(this, context, LoginFunction.class, null);
            }
            return;
        }

        if (clickViewId == R.id.parent_layout) {
            //主界面
            if (!RaccoonComm.isLogin()) {
                launchDefault(context, null);//打开app
                return;
            }
        }


        if (!RaccoonComm.isLogin()) {
            //需要登录
            SDKFunctionActivity.start(this, context, LoginFunction.class, null);
            return;
        }

        // An icon tap only stores the new flag and redraws. This branch sends no request, so the
        // list shows whatever is already cached for that source, or the empty view if nothing is.
        if (clickViewId == R.id.weibo_icon_img) {
            //微博热搜
            prefs.putInt("cur_flag", 1);
            refresh();
        } else if (clickViewId == R.id.douyin_icon_img) {
            //抖音
            prefs.putInt("cur_flag", 2);
            refresh();
        } else if (clickViewId == R.id.baidu_icon_img) {
            //百度热搜
            prefs.putInt("cur_flag", 4);
            refresh();
        } else if (clickViewId == R.id.zhihu_icon_img) {
            //知乎热搜
            prefs.putInt("cur_flag", 8);
            refresh();
        } else if (clickViewId == R.id.bili_icon_img) {
            //bili热搜
            prefs.putInt("cur_flag", 16);
            refresh();
        }

    }

    /**
     * Each row's fill-in intent carries search text under a source-specific key. Douyin and Baidu
     * use "word", Zhihu uses "query" and "url", and Bilibili uses "name" and "url"; the Baidu,
     * Zhihu and Bilibili extras are set in getView below. clickViewId names the row layout of the
     * tapped source.
     */
    @Override
    public void onItemClick(Context context, Intent fillInIntent, int listId, int clickViewId, int position) {
        if (clickViewId == R.id.weibo_item_parent_layout) {
            //微博
            String keyword = fillInIntent.getStringExtra("keyword");
            // The keyword is wrapped as "#keyword#" and encoded once; the same encoded value goes
            // into both the app URI and the web fallback.
            String codeKeyword = UrlCodec.encode(StringUtils.newBuilder("#").append(keyword).append("#").toString());
            //优先打开微博app
            String targetUrl = StringUtils.concat("sinaweibo://searchall?q=", codeKeyword);
            String tip = context.getString(R.string.call_weibo_hot_fail_tip);
            // The app URI is tried first, and only a false result leads to the web search page;
            // the tip string is handed to openUri along with the URI.
            if (!UrlLauncher.openUri(context, targetUrl, tip)) {
                //打开网页版
                String url = "http://m.weibo.cn/search?containerid=100103type%3D1%26t%3D10%26q%3D" + codeKeyword;
                UrlLauncher.openBrowser(context, url, null);
            }
        } else if (clickViewId == R.id.douyin_item_parent_layout) {
            //抖音
            String word = fillInIntent.getStringExtra("word");
            UrlLauncher.openDouyinSearch(context, word, context.getString(R.string.call_douyin_hot_fail_tip));
        } else if (clickViewId == R.id.baidu_item_parent_layout) {
            //百度热搜
            String word = fillInIntent.getStringExtra("word");
            // Baidu has a single attempt with no fallback; the word is encoded into the query
            // parameter of the web search URL.
            String targetUrl = StringUtils.newBuilder("https://www.baidu.com/s?wd=").append(UrlCodec.encode(word)).toString();
            UrlLauncher.openUri(context, targetUrl, context.getString(R.string.browser_launch_failed));
        } else if (clickViewId == R.id.zhihu_item_parent_layout) {
            //知乎
            String query = fillInIntent.getStringExtra("query");
            String url = fillInIntent.getStringExtra("url");
            String tip = context.getString(R.string.call_zhihu_hot_fail_tip);
            // Three steps: the app's search scheme with the title, then the item's own url if it
            // is not empty, then a short toast if both fail and the tip is not empty.
            boolean isCallApp = UrlLauncher.tryOpenUri(context, StringUtils.newBuilder("zhihu://search?q=").append(UrlCodec.encode(query)).toString());
            if (!isCallApp && !TextUtils.isEmpty(url)) {
                isCallApp = UrlLauncher.tryOpenUri(context, url);
            }
            if (!isCallApp && !TextUtils.isEmpty(tip)) {
                ToastUtils.show(tip, Toast.LENGTH_SHORT);
            }
        } else if (clickViewId == R.id.bili_item_parent_layout) {
            //哔哩哔哩
            String name = fillInIntent.getStringExtra("name");
            String url = fillInIntent.getStringExtra("url");
            String tip = context.getString(R.string.cal_bilibili_hot_fail_tip);
            // Same chain as Zhihu, but the search uses the item's name, which getView stores apart
            // from the title it displays.
            boolean isCallApp = UrlLauncher.tryOpenUri(context, StringUtils.newBuilder("bilibili://search?keyword=").append(UrlCodec.encode(name)).toString());
            if (!isCallApp && !TextUtils.isEmpty(url)) {
                isCallApp = UrlLauncher.tryOpenUri(context, url);
            }
            if (!isCallApp && !TextUtils.isEmpty(tip)) {
                ToastUtils.show(tip, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 获取当前显示的数据源标志，当前数据源被隐藏时切换到第一个未隐藏的数据源
     */
    public final int getCurrentFlag(ExtraBundle extraBundle) {
        // Returns the stored flag (default 1) unless its bit lies in the hidden mask. In that case
        // it scans bits 0 to 4, takes the first visible source and writes it back, so later calls
        // agree. Example: stored 1 with mask 3 hides bits 0 and 1, so i reaches 2 and flag 4 is
        // saved. With all five hidden (mask 31) the loop finds nothing and the stored flag is
        // returned unchanged.
        int hiddenSourceMask = HiddenSourceOption.get(extraBundle);
        int curFlag = prefs.getInt("cur_flag", 1);
        if ((hiddenSourceMask & curFlag) != 0) {
            for (int i = 0; i < 5; i++) {
                if (CommUtils.hasBit(hiddenSourceMask, i)) {
                    continue;
                }
                curFlag = 1 << i;
                prefs.putInt("cur_flag", curFlag);
                break;
            }
        }
        return curFlag;
    }

    /**
     * 判断数据是否过期
     */
    @Override
    public boolean onUpdateIfNeeded(ExtraBundle extraBundle) {
        // Runs a throttled bulk fetch and always returns false. It reads the mask and the
        // reconciled flag, then compares now with "data_request_time".
        int hiddenSourceMask = HiddenSourceOption.get(extraBundle);
        int curFlag = getCurrentFlag(extraBundle);

        {
            long requestDataTime = prefs.getLong("data_request_time", 0L);
            long deltaTime = System.currentTimeMillis() - requestDataTime;
            // Uses the absolute difference, so a clock set backwards also counts as recent.
            // Example: last request at 1,000,000 ms and now 1,006,000 gives 6,000 < 10,000, so the
            // widget only redraws from cache; at 1,012,000 a fetch runs.
            if (Math.abs(deltaTime) < 10 * 1000) {
                //请求网络的时间间隔太短，
                refresh();
                return false;
            }
            // The timestamp is saved before any request is sent, so calls that follow within ten
            // seconds are throttled even while these requests are still in flight.
            prefs.putLong("data_request_time", System.currentTimeMillis());
        }

        //依次加载数据
        //微博
        if (!CommUtils.hasBit(hiddenSourceMask, 0)) {
            // Every visible source is fetched, but only the current one redraws on success; the
            // others just fill their caches so a later icon tap has data ready.
            loadWeibo(false, curFlag == 1);
        }
        //抖音
        if (!CommUtils.hasBit(hiddenSourceMask, 1)) {
            loadDouyin(false, curFlag == 2);
        }
        //百度
        if (!CommUtils.hasBit(hiddenSourceMask, 2)) {
            loadBaidu(false, curFlag == 4);
        }
        //知乎
        if (!CommUtils.hasBit(hiddenSourceMask, 3)) {
            loadZhihu(false, curFlag == 8);
        }
        //哔哩哔哩
        if (!CommUtils.hasBit(hiddenSourceMask, 4)) {
            loadBili(false, curFlag == 16);
        }
        return false;
    }

    /**
     * An inner class rather than a static one, so that it can reach the enclosing widget's prefs,
     * getCurrentFlag and instance for building rows.
     */
    public class HotListAdapter extends BaseListAdapter<Object> {
        @Override
        public List<Object> getItems(WidgetParams params) {
            // Logged out yields an empty list, which makes the list show its empty view with the
            // login prompt.
            boolean isLogin = RaccoonComm.isLogin();
            if (!isLogin) {
                return new ArrayList<>();
            }
            List<Object> list = null;
            // The cache key read follows the current flag, so the element type of the parsed list
            // decides which row layout getView builds.
            int curFlag = getCurrentFlag(params.extras);
            if (curFlag == 1) {
                // A missing cache makes getString return null, and Gson's fromJson returns null
                // for a null string and for the stored text "null"; both cases end up as the empty
                // list below.
                Gson gson = new Gson();
                list = gson.fromJson(prefs.getString("weibo_data", null), new TypeToken<List<WeiboHotResp.Item>>() {
                }.getType());
            } else if (curFlag == 2) {
                Gson gson = new Gson();
                list = gson.fromJson(prefs.getString("douyin_data", null), new TypeToken<List<DouyinHotResp.Item>>() {
                }.getType());
            } else if (curFlag == 4) {
                Gson gson = new Gson();
                list = gson.fromJson(prefs.getString("baidu_data", null), new TypeToken<List<BaiduHotResp.Item>>() {
                }.getType());
            } else if (curFlag == 8) {
                Gson gson = new Gson();
                list = gson.fromJson(prefs.getString("zhihu_data", null), new TypeToken<List<ZhihuHotResp.Item>>() {
                }.getType());
            } else if (curFlag == 16) {
                Gson gson = new Gson();
                list = gson.fromJson(prefs.getString("bili_data", null), new TypeToken<List<BiliHotResp.Item>>() {
                }.getType());
            }
            // This also covers a flag outside the five known values, where no branch runs and list
            // stays null.
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        @Override
        public WidgetRemoteViews getView(WidgetParams params, int position, Object object) {
            // The row layout is chosen from the runtime class of the element. Weibo and Douyin
            // rows come from their own view classes, while Baidu, Zhihu and Bilibili rows are
            // built inline here. An element of any other class gets null.
            if (object instanceof WeiboHotResp.Item) {
                return new WeiboHotItemViews(CardAllInOneHotWidget.this, params, position, (WeiboHotResp.Item) object);
            } else if (object instanceof DouyinHotResp.Item) {
                return new DouyinHotItemViews(CardAllInOneHotWidget.this, params, position, (DouyinHotResp.Item) object);
            } else if (object instanceof BaiduHotResp.Item) {

                final BaiduHotResp.Item item = (BaiduHotResp.Item) object;
                CardAllInOneHotWidget widget = CardAllInOneHotWidget.this;
                int textColor = ColorSettings.getTextColor(params);
                // The text size defaults to 14; the row number uses one less and the hot number
                // and tag two less, so 14 gives 13 and 12.
                int textSize = TextSizeSettings.get(params.extras, 14);
                // Padding defaults to 6 and is converted from dp to pixels, then applied above and
                // below the title only.
                int padding = AppUtils.dpToPx(widget.context, ItemPaddingOption.get(params.extras, 6));
                WidgetRemoteViews realRemoteView = new WidgetRemoteViews(widget, R.layout.appwidget_news_card_baidu_hot_item, position);
                HashMap<Integer, Object> viewMaps = new HashMap<>();
                //item条目的点击事件
                ViewNode parentLayout = new LayoutNode(realRemoteView, R.id.baidu_item_parent_layout);
                viewMaps.put(R.id.baidu_item_parent_layout, parentLayout);
                //序号
                TextNode numTv = new TextNode(realRemoteView, R.id.num_tv);
                // Row numbers are 1-based and zero-padded to at least two digits: position 0 shows
                // 01, position 9 shows 10 and position 99 shows 100.
                viewMaps.put(R.id.num_tv, numTv);
                //标题
                TextNode titleTv = new TextNode(realRemoteView, R.id.title_tv);
                viewMaps.put(R.id.title_tv, titleTv);
                //热搜数量
                TextNode hotNumTv = new TextNode(realRemoteView, R.id.hot_num_tv);
                // The hot number is drawn at alpha 179 out of 255, about 70 percent, so it reads
                // as secondary to the title. It is turned into text by appending it to an empty
                // builder.
                viewMaps.put(R.id.hot_num_tv, hotNumTv);
                //标签
                ViewNode flagLayout = new LayoutNode(realRemoteView, R.id.flag_layout);
                viewMaps.put(R.id.flag_layout, flagLayout);
                ImageElement flagImg = new ImageElement(realRemoteView, R.id.flag_img);
                viewMaps.put(R.id.flag_img, flagImg);
                TextNode flagTv = new TextNode(realRemoteView, R.id.flag_tv);
                viewMaps.put(R.id.flag_tv, flagTv);

                {
                    //序号
                    numTv.setTextColor(textColor);
                    //%02d 0表示使用0来填充不足位数，2表示最小的宽度，d表示十进制整数
                    numTv.setText(String.format("%02d", position + 1));
                    numTv.setTextSize(textSize - 1);

                    //标题
                    titleTv.setTextColor(textColor);
                    titleTv.setText(item.getWord());
                    titleTv.setTextSize(textSize);
                    titleTv.setPadding(0, padding, 0, padding);

                    //热度
                    hotNumTv.setTextColor(ColorHelper.withAlpha(textColor, 179));
                    hotNumTv.setText(StringUtils.newBuilder("").append(item.getHotNum()).toString());
                    hotNumTv.setTextSize(textSize - 2);

                    //"热"或者其他文字
                    if ("热".equals(item.getTag())) {
                        //热是固定颜色
                        flagLayout.setVisibility(View.VISIBLE);
                        // Only a tag exactly equal to "热" shows the badge, in white text on a
                        // tinted rounded rectangle. Any other tag, including null, makes the badge
                        // INVISIBLE, which keeps its space so titles stay aligned.
                        flagTv.setTextColor(Color.WHITE);
                        flagTv.views.setTextViewText(flagTv.viewId, "热");
                        flagTv.setTextSize(textSize - 2);
                        flagImg.setImageResource(R.drawable.appwidget_news_drawable_round_rectangle);
                        flagImg.setTint(0xFFEF5350);
                    } else {
                        //其他是透明
                        flagLayout.setVisibility(View.INVISIBLE);
                    }

                    //item条目点击事件
                    {
                        Intent intent = new Intent();
                        // onItemClick reads this "word" extra back for the Baidu search.
                        intent.putExtra("word", item.getWord());
                        parentLayout.views.setClickIntent(parentLayout.viewId, intent);
                    }
                }

                return realRemoteView;
            } else if (object instanceof ZhihuHotResp.Item) {

                // The Zhihu row sets the number, title and padding and styles the tag text. The
                // hot number and badge views are left as the layout defines them.
                final ZhihuHotResp.Item item = (ZhihuHotResp.Item) object;
                CardAllInOneHotWidget widget = CardAllInOneHotWidget.this;
                WidgetRemoteViews realRemoteView = new WidgetRemoteViews(widget, R.layout.appwidget_news_card_zhihu_hot_item, position);
                HashMap<Integer, Object> viewMaps = new HashMap<>();
                //条目点击事件
                ViewNode parentLayout = new LayoutNode(realRemoteView, R.id.zhihu_item_parent_layout);
                viewMaps.put(R.id.zhihu_item_parent_layout, parentLayout);
                TextNode numTv = new TextNode(realRemoteView, R.id.num_tv);
                viewMaps.put(R.id.num_tv, numTv);
                TextNode titleTv = new TextNode(realRemoteView, R.id.title_tv);
                viewMaps.put(R.id.title_tv, titleTv);
                TextNode hotNumTv = new TextNode(realRemoteView, R.id.hot_num_tv);
                viewMaps.put(R.id.hot_num_tv, hotNumTv);
                LayoutNode flagLayout = new LayoutNode(realRemoteView, R.id.flag_layout);
                viewMaps.put(R.id.flag_layout, flagLayout);
                ImageElement flagImg = new ImageElement(realRemoteView, R.id.flag_img);
                viewMaps.put(R.id.flag_img, flagImg);
                TextNode flagTv = new TextNode(realRemoteView, R.id.flag_tv);
                viewMaps.put(R.id.flag_tv, flagTv);
                int textColor = ColorSettings.getTextColor(params);
                int textSize = TextSizeSettings.get(params.extras, 14);
                int padding = ItemPaddingOption.get(params.extras, 6);
                // Converted in two steps, giving the same pixel padding as the Baidu row.
                padding = AppUtils.dpToPx(widget.context, padding);
                //序号
                numTv.setText(String.format("%02d", position + 1));
                numTv.setTextColor(textColor);
                numTv.setTextSize(textSize - 1);
                //标签
                flagTv.setTextColor(Color.WHITE);
                flagTv.setTextSize(textSize - 2);
                //标题
                titleTv.setTextColor(textColor);
                titleTv.setText(item.getTitle());
                titleTv.setTextSize(textSize);
                titleTv.setPadding(0, padding, 0, padding);
                //条目点击事件
                Intent intent = new Intent();
                // These two extras feed onItemClick's chain: the title as the app search query,
                // then the url as the fallback.
                intent.putExtra("query", item.getTitle());
                intent.putExtra("url", item.getUrl());
                parentLayout.views.setClickIntent(parentLayout.viewId, intent);
                return realRemoteView;
            } else if (object instanceof BiliHotResp.Item) {

                // The Bilibili row displays the title but its click carries the name and url, so
                // the search text can differ from what the row shows.
                final BiliHotResp.Item item = (BiliHotResp.Item) object;
                CardAllInOneHotWidget widget = CardAllInOneHotWidget.this;
                int textColor = ColorSettings.getTextColor(params);
                int textSize = TextSizeSettings.get(params.extras, 14);
                int padding = AppUtils.dpToPx(widget.context, ItemPaddingOption.get(params.extras, 6));
                WidgetRemoteViews realRemoteView = new WidgetRemoteViews(widget, R.layout.appwidget_news_card_bili_hot_item, position);
                HashMap<Integer, Object> viewMaps = new HashMap<>();
                //item条目的点击事件
                ViewNode parentLayout = new LayoutNode(realRemoteView, R.id.bili_item_parent_layout);
                viewMaps.put(R.id.bili_item_parent_layout, parentLayout);
                //序号
                TextNode numTv = new TextNode(realRemoteView, R.id.num_tv);
                viewMaps.put(R.id.num_tv, numTv);
                //标题
                TextNode titleTv = new TextNode(realRemoteView, R.id.title_tv);
                viewMaps.put(R.id.title_tv, titleTv);
                //热搜数量
                TextNode hotNumTv = new TextNode(realRemoteView, R.id.hot_num_tv);
                viewMaps.put(R.id.hot_num_tv, hotNumTv);
                //标签
                LayoutNode flagLayout = new LayoutNode(realRemoteView, R.id.flag_layout);
                viewMaps.put(R.id.flag_layout, flagLayout);
                ImageElement flagImg = new ImageElement(realRemoteView, R.id.flag_img);
                viewMaps.put(R.id.flag_img, flagImg);
                TextNode flagTv = new TextNode(realRemoteView, R.id.flag_tv);
                viewMaps.put(R.id.flag_tv, flagTv);

                {
                    //序号
                    //%02d 0表示使用0来填充不足位数，2表示最小的宽度，d表示十进制整数
                    numTv.setText(String.format("%02d", position + 1));
                    numTv.setTextColor(textColor);
                    numTv.setTextSize(textSize - 1);
                    //标签
                    flagTv.setTextColor(Color.WHITE);
                    flagTv.setTextSize(textSize - 2);

                    //标题
                    titleTv.setTextColor(textColor);
                    titleTv.setText(item.getTitle());
                    titleTv.setTextSize(textSize);
                    titleTv.setPadding(0, padding, 0, padding);

                    //item条目点击事件
                    {
                        Intent intent = new Intent();
                        intent.putExtra("name", item.getName());
                        intent.putExtra("url", item.getUrl());
                        parentLayout.views.setClickIntent(parentLayout.viewId, intent);
                    }
                }

                return realRemoteView;
            }

            // Reached only for element classes not handled above.
            return null;
        }

        /**
         * The count must cover every distinct row layout getView can return, here one per source.
         */
        @Override
        public int getViewTypeCount() {
            // There is one view type per source, matching the five item classes getView
            // handles.
            return 5;
        }
    }

    /**
     * 刷新当前显示的数据
     */
    public void refreshByFlag(ExtraBundle extraBundle, boolean showToast) {
        // Fetches only the current source and redraws it on success. When logged out it stops
        // early, and it only toasts the login prompt for a user-started refresh.
        if (!BaseApp.instance.isLogin()) {
            //未登录
            if (showToast) showToast(R.string.please_login);
            return;
        }
        // The flag is reconciled first, so a hidden current source is never fetched here; a flag
        // matching none of the five values fetches nothing.
        int curFlag = getCurrentFlag(extraBundle);
        //刷新微博热搜
        if (curFlag == 1) {
            loadWeibo(showToast, true);
        } else if (curFlag == 2) {
            loadDouyin(showToast, true);
        } else if (curFlag == 4) {
            loadBaidu(showToast, true);
        } else if (curFlag == 8) {
            loadZhihu(showToast, true);
        } else if (curFlag == 16) {
            loadBili(showToast, true);
        }
    }

    /**
     * 加载微博热搜数据
     */
    public void loadWeibo(boolean showToast, final boolean refresh) {
        // showToast marks a user-started refresh and turns on every toast; refresh decides whether
        // success redraws the widget. Success needs HTTP 200, a body and code 0. Any failure
        // leaves the previous cache untouched.
        ApiClient.api.weiboHot().enqueue(new Callback<WeiboHotResp>() {
            // Retrofit calls onFailure when no HTTP response was received, such as a connection
            // error. A non-2xx status arrives in onResponse instead and is rejected by the status
            // check there.
            @Override
            public void onFailure(Call<WeiboHotResp> call, Throwable t) {
                if (showToast) showToast(R.string.weibo_hot_data_update_fail_format, t.getMessage());
            }

            @Override
            public void onResponse(Call<WeiboHotResp> call, Response<WeiboHotResp> response) {
                try {
                    WeiboHotResp entity = response.body();
                    // Only status exactly 200 with a parsed body counts; for example, a 204 or a
                    // 500 takes this branch with the HTTP message as the toast text.
                    if (response.code() != 200 || entity == null) {
                        if (showToast) showToast(R.string.weibo_hot_data_update_fail_format, response.message());
                        return;
                    }
                    if (entity.getCode() != 0) {
                        if (showToast) showToast(R.string.weibo_hot_data_update_fail_format, entity.getMsg());
                        return;
                    }

                    List<WeiboHotResp.Item> datas = entity.getData();
                    // Records when this source's cache last changed; this key is separate from the
                    // "data_request_time" throttle stamp in onUpdateIfNeeded.
                    prefs.putLong("weibo_data_update_time", System.currentTimeMillis());
                    Gson gson = new Gson();
                    // The list is cached as JSON under the key getItems reads; a null list is
                    // stored as "null".
                    prefs.putString("weibo_data", gson.toJson(datas));
                    // The widget redraws before the success toast, so the new rows are requested
                    // before the user sees the message.
                    if (refresh) refresh();
                    if (showToast) showToast(R.string.weibo_hot_data_update_success);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (showToast) showToast(R.string.weibo_hot_data_update_fail_format, e.getMessage());
                }
            }
        });
    }

    /**
     * 加载抖音数据
     */
    public void loadDouyin(boolean showToast, final boolean refresh) {
        // Same flow as loadWeibo for Douyin. It caches under "douyin_data", which getItems reads
        // for flag 2, and it stamps "douyin_update_time", a key without the "_data" part the other
        // sources use.
        ApiClient.api.douyinHot().enqueue(new Callback<DouyinHotResp>() {
            @Override
            public void onFailure(Call<DouyinHotResp> call, Throwable t) {
                if (showToast) showToast(R.string.douyin_hot_data_update_fail_format, t.getMessage());
            }

            @Override
            public void onResponse(Call<DouyinHotResp> call, Response<DouyinHotResp> response) {
                try {
                    DouyinHotResp entity = response.body();
                    if (response.code() != 200 || entity == null) {
                        if (showToast) showToast(R.string.douyin_hot_data_update_fail_format, response.message());
                        return;
                    }
                    if (entity.getCode() != 0) {
                        if (showToast) showToast(R.string.douyin_hot_data_update_fail_format, entity.getMsg());
                        return;
                    }

                    List<DouyinHotResp.Item> datas = entity.getData();
                    prefs.putLong("douyin_update_time", System.currentTimeMillis());
                    Gson gson = new Gson();
                    prefs.putString("douyin_data", gson.toJson(datas));
                    if (refresh) refresh();
                    if (showToast) showToast(R.string.douyin_hot_data_update_success);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (showToast) showToast(R.string.douyin_hot_data_update_fail_format, e.getMessage());
                }
            }
        });
    }

    /**
     * 加载百度热搜数据
     */
    public void loadBaidu(boolean showToast, final boolean refresh) {
        // Same flow as loadWeibo for Baidu. It caches under "baidu_data", which getItems reads for
        // flag 4, and it stamps "baidu_data_update_time".
        ApiClient.api.baiduHot().enqueue(new Callback<BaiduHotResp>() {
            @Override
            public void onFailure(Call<BaiduHotResp> call, Throwable t) {
                if (showToast) showToast(R.string.baidu_hot_data_update_fail_format, t.getMessage());
            }

            @Override
            public void onResponse(Call<BaiduHotResp> call, Response<BaiduHotResp> response) {
                try {
                    BaiduHotResp entity = response.body();
                    if (response.code() != 200 || entity == null) {
                        if (showToast) showToast(R.string.baidu_hot_data_update_fail_format, response.message());
                        return;
                    }

                    if (entity.getCode() != 0) {
                        if (showToast) showToast(R.string.baidu_hot_data_update_fail_format, entity.getMsg());
                        return;
                    }

                    List<BaiduHotResp.Item> datas = entity.getData();
                    prefs.putLong("baidu_data_update_time", System.currentTimeMillis());
                    Gson gson = new Gson();
                    // This JSON must parse as a list of BaiduHotResp.Item, because getItems reads
                    // it back with that element type to pick the inline Baidu row.
                    prefs.putString("baidu_data", gson.toJson(datas));
                    if (refresh) refresh();
                    if (showToast) showToast(R.string.baidu_hot_data_update_success);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (showToast) showToast(R.string.baidu_hot_data_update_fail_format, e.getMessage());
                }
            }
        });
    }

    /**
     * 知乎热搜
     */
    public void loadZhihu(boolean showToast, final boolean refresh) {
        // Same flow as loadWeibo for Zhihu. It caches under "zhihu_data", which getItems reads for
        // flag 8, and it stamps "zhihu_data_update_time".
        ApiClient.api.zhihuHot().enqueue(new Callback<ZhihuHotResp>() {
            @Override
            public void onFailure(Call<ZhihuHotResp> call, Throwable t) {
                if (showToast) showToast(R.string.zhihu_hot_data_update_fail_format, t.getMessage());
            }

            @Override
            public void onResponse(Call<ZhihuHotResp> call, Response<ZhihuHotResp> response) {
                try {
                    ZhihuHotResp entity = response.body();
                    if (response.code() != 200 || entity == null) {
                        if (showToast) showToast(R.string.zhihu_hot_data_update_fail_format, response.message());
                        return;
                    }
                    if (entity.getCode() != 0) {
                        if (showToast) showToast(R.string.zhihu_hot_data_update_fail_format, entity.getMsg());
                        return;
                    }

                    List<ZhihuHotResp.Item> datas = entity.getData();
                    prefs.putLong("zhihu_data_update_time", System.currentTimeMillis());
                    Gson gson = new Gson();
                    // The stored items must keep their title and url, because the row and the
                    // click chain in onItemClick read both.
                    prefs.putString("zhihu_data", gson.toJson(datas));
                    if (refresh) refresh();
                    if (showToast) showToast(R.string.zhihu_hot_data_update_success);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (showToast) showToast(R.string.zhihu_hot_data_update_fail_format, e.getMessage());
                }
            }
        });
    }

    /**
     * 加载哔哩哔哩数据
     */
    public void loadBili(boolean showToast, final boolean refresh) {
        // Same flow as loadWeibo for Bilibili. It caches under "bili_data", which getItems reads
        // for flag 16, and it stamps "bili_data_update_time".
        ApiClient.api.biliHot().enqueue(new Callback<BiliHotResp>() {
            @Override
            public void onFailure(Call<BiliHotResp> call, Throwable t) {
                if (showToast) showToast(R.string.bilibili_hot_data_update_fail_format, t.getMessage());
            }

            @Override
            public void onResponse(Call<BiliHotResp> call, Response<BiliHotResp> response) {
                try {
                    BiliHotResp entity = response.body();
                    if (response.code() != 200 || entity == null) {
                        if (showToast) showToast(R.string.bilibili_hot_data_update_fail_format, response.message());
                        return;
                    }

                    if (entity.getCode() != 0) {
                        if (showToast) showToast(R.string.bilibili_hot_data_update_fail_format, entity.getMsg());
                        return;
                    }

                    List<BiliHotResp.Item> datas = entity.getData();
                    prefs.putLong("bili_data_update_time", System.currentTimeMillis());
                    Gson gson = new Gson();
                    // The cache keeps both name and title for each item, because the row shows the
                    // title while the click searches by name.
                    prefs.putString("bili_data", gson.toJson(datas));
                    if (refresh) refresh();
                    if (showToast) showToast(R.string.bilibili_hot_data_update_success);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (showToast) showToast(R.string.bilibili_hot_data_update_fail_format, e.getMessage());
                }
            }
        });
    }
}
