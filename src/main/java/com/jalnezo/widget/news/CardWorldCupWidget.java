package com.jalnezo.widget.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.global.app.bean.WorldCupTodayResp;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.BackgroundViews;
import unnamed.BaseWidget;
import unnamed.CornerRadiusOption;
import unnamed.ExtraBundle;
import unnamed.GravityOption;
import unnamed.GroupViewRef;
import unnamed.ImageFuture;
import unnamed.ImageLoader;
import unnamed.ImageViewRef;
import unnamed.LayoutViewRef;
import unnamed.Logger;
import unnamed.OutlinedCalls;
import unnamed.ShapeOption;
import unnamed.TextColorOption;
import unnamed.TextViewRef;
import unnamed.UrlLauncher;
import unnamed.WidgetDefaults;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetViews;
import unnamed.WorldCupDesign;

/**
 * Widget card that shows the first of today's matches from the cached response. requestData fills
 * the store "data" key, and createViews renders only from that key.
 */
@WidgetInfo(
        widgetId = 21,
        widgetName = "2022卡塔尔世界杯",
        widgetDescription = "",
        previewWidth = 4,
        previewHeight = 2,
        needWidth = 4,
        needHeight = 2,
        searchId = 1021
)
@WidgetDesign(WorldCupDesign.class)
public class CardWorldCupWidget extends BaseWidget {

    public CardWorldCupWidget(Context context, int instanceId) {
        super(context, instanceId);
    }

    @Override
    public void onItemClick(Context context, Intent intent, int viewId) {
        // Only the refresh button passes showToast=true, so a tap gets feedback while scheduled
        // and manual refreshes stay silent.
        if (viewId == R.id.refresh_btn) {
            requestData(true);
        } else if (viewId == R.id.match_btn) {
            UrlLauncher.open(context, "https://tiyu.baidu.com/match/%E4%B8%96%E7%95%8C%E6%9D%AF/tab/%E8%B5%9B%E7%A8%8B");
        } else if (viewId == R.id.news_btn) {
            UrlLauncher.open(context, "https://tiyu.baidu.com/match/%E4%B8%96%E7%95%8C%E6%9D%AF/tab/%E6%96%B0%E9%97%BB");
        } else if (viewId == R.id.live_btn) {
            // The extra is set on live_btn in createViews only when a match is cached, so it can
            // be null here.
            UrlLauncher.open(context, intent.getStringExtra("liveUrl"));
        }
    }

    @Override
    public void onUpdate(ExtraBundle extras) {
        requestData(false);
    }

    @Override
    public boolean onManualRefresh(ExtraBundle extras) {
        // The request is asynchronous, so true is returned before any data arrives; the redraw
        // happens later through updateWidget.
        requestData(false);
        return true;
    }

    @Override
    public View createPreview(WidgetParams info) {
        // The preview always renders with corner radius 0, overwriting any radius in the style.
        CornerRadiusOption.put(info.style, 0);
        return renderPreview(info);
    }

