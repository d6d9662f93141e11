/*
 * Shows a 4x2 home-screen widget with one game account's daily note: current and maximum stamina,
 * time until stamina is full, and the dispatched expeditions. fetchRoleAndNote sends two
 * asynchronous Retrofit requests, one for the note and one for the account's role list. Their
 * callbacks write JSON, the response code and the message into prefs, then call refresh().
 * createRemoteViews reads those prefs back, picks one display state (no role, verification needed,
 * error code, no data, or full data) and builds the RemoteViews tree from it. onClick handles the
 * root tap, manual refresh, and the prefs flag that switches between remaining durations and
 * target clock times.
 */
package com.jalnezo.widget.mihoyo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.app.bean.mihoyo.BaseMihoyoResp;
import com.jalnezo.comm.widget.global.app.bean.mihoyo.GameRoleList;
import com.jalnezo.comm.widget.global.app.bean.mihoyo.RpgDailyNote;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.xxxlin.core.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.BaseWidget;
import unnamed.WidgetDefaults;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ColorSettings;
import unnamed.AccentColorSetting;
import unnamed.DefaultRole;
import unnamed.ExtraBundle;
import unnamed.LayoutNode;
import unnamed.ImageElement;
import unnamed.Logger;
import unnamed.MihoyoApi;
import unnamed.MihoyoRefreshPolicy;
import unnamed.MihoyoUtils;
import unnamed.AppLauncher;
import unnamed.UrlCodec;
import unnamed.WidgetRemoteViews;
import retrofit2.Response;
import unnamed.RoleLoader;
import unnamed.ApiClient;
import unnamed.TextNode;
import unnamed.MainColorSetting;
import unnamed.ViewNode;
import unnamed.WidgetActions;
import unnamed.BackgroundViews;
import unnamed.StringUtils;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetDesign;

@WidgetInfo(
        widgetId = 111,
        searchId = 1111,
        widgetName = "崩坏：星穹铁道便笺",
        widgetDescription = "",
        previewWidth = 4,
        previewHeight = 2,
        needWidth = 4,
        needHeight = 2,
        tags = {"崩坏", "星穹铁道", "便笺"}
)
@WidgetDesign(MihoyoRefreshPolicy.class)
public class RpgDailyNote4x2Widget extends BaseWidget {

    public RpgDailyNote4x2Widget(Context context, int widgetId) {
        super(context, widgetId);
    }

    @Override
    public void onWidgetIdSet(int widgetId) {
        // Stores the id before fetching. The fetch is non-manual, so success and ordinary failures
        // stay silent, but unexpected response codes still raise a toast.
        this.appWidgetId = widgetId;
        fetchRoleAndNote(RoleLoader.load(getExtras()), false);
    }

    // Only a GameRoleList.Role selection triggers a fetch; any other object is ignored. The chosen
    // role is used for the request right away, but it is only saved as "rpgRole" if it also
    // appears in the fetched role list.
    @Override
    public void onDataSelected(Object object) {
        if (object instanceof GameRoleList.Role) {
            fetchRoleAndNote((GameRoleList.Role) object, true);
        }
    }

