/*
 * Fetches today's tournament data from the API, keeps it as JSON in the widget's prefs store and
 * draws the first listed match into a remote-views card. The update callbacks and the refresh
 * button all go through requestData, which checks login and a 10-second window before it enqueues
 * the call. On success the callback writes the "data" key and then calls refresh, and
 * createRemoteViews reads only that key. Clicks on the card's buttons come back through onClick,
 * which either requests again or opens a URL. The live button's URL travels to onClick inside the
 * click fill-in intent built during rendering.
 */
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

import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ApiClient;
import retrofit2.Response;
import unnamed.BackgroundViews;
import unnamed.BaseWidget;
import unnamed.IntExtra;
import unnamed.ExtraBundle;
import unnamed.GravityOption;
import unnamed.LayoutNode;
import com.bumptech.glide.Glide;
import unnamed.ImageElement;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.SquareSettings;
import unnamed.ColorSettings;
import unnamed.TextNode;
import unnamed.UrlLauncher;
import unnamed.WidgetDefaults;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetRemoteViews;
import unnamed.WorldCupDesign;

/**
 * Widget card that shows the first of today's matches from the cached response. requestData fills
 * the store "data" key, and createRemoteViews renders only from that key.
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

    public CardWorldCupWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Dispatches on the id of the tapped view, and ids not listed here do nothing. Only the
     * refresh button starts a request, and it passes true so the user sees a toast with the
     * outcome.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        if (viewId == R.id.refresh_btn) {
            requestData(true);
        } else if (viewId == R.id.match_btn) {
            // Opens a fixed web page through UrlLauncher. The match and news buttons use the same
            // address except for its last path segment.
            UrlLauncher.tryOpenUri(context, "https://tiyu.baidu.com/match/%E4%B8%96%E7%95%8C%E6%9D%AF/tab/%E8%B5%9B%E7%A8%8B");
        } else if (viewId == R.id.news_btn) {
            UrlLauncher.tryOpenUri(context, "https://tiyu.baidu.com/match/%E4%B8%96%E7%95%8C%E6%9D%AF/tab/%E6%96%B0%E9%97%BB");
        } else if (viewId == R.id.live_btn) {
            // The extra is set on live_btn in createRemoteViews only when a match is cached, so it can
            // be null here.
            UrlLauncher.tryOpenUri(context, intent.getStringExtra("liveUrl"));
        }
    }

    @Override
    public void onUpdate(ExtraBundle extras) {
        // Scheduled updates pass false so no toast appears, but the login check and the 10-second
        // window in requestData still apply.
        requestData(false);
    }

    @Override
    public boolean onUpdateIfNeeded(ExtraBundle extras) {
        // The request is asynchronous, so true is returned before any data arrives; the redraw
        // happens later through refresh.
        requestData(false);
        return true;
    }

    @Override
    public View createPreview(WidgetParams params) {
        IntExtra.get(params.extras, 0);
        return createView(params);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        // When the extras hold no setting, the square is hidden and the content sits at the top
        // left.
        boolean showSquare = SquareSettings.get(params.extras, false);
        int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);

        BackgroundViews backgroundView = new BackgroundViews(this, params, false, true);
        backgroundView.applyStyle(backgroundView.background, params, 0xffffff, 255, WidgetDefaults.CORNER_RADIUS);

        WidgetRemoteViews drawerView = new WidgetRemoteViews(this, R.layout.appwidget_news_world_cup);
        HashMap viewMap = new HashMap<>();
        LayoutNode parentLayout = new LayoutNode(drawerView, R.id.parent_layout);
        // Each StringUtils helper takes the previous view's id and ref together with viewMap and
        // returns the ref for the next id. The last ref of each chain is put into viewMap by hand.
        LayoutNode bgLayout = StringUtils.putAndNewGroup(R.id.square, viewMap,
                StringUtils.putAndNewImage(R.id.parent_layout, viewMap, parentLayout, drawerView, R.id.square),
                drawerView, R.id.bg_layout);
        viewMap.put(R.id.bg_layout, bgLayout);

        TextNode worldCupNameTextView = new TextNode(drawerView, R.id.world_cup_name_tv);
        ImageElement refreshBtn = StringUtils.putAndNewImage(R.id.world_cup_name_tv, viewMap, worldCupNameTextView, drawerView, R.id.refresh_btn);

        // left team
        ImageElement leftTeamImageView = StringUtils.putAndNewImage(R.id.refresh_btn, viewMap, refreshBtn, drawerView, R.id.left_team_img);
        TextNode leftTeamNameTextView = StringUtils.putAndNewText(R.id.left_team_img, viewMap, leftTeamImageView, drawerView, R.id.left_team_name_tv);
        TextNode leftTeamScoreTextView = StringUtils.putAndNewText(R.id.left_team_name_tv, viewMap, leftTeamNameTextView, drawerView, R.id.left_score_tv);

        TextNode lineClampTextView = StringUtils.putAndNewText(R.id.left_score_tv, viewMap, leftTeamScoreTextView, drawerView, R.id.line_clamp_tv);
        TextNode statusTextView = StringUtils.putAndNewText(R.id.line_clamp_tv, viewMap, lineClampTextView, drawerView, R.id.status_tv);
        TextNode timeTextView = StringUtils.putAndNewText(R.id.status_tv, viewMap, statusTextView, drawerView, R.id.time_tv);

        // right team
        TextNode rightTeamScoreTextView = StringUtils.putAndNewText(R.id.time_tv, viewMap, timeTextView, drawerView, R.id.right_score_tv);
        ImageElement rightTeamImageView = StringUtils.putAndNewImage(R.id.right_score_tv, viewMap, rightTeamScoreTextView, drawerView, R.id.right_team_img);
        TextNode rightTeamNameTextView = StringUtils.putAndNewText(R.id.right_team_img, viewMap, rightTeamImageView, drawerView, R.id.right_team_name_tv);

        TextNode matchBtn = StringUtils.putAndNewText(R.id.right_team_name_tv, viewMap, rightTeamNameTextView, drawerView, R.id.match_btn);
        TextNode liveBtn = StringUtils.putAndNewText(R.id.match_btn, viewMap, matchBtn, drawerView, R.id.live_btn);
        TextNode newsBtn = StringUtils.putAndNewText(R.id.live_btn, viewMap, liveBtn, drawerView, R.id.news_btn);
        viewMap.put(R.id.news_btn, newsBtn);

        // One text colour from the user's style is used below for the refresh icon tint and for
        // every text view, so all foreground elements match.
        int textColor = ColorSettings.getTextColor(params);

        // setting gravity, square visibility and background
        drawerView.setInt(R.id.parent_layout, "setGravity", gravity);
        drawerView.setViewVisibility(R.id.square, showSquare ? View.VISIBLE : View.GONE);
        // The container is emptied before the background is added so that it holds exactly one
        // background view.
        drawerView.removeAllViews(R.id.bg_layout);
        drawerView.addView(R.id.bg_layout, backgroundView);

        refreshBtn.setTint(textColor);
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

        // By default a tap anywhere on the card launches the app. In the preview branch below, the
        // parent layout also gets a click fill-in intent.
        parentLayout.setClickPendingIntent(getLaunchPendingIntent());

        // Both branches pass one Intent through buildIntent for match_btn, then news_btn, then
        // refresh_btn, and each call takes the previous result. In preview the final intent goes
        // on the parent layout, otherwise on the refresh button.
        if (isPreview()) {
            Intent matchIntent = new Intent();
            Intent newsIntent = StringUtils.buildIntent(matchBtn.views, matchBtn.viewId, matchIntent);
            Intent refreshIntent = StringUtils.buildIntent(newsBtn.views, newsBtn.viewId, newsIntent);
            Intent parentIntent = StringUtils.buildIntent(refreshBtn.views, refreshBtn.viewId, refreshIntent);
            parentLayout.views.setClickIntent(parentLayout.viewId, parentIntent);
        } else {
            Intent matchIntent = new Intent();
            Intent newsIntent = StringUtils.buildIntent(matchBtn.views, matchBtn.viewId, matchIntent);
            Intent refreshIntent = StringUtils.buildIntent(newsBtn.views, newsBtn.viewId, newsIntent);
            refreshBtn.views.setClickIntent(refreshBtn.viewId, refreshIntent);
        }

        // Obtain data from cache
        String dataJson = prefs.getString("data", null);
        // Stays null when the cache is empty, because Gson returns null for a null JSON string,
        // and also when parsing fails.
        WorldCupTodayResp.DataDTO cardData;
        WorldCupTodayResp.DataDTO.TodayMathDTO.MatchItemListDTO matchData = null;

        try {
            cardData = new Gson().fromJson(dataJson, WorldCupTodayResp.DataDTO.class);
        } catch (Exception e) {
            // A cached value that cannot be parsed is cleared, so later builds do not hit the same
            // exception. This build then draws only the styles, with no text.
            prefs.putString("data", null);
            cardData = null;
        }

        if (cardData != null) {
            // The title is set even when today has no match listed.
            worldCupNameTextView.setText(cardData.getName());

            List<WorldCupTodayResp.DataDTO.TodayMathDTO.MatchItemListDTO> matchItemList =
                    cardData.getTodayMath() == null ? null : cardData.getTodayMath().getMatchItemList();

            // Only the first match is shown. A missing or empty list leaves all team, score and
            // status views unset.
            if (matchItemList != null && !matchItemList.isEmpty()) {
                matchData = matchItemList.get(0);
            }

            if (matchData != null) {
                leftTeamNameTextView.setText(matchData.getTeamName1());
                leftTeamScoreTextView.setText(matchData.getTeamScore1());

                try {
                    // Glide's get() blocks until the 200×200 bitmap is decoded and throws if it is
                    // called on the main thread. Any exception from the URL or the load falls back
                    // to the soccer icon, and the rest of the card is still built.
                    Bitmap bitmap = Glide.with(context)
                            .asBitmap()
                            .load(Uri.parse(matchData.getTeamUrl1()))
                            .submit(200, 200)
                            .get();
                    leftTeamImageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    leftTeamImageView.setImageResource(R.drawable.ic_baseline_sports_soccer_24);
                    Logger.log(e.getMessage());
                }

                lineClampTextView.setText(matchData.getLineClamp());

                statusTextView.setText(matchData.getStatus());
                timeTextView.setText(matchData.getTime());

                rightTeamNameTextView.setText(matchData.getTeamName2());
                rightTeamScoreTextView.setText(matchData.getTeamScore2());
                // Same load and fallback as the first team, used for the second team's image.
                try {
                    Bitmap bitmap = Glide.with(context)
                            .asBitmap()
                            .load(Uri.parse(matchData.getTeamUrl2()))
                            .submit(200, 200)
                            .get();
                    rightTeamImageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    rightTeamImageView.setImageResource(R.drawable.ic_baseline_sports_soccer_24);
                    Logger.warn(e.getMessage());
                }

                // Carries the live URL to onClick through the click fill-in intent.
                liveBtn.setClickIntent(new Intent().putExtra("liveUrl", matchData.getLiveUrl()));
            }
        }

        return drawerView;
    }

    /**
     * Every refresh path comes through here. showToast is true only for the refresh button. Only
     * the network callback writes the cache, and it redraws through refresh.
     */
    public void requestData(boolean showToast) {
        // Without a login nothing is requested and the card is not redrawn.
        if (!BaseApp.instance.isLogin()) {
            if (showToast) showToast(R.string.please_login);
            return;
        }

        // Makes repeated calls within 10 seconds only redraw from the cache. Example: last stamp
        // at t and now t+4000 gives 4000 < 10000, so only refresh runs. Math.abs also treats a
        // stamp up to 10 seconds ahead of the clock as recent.
        if (Math.abs(prefs.getLong("data_request_time", 0) - System.currentTimeMillis()) < 10000) {
            if (showToast) showToast(R.string.data_update_success);
            refresh();
            return;
        }
        // The stamp is written before the call is enqueued, so a failing request still blocks new
        // requests for the next 10 seconds.
        prefs.putLong("data_request_time", System.currentTimeMillis());

        // Retrofit's enqueue runs the call in the background and reports the result through
        // onResponse or onFailure.
        ApiClient.api.getWorldCupToday()
                .enqueue(new Callback<WorldCupTodayResp>() {
                    @Override
                    public void onResponse(Call<WorldCupTodayResp> call, Response<WorldCupTodayResp> response) {
                        try {
                            WorldCupTodayResp resp = response.body();
                            // Success needs HTTP 200, a parsed body and an app-level code of 0. A
                            // non-zero code shows the server's msg, and any other HTTP outcome
                            // shows the HTTP status message.
                            if (response.code() == 200 && resp != null) {
                                if (resp.getCode() == 0) {
                                    WorldCupTodayResp.DataDTO data = resp.getData();
                                    prefs.putLong("data_update_time", System.currentTimeMillis());
                                    // Only the data part is stored, which is the type
                                    // createRemoteViews parses.
                                    prefs.putString("data", new Gson().toJson(data));
                                    // Runs after the store write so that createRemoteViews reads the new
                                    // data.
                                    refresh();
                                    if (showToast)
                                        showToast(R.string.worldcup_hot_data_update_success);
                                } else {
                                    if (showToast)
                                        showToast(R.string.worldcup_hot_data_update_fail_format, resp.getMsg());
                                }
                            } else {
                                if (showToast)
                                    showToast(R.string.worldcup_hot_data_update_fail_format, response.message());
                            }
                        } catch (Exception e) {
                            // Exceptions from the body getters or from the store end up in the
                            // failure toast and do not leave the callback.
                            e.printStackTrace();
                            if (showToast)
                                showToast(R.string.worldcup_hot_data_update_fail_format, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<WorldCupTodayResp> call, Throwable t) {
                        // A failed call leaves the old cache in place, so the card keeps its last
                        // content.
                        if (showToast)
                            showToast(R.string.worldcup_hot_data_update_fail_format, t.getMessage());
                    }
                });
    }

}