    @Override
    public WidgetViews createViews(WidgetParams info) {
        boolean showSquare = ShapeOption.isEnabled(info.style, false);
        int gravity = GravityOption.get(info.style, Gravity.LEFT | Gravity.TOP);

        BackgroundViews backgroundView = new BackgroundViews(this, info, false, true);
        // Colour layer is white (0xffffff) at full alpha 255 with the default corner radius.
        backgroundView.applyStyle(backgroundView.colorLayer, info, 0xffffff, 255, WidgetDefaults.CORNER_RADIUS);

        WidgetRemoteViews drawerView = new WidgetRemoteViews(this, R.layout.appwidget_news_world_cup);
        HashMap viewMap = new HashMap<>();
        LayoutViewRef parentLayout = new LayoutViewRef(drawerView, R.id.parent_layout);
        // Each OutlinedCalls helper takes the previous view's id and ref together with viewMap and
        // returns the ref for the next id. The last ref of each chain is put into viewMap by hand.
        GroupViewRef bgLayout = OutlinedCalls.putImageNewGroup(R.id.square, viewMap,
                OutlinedCalls.putLayoutNewImage(R.id.parent_layout, viewMap, parentLayout, drawerView, R.id.square),
                drawerView, R.id.bg_layout);
        viewMap.put(R.id.bg_layout, bgLayout);

        TextViewRef worldCupNameTextView = new TextViewRef(drawerView, R.id.world_cup_name_tv);
        ImageViewRef refreshBtn = OutlinedCalls.putTextNewImage(R.id.world_cup_name_tv, viewMap, worldCupNameTextView, drawerView, R.id.refresh_btn);

        // left team
        ImageViewRef leftTeamImageView = OutlinedCalls.putImageNewImage(R.id.refresh_btn, viewMap, refreshBtn, drawerView, R.id.left_team_img);
        TextViewRef leftTeamNameTextView = OutlinedCalls.putImageNewText(R.id.left_team_img, viewMap, leftTeamImageView, drawerView, R.id.left_team_name_tv);
        TextViewRef leftTeamScoreTextView = OutlinedCalls.putTextNewText(R.id.left_team_name_tv, viewMap, leftTeamNameTextView, drawerView, R.id.left_score_tv);

        TextViewRef lineClampTextView = OutlinedCalls.putTextNewText(R.id.left_score_tv, viewMap, leftTeamScoreTextView, drawerView, R.id.line_clamp_tv);
        TextViewRef statusTextView = OutlinedCalls.putTextNewText(R.id.line_clamp_tv, viewMap, lineClampTextView, drawerView, R.id.status_tv);
        TextViewRef timeTextView = OutlinedCalls.putTextNewText(R.id.status_tv, viewMap, statusTextView, drawerView, R.id.time_tv);

        // right team
        TextViewRef rightTeamScoreTextView = OutlinedCalls.putTextNewText(R.id.time_tv, viewMap, timeTextView, drawerView, R.id.right_score_tv);
        ImageViewRef rightTeamImageView = OutlinedCalls.putTextNewImage(R.id.right_score_tv, viewMap, rightTeamScoreTextView, drawerView, R.id.right_team_img);
        TextViewRef rightTeamNameTextView = OutlinedCalls.putImageNewText(R.id.right_team_img, viewMap, rightTeamImageView, drawerView, R.id.right_team_name_tv);

        TextViewRef matchBtn = OutlinedCalls.putTextNewText(R.id.right_team_name_tv, viewMap, rightTeamNameTextView, drawerView, R.id.match_btn);
        TextViewRef liveBtn = OutlinedCalls.putTextNewText(R.id.match_btn, viewMap, matchBtn, drawerView, R.id.live_btn);
        TextViewRef newsBtn = OutlinedCalls.putTextNewText(R.id.live_btn, viewMap, liveBtn, drawerView, R.id.news_btn);
        viewMap.put(R.id.news_btn, newsBtn);

        int textColor = TextColorOption.resolve(info);

        // setting gravity, square visibility and background
        drawerView.setInt(R.id.parent_layout, "setGravity", gravity);
        // GONE rather than INVISIBLE, so a hidden square takes no layout space.
        drawerView.setViewVisibility(R.id.square, showSquare ? View.VISIBLE : View.GONE);
        // bg_layout is emptied first so it ends up holding exactly one background layer.
        drawerView.removeAllViews(R.id.bg_layout);
        drawerView.addView(R.id.bg_layout, backgroundView);

        refreshBtn.setTintColor(textColor);
        matchBtn.setTextColor(textColor);
        liveBtn.setTextColor(textColor);
        newsBtn.setTextColor(textColor);

        leftTeamScoreTextView.setTextColor(textColor);
        leftTeamNameTextView.setTextColor(textColor);
        lineClampTextView.setTextColor(textColor);
        statusTextView.setTextColor(textColor);
        timeTextView.setTextColor(textColor);
        rightTeamNameTextView.setTextColor(textColor);
        rightTeamScoreTextView.setTextColor(textColor);
        worldCupNameTextView.setTextColor(textColor);

        parentLayout.setOnClickPendingIntent(defaultClickIntent());

        // match_btn, news_btn and refresh_btn are bound in turn, each call taking the intent
        // returned by the previous one. The result becomes parent_layout's fill-in intent here, or
        // refresh_btn's in the other branch.
        if (useFillInIntent()) {
            Intent newIntent = new Intent();
            Intent newsIntent = OutlinedCalls.bindClickIntent(matchBtn.views, matchBtn.viewId, newIntent);
            Intent refreshIntent = OutlinedCalls.bindClickIntent(newsBtn.views, newsBtn.viewId, newsIntent);
            Intent parentIntent = OutlinedCalls.bindClickIntent(refreshBtn.views, refreshBtn.viewId, refreshIntent);
            parentLayout.views.setClickFillIntent(parentLayout.viewId, parentIntent);
        } else {
            Intent newIntent = new Intent();
            Intent newsIntent = OutlinedCalls.bindClickIntent(matchBtn.views, matchBtn.viewId, newIntent);
            Intent refreshIntent = OutlinedCalls.bindClickIntent(newsBtn.views, newsBtn.viewId, newsIntent);
            refreshBtn.views.setClickFillIntent(refreshBtn.viewId, refreshIntent);
        }

        // Obtain data from cache
        String dataJson = store.getString("data", null);
        WorldCupTodayResp.DataDTO cardData;
        WorldCupTodayResp.DataDTO.TodayMathDTO.MatchItemListDTO matchData = null;

        try {
            cardData = new Gson().fromJson(dataJson, WorldCupTodayResp.DataDTO.class);
        } catch (Exception e) {
            // An entry that cannot be parsed is dropped so later renders stop failing on it. The
            // next successful request writes a new one.
            store.putString("data", null);
            cardData = null;
        }

        if (cardData != null) {
            worldCupNameTextView.setText(cardData.getName());

            List<WorldCupTodayResp.DataDTO.TodayMathDTO.MatchItemListDTO> matchItemList = cardData.getTodayMath().getMatchItemList();

            // Only the first match is shown. An empty list leaves all team, score and status views
            // unset.
            if (!matchItemList.isEmpty()) {
                matchData = matchItemList.get(0);
            }

            if (matchData != null) {
                leftTeamNameTextView.setText(matchData.getTeamName1());
                leftTeamScoreTextView.setText(matchData.getTeamScore1());

                // Blocks until the 200x200 image is loaded. Any exception, including a null URL
                // passed to Uri.parse, falls back to the soccer icon.
                try {
                    Bitmap bitmap = (Bitmap) ((ImageFuture) ImageLoader.of(context)
                            .asBitmap()
                            .loadUri(Uri.parse(matchData.getTeamUrl1()))
                            .submitSized(200, 200))
                            .get();
                    leftTeamImageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    leftTeamImageView.setImageResource(R.drawable.ic_baseline_sports_soccer_24);
                    Logger.debug(e.getMessage());
                }

                lineClampTextView.setText(matchData.getLineClamp());

                statusTextView.setText(matchData.getStatus());
                timeTextView.setText(matchData.getTime());

                rightTeamNameTextView.setText(matchData.getTeamName2());
                rightTeamScoreTextView.setText(matchData.getTeamScore2());
                try {
                    Bitmap bitmap = (Bitmap) ((ImageFuture) ImageLoader.of(context)
                            .asBitmap()
                            .loadUri(Uri.parse(matchData.getTeamUrl2()))
                            .submitSized(200, 200))
                            .get();
                    rightTeamImageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    rightTeamImageView.setImageResource(R.drawable.ic_baseline_sports_soccer_24);
                    Logger.warn(e.getMessage());
                }

                // Carries the live URL to onItemClick through the click fill-in intent.
                liveBtn.setFillInIntent(new Intent().putExtra("liveUrl", matchData.getLiveUrl()));
            }
        }

        return drawerView;
    }

