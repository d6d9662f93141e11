/*
 * Shows today's horoscope for a stored constellation name as a card with a one-item list.
 * createRemoteViews builds the card and binds the list to ConstellationListFactory, whose items
 * come from loadCachedList reading the JSON under the "data" pref. putConstellation writes that
 * JSON and the "update_date" key that refreshToday compares with today. refreshToday is reached
 * from the refresh button, a list item tap and onUpdateIfNeeded, and calls fetchToday only when a
 * name is set, the user is logged in and the cache is missing or not from today. fetchToday asks
 * the API asynchronously and reports through a ResultCallback.
 */
package com.jalnezo.widget.constellation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.widget.constellation.data.Constellation;
import com.jalnezo.widget.constellation.data.ConstellationTodayResp;
import com.jalnezo.widget.constellation.databinding.AppwidgetConstellationCardBinding;
import com.xxxlin.core.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ApiClient;
import retrofit2.Response;
import unnamed.BackgroundViews;
import unnamed.BaseWidget;
import unnamed.BaseListAdapter;
import unnamed.WidgetDefaults;
import unnamed.CardConfig;
import unnamed.ColorSettings;
import unnamed.ConstellationApi;
import unnamed.ConstellationPrefs;
import unnamed.ExtraBundle;
import unnamed.SquareSettings;
import unnamed.TextSizeSettings;
import unnamed.GravityOption;
import unnamed.WidgetParams;
import unnamed.Logger;
import unnamed.RefreshResultCallback;
import unnamed.PreviewListAdapter;
import unnamed.StringUtils;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetPrefs;

@WidgetInfo(
        widgetId = 2,
        widgetName = "星座运势",
        widgetDescription = "",
        previewWidth = 4,
        previewHeight = 2,
        searchId = 1002,
        needWidth = 2,
        needHeight = 2
)
@WidgetDesign(CardConfig.class)
public class CardConstellationWidget extends BaseWidget {

    public CardConstellationWidget(Context context, int systemWidgetId) {
        super(context, systemWidgetId);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        final ExtraBundle extras = params.extras;
        final int themeColor = ColorSettings.getTextColor(params);
        boolean showSquare = SquareSettings.get(extras, false);
        // Gravity falls back to LEFT | TOP, passed as the default argument.
        int align = GravityOption.get(extras, Gravity.LEFT | Gravity.TOP);
        // The background is built and styled first, then swapped into bg_layout after
        // removeAllViews, so a rebuild replaces the old background instead of stacking a second
        // one.
        BackgroundViews bgView= new BackgroundViews(this, params, false, true);
                bgView.applyStyle(bgView.background,params,0xffffff, 255,WidgetDefaults.CORNER_RADIUS);


        WidgetRemoteViews widgetViews = new WidgetRemoteViews(this, R.layout.appwidget_constellation_card);

        widgetViews.removeAllViews(R.id.bg_layout);
        widgetViews.addView(R.id.bg_layout,bgView);
        widgetViews.setInt(R.id.parent_layout, "setGravity", align);
        widgetViews.setViewVisibility(R.id.square, showSquare ? View.VISIBLE : View.GONE);

        //前景色
        widgetViews.setImageTint(R.id.constellation_img, themeColor);
        widgetViews.setTextColor(R.id.constellation_title, themeColor);
        widgetViews.setImageTint(R.id.refresh_btn, themeColor);
        //标题

        String constellationName = ConstellationPrefs.getConstellationName(extras);
        // An empty or null name counts as unset; the same check later decides where a desktop tap
        // on the card goes.
        if (TextUtils.isEmpty(constellationName)) {
            widgetViews.setTextViewText(R.id.constellation_title, context.getString(R.string.horoscope));
            widgetViews.setTextColor(R.id.tips, themeColor);
            widgetViews.setViewVisibility(R.id.tips, View.VISIBLE);
        } else {
            widgetViews.setTextViewText(R.id.constellation_title, constellationName);
            widgetViews.setViewVisibility(R.id.tips,  View.GONE);
        }
        // Each rebuild scrolls the list back to its first row. refresh_btn is the empty view, so
        // with no cached data the user sees the refresh button instead of a blank list.
        widgetViews.setScrollPosition(R.id.constellation_list, 0);
        widgetViews.setEmptyView(R.id.constellation_list, R.id.refresh_btn);
        // The name is not used to pick a factory: createAdapter returns
        // ConstellationListFactory for any name.
        widgetViews.setRemoteAdapter(R.id.constellation_list, "constellation");
        //绑定适配器,实现数据
        registerListView(R.id.constellation_list);
        //点击事件
        if(this.isPreview()){
            // In the app both views get empty Intents. On the desktop parent_layout gets a
            // PendingIntent and the refresh button still comes back to onClick.
            widgetViews.setClickIntent(R.id.parent_layout,new Intent());
            widgetViews.setClickIntent(R.id.refresh_btn,new Intent());
        }else{
            widgetViews.setClickIntent(R.id.refresh_btn,new Intent());
            //处理点击事件
            if (TextUtils.isEmpty(constellationName)) {
                //请先设置星座
                PendingIntent pendingIntent = pendingIntentFor(context.getString(R.string.design_constellation));
                widgetViews.setOnClickPendingIntent(R.id.parent_layout,pendingIntent);
            } else {
                widgetViews.setOnClickPendingIntent(R.id.parent_layout,getLaunchPendingIntent());
            }
        }


        return widgetViews;
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        final ExtraBundle extras = getExtras();
        // A parent_layout click only acts when no name is stored, calling launchDefault with the
        // design_constellation string; with a name set it does nothing here.
        if (viewId == R.id.parent_layout) {
            String constellationName = extras.getValue("constellation_name", String.class, null);
            if (TextUtils.isEmpty(constellationName)) {
                launchDefault(context, this.context.getString(R.string.design_constellation));
            }
        } else if(viewId==R.id.refresh_btn){
            // Refresh taps pass showTip as true, so refreshToday's early exits are reported with a
            // toast.
            refreshToday(extras, true);
        }
    }

