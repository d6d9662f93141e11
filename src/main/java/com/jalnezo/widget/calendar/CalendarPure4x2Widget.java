/*
 * Renders a 4x2 home-screen month calendar. createRemoteViews reads colours, gravity, text size,
 * spacing, week start and the lunar-subtext option from the widget's extras. It writes today's
 * lunar date and a weekday header, then fills a seven-column grid with one cell per day of the
 * current month plus blank padding cells. onInit registers a date-change receiver and, when
 * calendar permission is held, a content observer on the calendar source chosen in extras, and
 * both call refresh(). onResume registers the observer later if permission arrived after onInit,
 * and onDestroy unregisters both.
 */
package com.jalnezo.widget.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.nlf.calendar.util.LunarUtil;
import com.xxxlin.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseWidget;
import unnamed.CalendarCell;
import unnamed.MonthCalendar;
import unnamed.CalendarGridView;
import unnamed.CalendarLauncher;
import unnamed.CalendarAdapter;
import unnamed.RemoteStyledTextView;
import unnamed.Paddings;
import unnamed.CalendarDay;
import unnamed.TextSizeSettings;
import unnamed.ExtraBundle;
import unnamed.LayoutNode;
import unnamed.ImageElement;
import com.nlf.calendar.Lunar;
import unnamed.CalendarUtils;
import unnamed.SubTextFeature;
import unnamed.PureRenderer;
import unnamed.BroadcastHub;
import unnamed.TextNode;
import unnamed.ColorSettings;
import unnamed.ViewNode;
import unnamed.AccentColorSetting;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetDesign;
import unnamed.BackgroundViews;
import unnamed.WidgetParams;
import unnamed.FirstDayFeature;
import unnamed.StringUtils;
import unnamed.ColorHelper;
import unnamed.GravityOption;

/**
 * 日历极简
 */
@WidgetInfo(
        widgetId = 98,
        widgetName = "日历日程#3",
        previewWidth = 4,
        previewHeight = 2,
        previewViewApi = 24,
        tags = {"日历", "事件", "日程"},
        widgetDescription = "",
        searchId = 1098
)
@WidgetDesign(PureRenderer.class)
public class CalendarPure4x2Widget extends BaseWidget {

    // Weekday labels indexed from Sunday at 0, so each index equals the matching Calendar day
    // constant minus 1; the header loop in createRemoteViews rotates through this array.
    public static String[] weekNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    // Header text views from left to right; position i receives weekNames at the rotated index, so
    // both arrays must keep exactly seven entries in step.
    public static int[] weekTextIds = new int[]{
            R.id.week_tv_1, R.id.week_tv_2, R.id.week_tv_3, R.id.week_tv_4,
            R.id.week_tv_5, R.id.week_tv_6, R.id.week_tv_7
    };