    public void requestData(boolean showToast) {
        // Without a login nothing is requested and the cached data stays as it is.
        if (!BaseApp.account.isLoggedIn()) {
            if (showToast) toast(R.string.please_login);
            return;
        }

        // Throttle. If the last request was within 10000 ms, the widget is only redrawn from
        // cache. For example, stored 1,000,000 and now 1,006,000 gives 6000, so the request is
        // skipped. abs also skips times up to 10 s in the future.
        if (Math.abs(store.getLong("data_request_time", 0) - System.currentTimeMillis()) < 10000) {
            if (showToast) toast(R.string.data_update_success);
            updateWidget();
            return;
        }
        // Written before the call, so a failed request also starts a new 10 s window.
        store.putLong("data_request_time", System.currentTimeMillis());

        String requestUrl = ApiUrls.WORLD_CUP_TODAY;

        ApiClient.api.getWorldCupToday()
                .enqueue(new ApiCallback<WorldCupTodayResp>() {
                    @Override
                    public void onResult(ApiCall<WorldCupTodayResp> call, ApiResponse<WorldCupTodayResp> response) {
                        try {
                            WorldCupTodayResp resp = response.body;
                            // The cache is replaced only when the HTTP code is 200, a body is
                            // present and the body's code is 0. Every failure keeps the old cache.
                            if (response.code() == 200 && resp != null) {
                                if (resp.getCode() == 0) {
                                    WorldCupTodayResp.DataDTO data = resp.getData();
                                    store.putLong("data_update_time", System.currentTimeMillis());
                                    store.putString("data", new Gson().toJson(data));
                                    // Runs after the store write so that createViews reads the new
                                    // data.
                                    updateWidget();
                                    if (showToast)
                                        toast(R.string.worldcup_hot_data_update_success);
                                } else {
                                    if (showToast)
                                        toast(R.string.worldcup_hot_data_update_fail_format, resp.getMsg());
                                }
                            } else {
                                if (showToast)
                                    toast(R.string.worldcup_hot_data_update_fail_format, response.message());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (showToast)
                                toast(R.string.worldcup_hot_data_update_fail_format, e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiCall<WorldCupTodayResp> call, Throwable t) {
                        if (showToast)
                            toast(R.string.worldcup_hot_data_update_fail_format, t.getMessage());
                    }
                });
    }

}