    @Override
    public boolean onUpdateIfNeeded(ExtraBundle extras) {
        // Periodic updates refresh without toasts and always return true, whether or not a fetch
        // was started.
        refreshToday(extras, false);
        return true;
    }

    @Override
    public void onItemClick(Context context, Intent intent, int listId, int viewId, int position) {
        // Item rows set up their parent_layout through StringUtils.setupClick in getView; tapping
        // a row refreshes with toasts.
        if (viewId == R.id.parent_layout) {
            refreshToday(getExtras(), true);
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        final ImageView imageView = new ImageView(params.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The preview is a fixed image chosen by night mode, not a rendering of live data.
        imageView.setImageResource(params.nightMode ?
                R.drawable.appwidget_constellation_img_preview_night :
                R.drawable.appwidget_constellation_img_preview
        );
        return imageView;
    }

    @Override
    public BaseListAdapter createAdapter(String name) {
        // The name argument is ignored, so every list of this widget uses the same factory.
        return new ConstellationListFactory();
    }

    @Override
    public View createView(WidgetParams params) {
        // Renders the same card locally and fills the list with a PreviewListAdapter, so the in-app
        // view shows the cached data.
        final View parentView = createRemoteViews(params).apply(params.context, null);
        final AppwidgetConstellationCardBinding binding = AppwidgetConstellationCardBinding.bind(parentView);
        final PreviewListAdapter<Constellation> adapter = new PreviewListAdapter(params, new ConstellationListFactory());
        adapter.loadData();
        binding.constellationList.setAdapter(adapter);
        return parentView;
    }

    /**
     * Guards run in this order: unset name, then login, then cache freshness. Each early return
     * leaves the cache untouched and shows a toast only when showTip is true.
     */
    public final void refreshToday(final ExtraBundle bundle, final boolean showTip) {
        final String constellationName = bundle.getValue("constellation_name", String.class, null);
        if (TextUtils.isEmpty(constellationName)) {
            if (showTip) {
                ToastUtils.show(R.string.not_set_constellation);
            }
            return;
        }
        if(! BaseApp.instance.isLogin()){
            if (showTip) {
                ToastUtils.show(R.string.please_login);
            }
            return;
        }
        final List<Constellation> list = loadCachedList();
        // Only the first cached item is checked. The cache counts as fresh only when an item was
        // parsed and the stored update_date string is exactly equal to today's formatted string. A
        // missing stored value, or one that differs in any character, leads to a fetch.
        Constellation constellation = !list.isEmpty() ? list.get(0) : null;
        String updateDate = prefs.getString("update_date", null);
        final String curDate = new SimpleDateFormat("yyyMMdd", Locale.getDefault()).format(new Date());
        Logger.log("constellation updateDate:" + updateDate + " curDate:" + curDate);
        if (constellation != null && curDate.equals(updateDate)) {
            if (showTip) {
                ToastUtils.show(R.string.data_update_success);
            }
            return;
        }
        // showTip is passed on so fetchToday shows the success or failure toast;
        // RefreshResultCallback receives the result.
        fetchToday(constellationName, showTip, new RefreshResultCallback(this));
    }

    /**
     * Static, so it needs no widget instance. It asks the API for the "today" period of the given
     * name and returns at once; the outcome arrives later through Retrofit's Callback.
     */
    public static void fetchToday(final String constellationName, final boolean showTip, final ResultCallback callback) {
        final Call<ConstellationTodayResp> call = ApiClient.create(ConstellationApi.class, ConstellationApi.BASE_URL)
                .getConstellation(constellationName, "today");
        call.enqueue(new Callback<ConstellationTodayResp>() {
            @Override
            public void onResponse(Call<ConstellationTodayResp> call, final Response<ConstellationTodayResp> response) {
                try {
                    final ConstellationTodayResp body = response.body();
                    // Retrofit gives a null body for non-2xx responses. This case reports failure
                    // without any toast, even when showTip is true.
                    if (body == null) {
                        callback.onResult(false, null);
                    } else if (body.getCode() == 0) {
                        final ConstellationTodayResp.Data data = body.getData();
                        final Constellation constellation = new Constellation()
                                .setAll(data.getAll())
                                .setColor(data.getColor())
                                .setDate(data.getDate())
                                .setDatetime(data.getDatetime())
                                .setHealth(data.getHealth())
                                .setLove(data.getLove())
                                .setMoney(data.getMoney())
                                .setWork(data.getWork())
                                .setName(data.getName())
                                .setSummary(data.getSummary())
                                .setNumber(data.getNumber())
                                .setQfriend(data.getQfriend());

                        if (showTip) {
                            ToastUtils.show(R.string.data_update_success);
                        }
                        callback.onResult(true, constellation);
                    } else {
                        if (showTip) {
                            ToastUtils.show(R.string.data_update_fail);
                        }
                        callback.onResult(false, null);
                    }
                } catch (Exception e) {
                    // Any exception while reading the body ends in a failure result, for example
                    // getData() returning null with code 0. If the success callback itself throws,
                    // the callback is called a second time, with false.
                    callback.onResult(false, null);
                    e.printStackTrace();
                    if (showTip) {
                        ToastUtils.show(R.string.data_update_fail);
                    }
                }
            }

            @Override
            public void onFailure(Call<ConstellationTodayResp> call, Throwable t) {
                // Network or conversion failures report failure first and show the toast
                // afterwards.
                callback.onResult(false, null);
                if (showTip) {
                    ToastUtils.show(R.string.data_update_fail);
                }
            }
        });
    }

    /**
     * Writes the two keys the rest of the class reads: "data" for loadCachedList and "update_date"
     * for the freshness check in refreshToday. If getDate returns null, the stored text is "null",
     * which never matches today's string, so the next refresh fetches again.
     */
    public static void putConstellation(WidgetPrefs prefs, Constellation constellation) {
        final Gson gson = new Gson();
        prefs.putString("data", gson.toJson(constellation));
        prefs.putString("update_date", String.valueOf(constellation.getDate()));
    }

    /**
     * Inner class, so getItems reads the enclosing widget's prefs through loadCachedList, and the
     * list always has zero or one row.
     */
    public class ConstellationListFactory extends BaseListAdapter {
        @Override
        public List<Constellation> getItems(WidgetParams params) {
            return loadCachedList();
        }

        @Override
        public WidgetRemoteViews getView(WidgetParams params, int position, Object o) {
            final Constellation constellation = (Constellation) o;
            final WidgetRemoteViews views = new WidgetRemoteViews(
                    CardConstellationWidget.this,
                    R.layout.appwidget_constellation_card_item,
                    position
            );
            final int themeColor = ColorSettings.getTextColor(params);
            // Values are sized fontSize + 2, their labels fontSize - 4 and the summary fontSize;
            // with the default 14 that gives 16, 10 and 14 dp.
            final int fontSize = TextSizeSettings.get(params.extras, 14);
            views.setTextColor(R.id.all_tv, themeColor);
            views.setTextViewTextSize(R.id.all_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize + 2);
            views.setTextColor(R.id.all_t_tv, themeColor);
            views.setTextViewTextSize(R.id.all_t_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize - 4);

            views.setTextColor(R.id.health_tv, themeColor);
            views.setTextViewTextSize(R.id.health_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize + 2);
            views.setTextColor(R.id.health_t_tv, themeColor);
            views.setTextViewTextSize(R.id.health_t_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize - 4);

            views.setTextColor(R.id.love_tv, themeColor);
            views.setTextViewTextSize(R.id.love_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize + 2);
            views.setTextColor(R.id.love_t_tv, themeColor);
            views.setTextViewTextSize(R.id.love_t_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize - 4);

            views.setTextColor(R.id.q_friend_tv, themeColor);
            views.setTextViewTextSize(R.id.q_friend_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize + 2);
            views.setTextColor(R.id.q_friend_t_tv, themeColor);
            views.setTextViewTextSize(R.id.q_friend_t_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize - 4);

            views.setTextColor(R.id.work_tv, themeColor);
            views.setTextViewTextSize(R.id.work_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize + 2);
            views.setTextColor(R.id.work_t_tv, themeColor);
            views.setTextViewTextSize(R.id.work_t_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize - 4);

            views.setTextColor(R.id.money_tv, themeColor);
            views.setTextViewTextSize(R.id.money_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize + 2);
            views.setTextColor(R.id.money_t_tv, themeColor);
            views.setTextViewTextSize(R.id.money_t_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize - 4);

            views.setTextColor(R.id.num_tv, themeColor);
            views.setTextViewTextSize(R.id.num_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize + 2);
            views.setTextColor(R.id.num_t_tv, themeColor);
            views.setTextViewTextSize(R.id.num_t_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize - 4);

            views.setTextColor(R.id.color_tv, themeColor);
            views.setTextViewTextSize(R.id.color_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize + 2);
            views.setTextColor(R.id.color_t_tv, themeColor);
            views.setTextViewTextSize(R.id.color_t_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize - 4);

            views.setTextColor(R.id.summary_tv, themeColor);
            views.setTextViewTextSize(R.id.summary_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize);


            // Empty or null fields are skipped, leaving whatever text the item layout already
            // holds. Scores get a percent sign appended; color, friend and summary are shown as
            // they are.
            if(! TextUtils.isEmpty(constellation.getAll())){
                views.setTextViewText(R.id.all_tv, constellation.getAll() + "%");
            }
            if(! TextUtils.isEmpty(constellation.getHealth())){

                views.setTextViewText(R.id.health_tv, constellation.getHealth() + "%");
            }
            if(! TextUtils.isEmpty(constellation.getColor())){

                views.setTextViewText(R.id.color_tv, constellation.getColor());
            }
            if(! TextUtils.isEmpty(constellation.getMoney())){

                views.setTextViewText(R.id.money_tv, constellation.getMoney() + "%");
            }

                // The number is written without the emptiness check the other fields have.
                views.setTextViewText(R.id.num_tv, constellation.getNumber()+"");
            if(! TextUtils.isEmpty(constellation.getLove())){
                views.setTextViewText(R.id.love_tv, constellation.getLove() + "%");
            }
            if(! TextUtils.isEmpty(constellation.getWork())){

                views.setTextViewText(R.id.work_tv, constellation.getWork() + "%");
            }
            if(! TextUtils.isEmpty(constellation.getQfriend())){

                views.setTextViewText(R.id.q_friend_tv, constellation.getQfriend());
            }
            if(! TextUtils.isEmpty(constellation.getSummary())){

                views.setTextViewText(R.id.summary_tv, constellation.getSummary());
            }

            // onItemClick handles taps on this parent_layout and starts a refresh.
            StringUtils.setupClick(views, R.id.parent_layout);
            return views;
        }
    }

    /**
     * Parses the single cached Constellation from the "data" pref on every call. Gson returns null
     * for a null string, so with nothing stored the list is empty rather than an error; malformed
     * JSON makes fromJson throw.
     */
    public final List<Constellation> loadCachedList() {
        String jsonData = prefs.getString("data", null);
        Logger.log("constellation=" + jsonData);
        final Gson gson = new Gson();
        final Constellation constellation = gson.fromJson(jsonData, Constellation.class);
        final List<Constellation> list = new ArrayList<>();
        if (constellation != null) {
            list.add(constellation);
        }
        return list;
    }

    /**
     * fetchToday passes true with a built Constellation on success, and false with null on every
     * failure path.
     */
    public interface ResultCallback {
        void onResult(boolean success, final Constellation constellation);
    }

}