    // Handles three click targets: the root opens the saved "launch" target or the default
    // launcher, refresh starts a manual fetch, and the data areas flip the time display mode.
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        if (viewId == R.id.parent_layout) {
            String launch = getExtras().get("launch", String.class, null);
            // A missing or empty "launch" extra falls back to launchDefault with no argument.
            if (TextUtils.isEmpty(launch)) {
                launchDefault(context, null);
            } else {
                AppLauncher.launch(context, launch);
            }
        } else if (viewId == R.id.refresh) {
            // Reloads the role from the widget extras, not from the "rpgRole" JSON in prefs, so
            // the request always uses the bound uid and region.
            fetchRoleAndNote(RoleLoader.load(getExtras()), true);
        } else if (viewId == R.id.wrap_data || viewId == R.id.wrap_expedition_info) {
            // Flips the stored flag and redraws without any network call. createRemoteViews then
            // shows either target clock times or remaining durations for stamina and expeditions.
            boolean showTargetTime = prefs.getBoolean("showTargetTime", false);
            prefs.putBoolean("showTargetTime", !showTargetTime);
            refresh();
        }
    }

    // Starts the asynchronous fetch and returns false at once. The widget is only redrawn later,
    // when a callback calls refresh().
    @Override
    public boolean onUpdateIfNeeded(ExtraBundle extra) {
        GameRoleList.Role role = RoleLoader.load(extra);
        fetchRoleAndNote(role, false);
        return false;
    }

    @Override
    public View createPreview(WidgetParams params) {
        ImageView imageView = new ImageView(UsageStatsUtils.getAppContext());
        imageView.setImageResource(params.nightMode ? R.drawable.appwidget_mihoyo_img_preview_rpg_daily_note_night : R.drawable.appwidget_mihoyo_img_preview_rpg_daily_note);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        GameRoleList.Role role;
        // If the saved role JSON is malformed, the exception is caught and the role falls back to
        // DefaultRole.forRegion. The role == null branch below covers the case where no role comes
        // out of either source.
        try {
            role = new Gson().fromJson(prefs.getString("rpgRole", ""), GameRoleList.Role.class);
        } catch (Exception e) {
            e.printStackTrace();
            role = null;
        }
        if (role == null) {
            role = DefaultRole.forRegion(params.extras);
        }

        RpgDailyNote rpgDailyNote;
        try {
            // Holds the last successful note. It stays in prefs after later error responses, but
            // the stateCode branches below hide it while an error code is stored.
            rpgDailyNote = new Gson().fromJson(prefs.getString("rpgDailyNote", ""), RpgDailyNote.class);
        } catch (Exception e) {
            e.printStackTrace();
            rpgDailyNote = null;
        }
        // 0 means the last response succeeded or nothing has been fetched yet. With no fetch yet,
        // rpgDailyNote is also null, so the empty-data tip is shown.
        long stateCode = prefs.getLong("rpgAccountStateCode", 0L);
        String stateMessage = prefs.getString("rpgAccountErrorMessage", "");

        boolean showTargetTime = prefs.getBoolean("showTargetTime", false);

        // 获取主题色
        int mainColor = MainColorSetting.get(params.extras, 0xFDF8F0, 255);
        // In night mode the user's colors are ignored: blocks get a translucent white, and text
        // and accent use the system theme color.
        if (params.nightMode) {
            mainColor = 0x1AFFFFFF;
        }
        int textColor = ColorSettings.getColor(params.extras, 0x7D7144, 255);
        if (params.nightMode) {
            textColor = params.themeColor;
        }
        // 透明度过高时降低到 0x99
        int textColorDim = textColor;
        // Caps the alpha of the dim variant at 0x99 (153) and keeps the RGB. For example,
        // 0xFF7D7144 becomes 0x997D7144. A color that is already at alpha 0x80 is left unchanged.
        if (Color.alpha(textColor) > 153) {
            textColorDim = (0x99 << 24) | (textColor & 0x00FFFFFF);
        }
        int accentColor = AccentColorSetting.get(params.extras, 0, 255);
        if (params.nightMode) {
            accentColor = params.themeColor;
        }
        int accentColorDim = accentColor;
        // Same alpha cap as the text color; the dim accent is used for expedition status text.
        if (Color.alpha(accentColor) > 153) {
            accentColorDim = (0x99 << 24) | (accentColor & 0x00FFFFFF);
        }

        // 设置背景
        BackgroundViews background = new BackgroundViews(this, params, false, true);
        // The background is built here but only attached to bg_layout further down, after that
        // container is cleared.
        background.background.applyBackground(params, 0xEEE5D7, 255, WidgetDefaults.CORNER_RADIUS);

        // 设置布局
        WidgetRemoteViews layout = new WidgetRemoteViews(this, R.layout.appwidget_mihoyo_rpg_daily_note);
        HashMap<Integer, ViewNode> mViewMap = new HashMap<>();

        LayoutNode parentLayout = new LayoutNode(layout, R.id.parent_layout);
        // Each helper call gets the previous node and its id along with the new id. The last node
        // of each chain is put into mViewMap explicitly on the next line.
        ImageElement shape = StringUtils.putAndNewImage(R.id.parent_layout, mViewMap, parentLayout, layout, R.id.shape);
        ViewNode backgroundLayout = StringUtils.putAndNewGroup(R.id.shape, mViewMap, shape, layout, R.id.bg_layout);
        mViewMap.put(R.id.bg_layout, backgroundLayout);

        LayoutNode toolbarLayout = new LayoutNode(layout, R.id.toolbar);
        mViewMap.put(R.id.toolbar, toolbarLayout);

        // 昵称-等级
        TextNode nick = new TextNode(layout, R.id.nick);
        TextNode level = StringUtils.putAndNewText(R.id.nick, mViewMap, nick, layout, R.id.level);
        mViewMap.put(R.id.level, level);

        LayoutNode refresh = new LayoutNode(layout, R.id.refresh);
        mViewMap.put(R.id.refresh, refresh);

        // 开拓力
        LayoutNode wrapStamina = new LayoutNode(layout, R.id.wrap_stamina);
        mViewMap.put(R.id.wrap_stamina, wrapStamina);
        TextNode staminaName = new TextNode(layout, R.id.stamina_name);
        TextNode currentStamina = StringUtils.putAndNewText(R.id.stamina_name, mViewMap, staminaName, layout, R.id.current_stamina);
        TextNode staminaSplit = StringUtils.putAndNewText(R.id.current_stamina, mViewMap, currentStamina, layout, R.id.stamina_split);
        TextNode maxStamina = StringUtils.putAndNewText(R.id.stamina_split, mViewMap, staminaSplit, layout, R.id.max_stamina);
        TextNode staminaTimeTag = StringUtils.putAndNewText(R.id.max_stamina, mViewMap, maxStamina, layout, R.id.stamina_time_tag);
        TextNode staminaTime = StringUtils.putAndNewText(R.id.stamina_time_tag, mViewMap, staminaTimeTag, layout, R.id.stamina_time);
        ImageElement refreshBtn = StringUtils.putAndNewImage(R.id.stamina_time, mViewMap, staminaTime, layout, R.id.refresh_btn);
        mViewMap.put(R.id.refresh_btn, refreshBtn);

        // 无数据提示
        LayoutNode wrapTips = new LayoutNode(layout, R.id.wrap_tips);
        ImageElement imgBlockTips = StringUtils.putAndNewImage(R.id.wrap_tips, mViewMap, wrapTips, layout, R.id.img_block_tips);
        TextNode tipsTv = StringUtils.putAndNewText(R.id.img_block_tips, mViewMap, imgBlockTips, layout, R.id.tips_tv);
        mViewMap.put(R.id.tips_tv, tipsTv);

        // 探索派遣
        LayoutNode wrapData = new LayoutNode(layout, R.id.wrap_data);
        mViewMap.put(R.id.wrap_data, wrapData);
        ImageElement imgBlock1 = new ImageElement(layout, R.id.img_block_1);
        ImageElement imgBlock2 = StringUtils.putAndNewImage(R.id.img_block_1, mViewMap, imgBlock1, layout, R.id.img_block_2);
        TextNode expeditionName = StringUtils.putAndNewText(R.id.img_block_2, mViewMap, imgBlock2, layout, R.id.expedition_name);
        TextNode expeditionDescTv = StringUtils.putAndNewText(R.id.expedition_name, mViewMap, expeditionName, layout, R.id.expedition_desc_tv);
        mViewMap.put(R.id.expedition_desc_tv, expeditionDescTv);
        LayoutNode wrapExpedition = new LayoutNode(layout, R.id.wrap_expedition);
        mViewMap.put(R.id.wrap_expedition, wrapExpedition);

        // RemoteViews.addView appends children, so the container is cleared first to keep exactly
        // one background child.
        backgroundLayout.removeAllViews();
        backgroundLayout.views.addView(backgroundLayout.viewId, background);

        // Colors are applied before the state branch, so every state, including the tip-only ones,
        // gets the same palette.
        imgBlockTips.setTint(mainColor);
        imgBlock1.setTint(mainColor);
        imgBlock2.setTint(mainColor);
        nick.setTextColor(textColor);
        level.setTextColor(textColorDim);
        refreshBtn.setTint(textColorDim);
        tipsTv.setTextColor(accentColor);
        staminaName.setTextColor(textColor);
        currentStamina.setTextColor(textColor);
        staminaSplit.setTextColor(textColor);
        maxStamina.setTextColor(textColor);
        staminaTimeTag.setTextColor(textColorDim);
        staminaTime.setTextColor(textColorDim);

        // Order matters: the stored response code is checked before the note. A code of 1034 or
        // any other nonzero code wins over an older cached note, and full data shows only when the
        // last code was 0 and a note parsed.
        if (role == null) {
            wrapTips.setVisibility(View.VISIBLE);
            wrapData.setVisibility(View.GONE);
            // With no role there is no nickname or level, so the header shows the widget's own
            // name and the level text is left unset.
            nick.views.setTextViewText(nick.viewId, "崩坏：星穹铁道便笺");
            tipsTv.views.setTextViewText(tipsTv.viewId, "未绑定崩坏：星穹铁道角色");
            wrapStamina.setVisibility(View.GONE);
        } else if (stateCode == 1034) {
            wrapTips.setVisibility(View.VISIBLE);
            wrapData.setVisibility(View.GONE);
            nick.setText(role.nickname);
            level.setText(params.context.getString(R.string.level_format, role.level));
            tipsTv.setText(params.context.getString(R.string.mihoyo_need_verify_account));
            wrapStamina.setVisibility(View.GONE);
            // When isBbsAvailable returns true, tapping the tip opens that app through an
            // ACTION_VIEW deep link carrying the URL-encoded records page, where the account can
            // be verified; otherwise the tip is not clickable.
            if (GenshinDailyNote4x2Widget.isBbsAvailable(params.context)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("mihoyobbs://webview?link=" + UrlCodec.encode("https://webstatic.mihoyo.com/app/community-game-records/rpg/?mhy_presentation_style=fullscreen&game_id=6")));
                wrapTips.setClickPendingIntent(toPendingIntent(intent));
            }
        } else if (stateCode != 0) {
            wrapTips.setVisibility(View.VISIBLE);
            wrapData.setVisibility(View.GONE);
            nick.setText(role.nickname);
            level.setText(params.context.getString(R.string.level_format, role.level));
            // The code is shown alone when no message is stored; for example, code -1 with an
            // empty message gives "-1". Otherwise the message is added through StringUtils.concat
            // with ", ".
            String message = stateCode + (TextUtils.isEmpty(stateMessage) ? "" : StringUtils.concat(", ", stateMessage));
            tipsTv.setText(params.context.getString(R.string.request_placeholder, message));
            wrapStamina.setVisibility(View.GONE);
        } else if (rpgDailyNote == null) {
            wrapTips.setVisibility(View.VISIBLE);
            wrapData.setVisibility(View.GONE);
            nick.setText(role.nickname);
            level.setText(params.context.getString(R.string.level_format, role.level));
            tipsTv.setText(params.context.getString(R.string.empty_data));
            wrapStamina.setVisibility(View.GONE);
        } else {
            wrapTips.setVisibility(View.GONE);
            wrapData.setVisibility(View.VISIBLE);
            wrapStamina.setVisibility(View.VISIBLE);

            nick.setText(role.nickname);
            level.setText(params.context.getString(R.string.level_format, role.level));
            currentStamina.setText(String.valueOf(rpgDailyNote.currentStamina));
            maxStamina.setText(String.valueOf(rpgDailyNote.maxStamina));
            // A recovery time of 0 means stamina is already full, so the tag shows the
            // all-restored text and the time field is cleared.
            if (rpgDailyNote.staminaRecoverTime == 0) {
                staminaTimeTag.setText(params.context.getString(R.string.mihoyo_all_restored));
                staminaTime.views.setTextViewText(staminaTime.viewId, "");
            } else {
                try {
                    // staminaRecoverTime is in seconds. The target-time mode adds it to the
                    // current clock. The duration mode converts it to milliseconds, so 3600 s
                    // becomes 3,600,000 ms for formatDuration.
                    if (showTargetTime) {
                        staminaTimeTag.views.setTextViewText(staminaTimeTag.viewId, "预计时间");
                        staminaTime.setText(formatRecoverTime(rpgDailyNote.staminaRecoverTime));
                    } else {
                        staminaTimeTag.views.setTextViewText(staminaTimeTag.viewId, "剩余时间");
                        staminaTime.setText(MihoyoUtils.formatDuration(rpgDailyNote.staminaRecoverTime * 1000L));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If formatting fails, only the time field is cleared and the tag text set
                    // above stays.
                    staminaTime.views.setTextViewText(staminaTime.viewId, "");
                }
            }

            expeditionName.setTextColor(accentColor);
            expeditionDescTv.setTextColor(accentColor);
            // Shows accepted over total expeditions; for example, 2 and 4 give "(2/4)".
            expeditionDescTv.setText(String.format(Locale.getDefault(), "(%d/%d)", rpgDailyNote.acceptedEpeditionNum, rpgDailyNote.totalExpeditionNum));
            // Cleared before adding items because addView appends, and leftover rows would
            // otherwise pile up across redraws.
            wrapExpedition.removeAllViews();
            // A null or empty list shows a single placeholder layout whose tip uses the accent
            // color.
            if (rpgDailyNote.expeditions == null || rpgDailyNote.expeditions.size() == 0) {
                WidgetRemoteViews expeditionLayout = new WidgetRemoteViews(this, R.layout.appwidget_mihoyo_rpg_daily_note_no_expeditions);
                Map<Integer, ViewNode> expeditionViewMap = new HashMap<>();
                TextNode expeditionTv = new TextNode(expeditionLayout, R.id.tips_tv);
                expeditionViewMap.put(R.id.tips_tv, expeditionTv);

                expeditionTv.setTextColor(accentColor);
                wrapExpedition.addView(expeditionLayout);

            } else {
                int size = rpgDailyNote.expeditions.size();
                // Each expedition gets its own item layout with a title, two status texts and up
                // to two avatar images.
                for (int i = 0; i < size; i++) {
                    RpgDailyNote.Expedition expedition = rpgDailyNote.expeditions.get(i);

                    // 布局
                    WidgetRemoteViews expeditionLayout = new WidgetRemoteViews(this, R.layout.appwidget_mihoyo_rpg_daily_note_item);
                    HashMap<Integer, ViewNode> expeditionViewMap = new HashMap<>();
                    LayoutNode expeditionParent = new LayoutNode(expeditionLayout, R.id.parent_layout);
                    expeditionViewMap.put(R.id.parent_layout, expeditionParent);
                    TextNode title = new TextNode(expeditionLayout, R.id.title);
                    TextNode expeditionRemainedTime1 = StringUtils.putAndNewText(R.id.title, expeditionViewMap, title, expeditionLayout, R.id.expedition_remained_time_1);
                    TextNode expeditionRemainedTime2 = StringUtils.putAndNewText(R.id.expedition_remained_time_1, expeditionViewMap, expeditionRemainedTime1, expeditionLayout, R.id.expedition_remained_time_2);
                    ImageElement expeditionImg1 = StringUtils.putAndNewImage(R.id.expedition_remained_time_2, expeditionViewMap, expeditionRemainedTime2, expeditionLayout, R.id.expedition_img_1);
                    ImageElement expeditionImg2 = StringUtils.putAndNewImage(R.id.expedition_img_1, expeditionViewMap, expeditionImg1, expeditionLayout, R.id.expedition_img_2);
                    expeditionViewMap.put(R.id.expedition_img_2, expeditionImg2);

                    title.setText(expedition.name);
                    title.setTextColor(accentColor);

                    List<String> avatars = expedition.avatars;
                    // Only the first two avatar ids are shown; further ones are ignored. A missing
                    // slot gets a null URL and is hidden, so an expedition with one avatar shows
                    // one image.
                    if (avatars.size() > 0) {
                        expeditionImg1.setImageUrl(MihoyoUtils.toImageUrl(avatars.get(0)));
                    } else {
                        expeditionImg1.setImageUrl(null);
                        expeditionImg1.setVisibility(View.GONE);
                    }
                    if (avatars.size() > 1) {
                        expeditionImg2.setImageUrl(MihoyoUtils.toImageUrl(avatars.get(1)));
                    } else {
                        expeditionImg2.setImageUrl(null);
                        expeditionImg2.setVisibility(View.GONE);
                    }

                    // Status strings are matched exactly. "Finished" shows a single label,
                    // "Ongoing" shows a label plus a time, and any other value blanks the label
                    // and hides the time.
                    if ("Finished".equals(expedition.status)) {
                        expeditionRemainedTime1.views.setTextViewText(expeditionRemainedTime1.viewId, "已完成");
                        expeditionRemainedTime1.setTextColor(accentColorDim);
                        expeditionRemainedTime2.setVisibility(View.GONE);
                    } else if ("Ongoing".equals(expedition.status)) {
                        expeditionRemainedTime1.setTextColor(accentColorDim);

                        // remainingTime is in seconds, like staminaRecoverTime, and follows the
                        // same two display modes, with shorter labels.
                        if (showTargetTime) {
                            expeditionRemainedTime1.views.setTextViewText(expeditionRemainedTime1.viewId, "预计");
                            expeditionRemainedTime2.setText(formatRecoverTime(expedition.remainingTime));
                        } else {
                            expeditionRemainedTime1.views.setTextViewText(expeditionRemainedTime1.viewId, "剩余");
                            expeditionRemainedTime2.setText(MihoyoUtils.formatDuration(expedition.remainingTime * 1000L));
                        }
                        expeditionRemainedTime2.setTextColor(accentColorDim);
                        expeditionRemainedTime2.setVisibility(View.VISIBLE);
                    } else {
                        expeditionRemainedTime1.views.setTextViewText(expeditionRemainedTime1.viewId, "");
                        expeditionRemainedTime2.setVisibility(View.GONE);
                    }

                    wrapExpedition.addView(expeditionLayout);

                    // A divider goes between items but not after the last one, so 3 expeditions
                    // give 2 dividers.
                    if (i + 1 != size) {
                        // 分割线
                        WidgetRemoteViews dividerLayout = new WidgetRemoteViews(this, R.layout.appwidget_mihoyo_rpg_daily_note_divider);
                        Map<Integer, ViewNode> dividerViewMap = new HashMap<>();
                        wrapExpedition.addView(dividerLayout);
                    }
                }
            }
        }

        // 根布局点击
        String action = WidgetActions.getPendingAction(params);
        // Once the widget is configured, or when a pending action exists, taps on the root go to
        // onClick, which opens the saved launch URL or the settings. Otherwise the tap opens
        // setup.
        if (isPreview() || !TextUtils.isEmpty(action)) {
            // The empty Intent here is a fill-in click intent, so the tap is routed to onClick
            // instead of the launch PendingIntent set in the else branch.
            Intent intent = new Intent();
            parentLayout.views.setClickIntent(parentLayout.viewId, intent);
        } else {
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
        }

        // 刷新按钮与数据区点击
        Intent refreshIntent = new Intent();
        // The intent built for the refresh view is also set as wrapData's click intent.
        Intent wrapDataIntent = StringUtils.buildIntent(refresh.views, refresh.viewId, refreshIntent);
        wrapData.views.setClickIntent(wrapData.viewId, wrapDataIntent);

        return layout;
    }

    // Adds the seconds to the current time and picks a label by the calendar day of the result.
    // Same day gives a "today" prefix with HH:mm; the next day gives a "tomorrow" prefix. Anything
    // later gives MM-dd HH:mm. For example, at 22:30 plus 7200 s, the result is 00:30 on the next
    // day, so the tomorrow form is used.
    public final String formatRecoverTime(int staminaRecoverTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, staminaRecoverTime);
        long recoverUnixMs = calendar.getTimeInMillis();
        if (DateUtils.isToday(recoverUnixMs)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String time = format.format(calendar.getTime());
            return String.format(Locale.getDefault(), "今天%s", time);
        } else if (MihoyoUtils.isTomorrow(recoverUnixMs)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String time = format.format(calendar.getTime());
            return String.format(Locale.getDefault(), "明天%s", time);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(calendar.getTime());
        }
    }

    public final void fetchRoleAndNote(final GameRoleList.Role role, final boolean isManual) {
        // With no role there is nothing to request, so the widget is just redrawn into its unbound
        // state.
        if (role == null) {
            refresh();
            return;
        }

        MihoyoApi api = ApiClient.mihoyoApi;
        // The two requests are independent and may finish in either order. Each successful
        // response with a body ends in its own refresh(), so the widget can redraw twice.
        api.rpgDailyNote(role.region, role.gameUid).enqueue(new Callback<BaseMihoyoResp<RpgDailyNote>>() {
            @Override
            public void onResponse(Call<BaseMihoyoResp<RpgDailyNote>> call, Response<BaseMihoyoResp<RpgDailyNote>> response) {
                // HTTP-level failures leave prefs untouched, so the previous display state stays;
                // only manual refreshes show a toast.
                if (!response.isSuccessful()) {
                    if (isManual) {
                        ToastUtils.show(response.message(), Toast.LENGTH_SHORT);
                    }
                    return;
                }
                BaseMihoyoResp<RpgDailyNote> body = response.body();
                // A null body is dropped without a redraw or any pref change.
                if (body == null) {
                    return;
                }

                // The code and message are saved before branching, so the next render reflects the
                // latest response even when that response carries no data.
                prefs.putInt("rpgAccountStateCode", body.retcode);
                prefs.putString("rpgAccountErrorMessage", body.message);
                if (body.retcode == 1034) {
                    if (isManual) {
                        ToastUtils.showRes(R.string.mihoyo_need_verify_toast);
                    }
                } else if (body.retcode == 0) {
                    // The note JSON is only replaced on code 0. Error codes keep the old note,
                    // which stays hidden while the error code is stored.
                    prefs.putLong("rpgDailyNoteUpdateTime", System.currentTimeMillis());
                    prefs.putString("rpgDailyNote", new Gson().toJson(body.data));
                    if (isManual) {
                        ToastUtils.showRes(R.string.refresh_success);
                    }
                } else {
                    // Unexpected codes raise a toast even on automatic updates, formatted as
                    // "(code)message" inside the request placeholder string.
                    ToastUtils.show(String.format(Locale.getDefault(), UsageStatsUtils.getAppContext().getString(R.string.request_placeholder), "(" + body.retcode + ")" + body.message), Toast.LENGTH_SHORT);
                }
                // Runs on every path that had a body, including 1034 and error codes, so the tip
                // states appear straight away.
                refresh();
            }

            @Override
            public void onFailure(Call<BaseMihoyoResp<RpgDailyNote>> call, Throwable t) {
                // Network failures only log and, on manual refresh, toast. Nothing is redrawn, so
                // the last rendered state stays.
                Logger.e("request rpgNode onFailure=" + t.getMessage());
                if (isManual) {
                    ToastUtils.show(t.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });

        // fetch latest role info
        api.userGameRoles("hkrpg_cn").enqueue(new Callback<BaseMihoyoResp<GameRoleList>>() {
            @Override
            public void onResponse(Call<BaseMihoyoResp<GameRoleList>> call, Response<BaseMihoyoResp<GameRoleList>> response) {
                if (!response.isSuccessful()) {
                    if (isManual) {
                        ToastUtils.show(response.message(), Toast.LENGTH_SHORT);
                    }
                    return;
                }
                BaseMihoyoResp<GameRoleList> body = response.body();
                if (body == null) {
                    return;
                }

                // Only a code of 0 is handled. The first role whose gameUid matches replaces
                // "rpgRole"; with no match, or a nonzero code, the saved role is left as it is and
                // no toast appears.
                if (body.retcode == 0) {
                    for (GameRoleList.Role tmpRole : body.data.list) {
                        if (role.gameUid.equals(tmpRole.gameUid)) {
                            prefs.putString("rpgRole", new Gson().toJson(tmpRole));
                            break;
                        }
                    }
                }
                refresh();
            }

            @Override
            public void onFailure(Call<BaseMihoyoResp<GameRoleList>> call, Throwable t) {
                // Failures of the role-list request are only logged, even on manual refresh, and
                // the saved role is kept.
                Logger.e("request getUserGameRolesByCookie onFailure=" + t.getMessage());
            }
        });
    }

}