    // Registered on the shared BroadcastHub in onInit and removed in onDestroy; each date change
    // re-renders the widget so the lunar caption and month grid follow the new day.
    public final BroadcastHub.Receiver dateChangedReceiver = new BroadcastHub.Receiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_DATE_CHANGED leads to refresh(); any other action delivered here is
            // ignored.
            if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                refresh();
            }
        }
    };
    // Stays null until calendar permission is seen in onInit or onResume; onResume treats null as
    // "not yet registered", so assigning it anywhere else without registering would stop that
    // retry.
    public ContentObserver calendarObserver;

    public CalendarPure4x2Widget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    // Every click, whatever viewId it carries, goes to the calendar app; when openCalendar returns
    // false no app could be started and a toast is shown instead.
    @Override
    public void onClick(Context context,  Intent intent, int viewId) {
        if (!CalendarLauncher.openCalendar(context)) {
            ToastUtils.show(R.string.open_calendar_app_fail);
        }
    }

    // Builds a new RemoteViews tree on every call, in order: colours, background, today's texts,
    // week header, month grid, then click intents. Nothing is cached between calls, so each
    // refresh shows the current date and settings.
    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;
        // In night mode the stored accent is overwritten with 0xE6DC4D0E, which is the default
        // title colour 0xDC4D0E at alpha 0xE6 (230), so any accent chosen for day mode is replaced
        // before titleColor is read.
        if (params.nightMode) {
            AccentColorSetting.set(extras, 0xE6DC4D0E);
        }
        int color = ColorSettings.getTextColor(params);
        // Used for the year/month text and handed to the grid adapter; with no stored accent it
        // falls back to 0xDC4D0E at alpha 230.
        int titleColor = AccentColorSetting.get(extras, 0xDC4D0E, 230);

        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
        backgroundViews.background.apply(params);
        WidgetRemoteViews remoteViews = new WidgetRemoteViews(this, R.layout.appwidget_calendar_pure_4x2);
        HashMap views = new HashMap<>();

        LayoutNode parentLayout = new LayoutNode(remoteViews, R.id.parent_layout);
        views.put(R.id.parent_layout, parentLayout);

        ViewNode bgLayout = new LayoutNode(remoteViews, R.id.bg_layout);
        views.put(R.id.bg_layout, bgLayout);

        ViewNode calendarTodayLayout = new LayoutNode(remoteViews, R.id.calendar_today_layout);
        views.put(R.id.calendar_today_layout, calendarTodayLayout);

        TextNode lunarDesTv = new TextNode(remoteViews, R.id.lunar_describe_tv);
        views.put(R.id.lunar_describe_tv, lunarDesTv);

        TextNode weekTvTc = new RemoteStyledTextView(remoteViews, R.id.week_tc);
        views.put(R.id.week_tc, weekTvTc);

        TextNode dayTc = new RemoteStyledTextView(remoteViews, R.id.day_tc);
        views.put(R.id.day_tc, dayTc);

        TextNode yearMonthTc = new RemoteStyledTextView(remoteViews, R.id.year_month_tc);
        views.put(R.id.year_month_tc, yearMonthTc);

        ViewNode calendarLayout = new LayoutNode(remoteViews, R.id.calendar_layout);
        views.put(R.id.calendar_layout, calendarLayout);

        ViewNode weekLayout = new LayoutNode(remoteViews, R.id.week_layout);
        views.put(R.id.week_layout, weekLayout);

        // Texts
        TextNode week7 = StringUtils.putAndNewText(R.id.week_tv_6, views, StringUtils.putAndNewText(R.id.week_tv_5, views, StringUtils.putAndNewText(R.id.week_tv_4, views, StringUtils.putAndNewText(R.id.week_tv_3, views, StringUtils.putAndNewText(R.id.week_tv_2, views, StringUtils.putAndNewText(R.id.week_tv_1, views, new TextNode(remoteViews, R.id.week_tv_1), remoteViews, R.id.week_tv_2), remoteViews, R.id.week_tv_3), remoteViews, R.id.week_tv_4), remoteViews, R.id.week_tv_5), remoteViews, R.id.week_tv_6), remoteViews, R.id.week_tv_7);

        // The nested putAndNewText calls create week_tv_1 through week_tv_7 in order, each one
        // receiving the previous node. Only the outermost node, for week_tv_7, is stored here.
        views.put(R.id.week_tv_7, week7);

        // Image
        ImageElement calendarBgImg = new ImageElement(remoteViews, R.id.calendar_bg_img);
        views.put(R.id.calendar_bg_img, calendarBgImg);

        ViewNode wrapCalendar = new LayoutNode(remoteViews, R.id.wrap_calendar);
        views.put(R.id.wrap_calendar, wrapCalendar);


        // Content is placed by the gravity stored in extras, top-left when none is stored.
        parentLayout.setGravity(GravityOption.get(extras, Gravity.LEFT | Gravity.TOP));

        // bg layout
        bgLayout.removeAllViews();
        // bg_layout is cleared just before this, so exactly one background sits under the content
        // even if the layout already held children.
        bgLayout.views.addView(bgLayout.viewId, backgroundViews);

        // 当前时间
        Date nowDate = new Date();
        Lunar nowLunarDate = new Lunar(nowDate);
        // The caption joins the year's stem and branch characters from LunarUtil.GAN and ZHI,
        // looked up at the Lunar indexes plus one, then the lunar month, 月 and the lunar day as a
        // bare number; for lunar month 8 day 15 it ends in "8月15".
        String lunarDes = LunarUtil.GAN[nowLunarDate.getYearGanIndex() + 1] + LunarUtil.ZHI[nowLunarDate.getYearZhiIndex() + 1] + "年" + nowLunarDate.getMonth() + "月" + nowLunarDate.getDay();
        lunarDesTv.setText(lunarDes);
        // Secondary texts take the text colour at alpha 230, about 90% opaque, while the day
        // number keeps full colour and the year/month line uses titleColor.
        lunarDesTv.setTextColor(ColorHelper.withAlpha(color, 230));
        weekTvTc.setTextColor(ColorHelper.withAlpha(color, 230));
        dayTc.setTextColor(color);
        yearMonthTc.setTextColor(titleColor);

        // 日历
        boolean selectLunar = SubTextFeature.isEnabled(extras, false);
        // Grid text size and cell spacing fall back to 14 and 8; both are only consumed by
        // CalendarAdapter below.
        int calendarTextSize = TextSizeSettings.get(extras, 14);
        int calendarTextSpace =  Paddings.get(extras, 8);
        boolean mondayFirst = FirstDayFeature.isMondayFirst(extras, false);
        // 设置星期栏的文字（可根据周起始日调整顺序）
        int firstDayOfWeek = mondayFirst ? Calendar.MONDAY : Calendar.SUNDAY;
        // Rotates the labels by the week start: Sunday (1) gives offset 0, so position 0 shows 日;
        // Monday (2) gives offset 1, so position 0 shows 一 and position 6 gives (6 + 1) % 7 = 0,
        // 日. Each header view also gets the full text colour.
        for (int i = 0; i < 7; i++) {
            // 确定该位置应显示的星期（根据firstDayOfWeek偏移）
            int dayIndex = (i + (firstDayOfWeek - 1)) % 7; // 调整顺序
            remoteViews.setTextViewText(weekTextIds[i], weekNames[dayIndex]);
            remoteViews.setTextColor(weekTextIds[i], color);
        }
        // 获取当前日期
        Calendar currentCalendar = Calendar.getInstance();
        // Year and zero-based month of the current moment decide which month the grid shows.
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH);

        List<CalendarCell> dayInfoList = new ArrayList<>();

        MonthCalendar calendarDataProvider = new MonthCalendar();

        // Calendar.MONTH is zero-based, hence the + 1. The week-start flag is read again here and
        // must agree with mondayFirst above, or the header and the grid columns fall out of step.
        List<CalendarDay> days = calendarDataProvider.getDays(currentYear, currentMonth + 1, FirstDayFeature.isMondayFirst(extras, false) ? 1 : 0);

        // Day entries turn into grid cells one for one and in the same order; null entries are
        // padding positions outside the month.
        for (int i = 0; i < days.size(); i++) {
            CalendarDay dayInfo = days.get(i);
            CalendarCell calendarCell;
            if (dayInfo != null) {
                // The cell timestamp is the day's Calendar instant in epoch milliseconds.
                long timeInMillis = dayInfo.calendar.getTime().getTime();
                String lunar = calendarDataProvider.getLunarText(dayInfo.year, dayInfo.month, dayInfo.day);
                // A real day gets a label built from its day number, its lunar text, its
                // timestamp, 0 and true; a blank cell fills the same slots with empty texts, 0L, 0
                // and false.
                calendarCell = new CalendarCell(StringUtils.buildKey(new StringBuilder(), dayInfo.day, ""), lunar, timeInMillis, 0, true);
            } else {
                //blank
                calendarCell = new CalendarCell("", "", 0L, 0, false);
            }
            dayInfoList.add(calendarCell);
        }

        // Rounds up to whole rows: 35 cells give 5 rows, 36 give 5 + 1 = 6, so a trailing partial
        // week still gets its own row.
        int rowCount = dayInfoList.size() / 7;
        if (dayInfoList.size() % 7 != 0) {
            rowCount++;
        }
        // 日历
        CalendarAdapter calendarCellRenderer = new CalendarAdapter(this, color, calendarTextSize, calendarTextSpace, selectLunar, titleColor);
        // Seven columns by rowCount rows; the adapter draws each CalendarCell with the colours,
        // text size, spacing and lunar flag read above.
        CalendarGridView<CalendarCell> calendarGridView = new CalendarGridView<>(this, calendarCellRenderer, 7, rowCount);
        calendarGridView.setItems(dayInfoList);

        wrapCalendar.removeAllViews();
        // wrap_calendar is cleared first, so this grid is its only child.
        wrapCalendar.views.addView(wrapCalendar.viewId, calendarGridView);

        // 日历背景
        // The colour at alpha 0x1a: a colour filter keeps the white panel opaque, so the panel
        // takes the opaque colour and the image the alpha.
        calendarBgImg.setTint(ColorHelper.withAlpha(color, 0xff));
        calendarBgImg.setImageAlpha(0x1a);
        // In a preview the intent is also wrapped for parentLayout before calendarTodayLayout. In
        // both branches the result is set on wrapCalendar.
        if (!isPreview()) {
            // Outside a preview the whole widget uses the base class's launch pending intent, and
            // the grid area gets its own click intent built for calendar_today_layout.
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
            Intent launchIntent = new Intent();
            launchIntent = StringUtils.buildIntent(calendarTodayLayout.views, calendarTodayLayout.viewId, launchIntent);
            wrapCalendar.views.setClickIntent(wrapCalendar.viewId, launchIntent);
        } else {
            Intent launchIntent = new Intent();
            launchIntent = StringUtils.buildIntent(parentLayout.views, parentLayout.viewId, launchIntent);
            launchIntent = StringUtils.buildIntent(calendarTodayLayout.views, calendarTodayLayout.viewId, launchIntent);
            wrapCalendar.views.setClickIntent(wrapCalendar.viewId, launchIntent);
        }

        return remoteViews;
    }

    // Runs when the widget starts: the date receiver is always registered, the calendar observer
    // only if permission is already granted, otherwise onResume retries.
    @Override
    public void onInit(ExtraBundle extras) {
        // 注册广播接收器
        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        BroadcastHub.INSTANCE.register(filter, dateChangedReceiver);
        // Without permission no observer is made and calendarObserver stays null; new Handler()
        // ties the callback to the looper of the thread running onInit.
        if (CalendarUtils.hasPermission(context)) {
            // 创建内容观察者
            calendarObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    refresh();
                }
            };
            // The observed URI comes from the calendar_data_source setting in extras, "mfr" when
            // unset; onResume must build it the same way.
            Uri uri = CalendarUtils.toUri(getExtras().getValue("calendar_data_source", String.class, "mfr"));
            CalendarUtils.registerObserver(context, uri, false, calendarObserver);
        }
    }

    // super.onDestroy runs first, then the registrations made in onInit or onResume are released
    // so neither keeps calling refresh() for a destroyed widget.
    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastHub.INSTANCE.unregister(dateChangedReceiver);
        // The observer exists only if permission was held during onInit or a later onResume, so
        // it may still be null here.
        if (calendarObserver != null) {
            CalendarUtils.unregisterObserver(context, calendarObserver);
        }
    }

    // The widget picker shows a static image, the night variant when params.nightMode is set, not
    // a rendered calendar.
    @Override
    public View createPreview(WidgetParams params) {
        ImageView imagePreview = new ImageView(params.context);
        imagePreview.setImageResource(params.nightMode ? R.drawable.appwidget_calendar_img_preview_pure_4x2_night : R.drawable.appwidget_calendar_img_preview_pure_4x2);
        return imagePreview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check lets permission granted after onInit still start observing, and keeps
        // later resumes from registering a second observer.
        if (calendarObserver == null) {
            if (CalendarUtils.hasPermission(context)) {
                // 创建内容观察者
                calendarObserver = new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        refresh();
                    }
                };
                Uri uri = CalendarUtils.toUri(getExtras().getValue("calendar_data_source", String.class, "mfr"));
                CalendarUtils.registerObserver(context, uri, false, calendarObserver);
            }
        }
    }

}
