/*
 * Builds a 4x2 home-screen calendar widget that shows a month grid with lunar text, a weekday
 * header, a large faded month number and a list of calendar events from a chosen data source.
 * onInit registers a date-change receiver and, when calendar permission is held, a ContentObserver
 * on the data source URI. onResume registers that observer later if it is still missing and
 * permission has since been granted, and onDestroy unregisters both. Both listeners only call
 * refresh(). createRemoteViews rebuilds the whole layout on each call, picking an event layout by
 * event count or an error layout when permission is missing.
 */
package com.jalnezo.widget.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.xxxlin.core.utils.ToastUtils;
import com.yqritc.scalableimageview.ScalableImageView;
import com.yqritc.scalableimageview.ScalableType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.CalendarUtils;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.MonthCalendar;
import unnamed.TextSizeSettings;
import unnamed.CalendarAdapter;
import unnamed.Paddings;
import unnamed.LayoutNode;
import unnamed.MonthTextSizeFeature;
import unnamed.ColorSettings;
import unnamed.WidgetDesign;
import unnamed.CalendarConfigActivity;
import unnamed.SubTextFeature;
import unnamed.FirstDayFeature;
import unnamed.CalendarEvent;
import unnamed.ColorHelper;
import unnamed.CalendarGridView;
import unnamed.GravityOption;
import unnamed.BaseWidget;
import unnamed.AccentColorSetting;
import unnamed.WidgetParams;
import unnamed.CalendarDay;
import unnamed.BackgroundViews;
import unnamed.ErrorLayout;
import unnamed.CalendarCell;
import unnamed.BroadcastHub;
import unnamed.ExtraBundle;
import unnamed.TextNode;
import unnamed.ViewNode;
import unnamed.CalendarLauncher;
import unnamed.StringUtils;

/**
 * 日历4x2
 */
@WidgetInfo(
        widgetId = 97,
        widgetName = "日历日程#2",
        widgetDescription = "",
        previewWidth =4,
        previewHeight = 2,
        previewViewApi = 24,
        tags = {"日历", "事件", "日程"},
        searchId = 1097
)
@WidgetDesign(CalendarConfigActivity.class)
public class Calendar4x2Widget extends BaseWidget {
    // Sunday-first names: index 0 is Sunday. The header loop reads index (i + firstDayOfWeek) % 7,
    // so this order must stay Sunday-first for the Monday offset to work.
    public static String[] weekDayNames = new String[]{
            "日",
            "一",
            "二",
            "三",
            "四",
            "五",
            "六"
    };
    // Entry i is the text view of column i. The loop in createRemoteViews reads indices 0 to 6, so
    // both arrays must keep seven entries.
    public static int[] weekTextViewIds = new int[]{
            R.id.week_tv_1,
            R.id.week_tv_2,
            R.id.week_tv_3,
            R.id.week_tv_4,
            R.id.week_tv_5,
            R.id.week_tv_6,
            R.id.week_tv_7
    };

    // Passes both arguments straight to BaseWidget and keeps no state of its own here.
    public Calendar4x2Widget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    // viewId is never read, so a click on any view takes the same path: a permission check, then
    // an attempt to open a calendar app.
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // Without permission the widget opens its design screen with the design_calendar title and
        // shows a toast, and returns before openCalendar is tried.
        if(!CalendarUtils.hasPermission(context)){
            launchDefault(context, this.context.getString(R.string.design_calendar));
            ToastUtils.show(R.string.calendar_permissions_are_not_authorized);
            return;
        }
        // The failure toast appears only when openCalendar returns false.
        if (!CalendarLauncher.openCalendar(context)) {
            ToastUtils.show(R.string.open_calendar_app_fail);
        }
    }

    // Kept in a field so onDestroy can unregister the same instance that onInit registered.
    public final BroadcastHub.Receiver dateChangedReceiver = new BroadcastHub.Receiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again inside the receiver, so only a date-change intent
            // triggers a rebuild even if the hub delivers others.
            if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                //日期改变时刷新日历
                refresh();
            }
        }
    };

    @Override
    public void onInit(ExtraBundle extras) {
        // The date receiver is registered before the permission check, so the grid still rolls
        // over to the new day when calendar access is denied.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        BroadcastHub.INSTANCE.register(intentFilter, dateChangedReceiver);
        if(!CalendarUtils.hasPermission(context)){
            return;
        }
        // new Handler() binds to the looper of the calling thread, so onChange, and with it
        // refresh(), is delivered on that thread.
        contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                //数据更新刷新
                refresh();
            }
        };
        // The data source key and its "mfr" fallback match the ones createRemoteViews uses for its
        // query, so the observed URI and the queried URI agree.
        CalendarUtils.registerObserver(context, CalendarUtils.toUri(getExtras().getString("calendar_data_source", String.class, "mfr")), false, contentObserver);
    }

    @Override
    public void onDestroy() {
        // Calls super before releasing this class's own listeners.
        super.onDestroy();
        BroadcastHub.INSTANCE.unregister(dateChangedReceiver);
        // contentObserver stays null when permission was missing in both onInit and onResume,
        // and then there is nothing to unregister.
        if(contentObserver != null) {
            CalendarUtils.unregisterObserver(context, contentObserver);
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        // The preview is cropped from the top center, and the night image is chosen from
        // params.nightMode.
        ScalableImageView scalableImageView = new ScalableImageView(UsageStatsUtils.getAppContext());
        scalableImageView.setScalableType(ScalableType.CENTER_TOP_CROP);
        if(params.nightMode){
            scalableImageView.setImageResource(R.drawable.appwidget_calendar_4x2_preview_night);
        }else {
            scalableImageView.setImageResource(R.drawable.appwidget_calendar_4x2_preview);
        }
        return scalableImageView;
    }

    // Shared by onInit, onResume and onDestroy. A non-null value means an observer has been
    // registered for the data source.
    public ContentObserver contentObserver;


    @Override
    public void onResume() {
        super.onResume();
        // The null check stops a second registration when onInit already made one. The permission
        // check lets a grant made after init start observing on the next resume.
        if(contentObserver == null && CalendarUtils.hasPermission(context)) {
            contentObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    //数据更新刷新
                    refresh();
                }
            };
            CalendarUtils.registerObserver(context, CalendarUtils.toUri(getExtras().getString("calendar_data_source", String.class, "mfr")), false, contentObserver);
        }
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;
        // In night mode the accent colour is written into extras before AccentColorSetting.get
        // reads it below. The value has the default RGB 0xDC4D0E with alpha 0xE6.
        if(params.nightMode){
            AccentColorSetting.set(extras, 0xE6DC4D0E);
        }
        //文本颜色
        int textColor = ColorSettings.getTextColor(params);
        //对文本颜色的暗处理，不透明度高于60%时降为60%
        int darkTextColor = Color.alpha(textColor) > 153 ? (0x00FFFFFF & textColor) | 0x99000000 : textColor;
        // 标记色
        int markColor = AccentColorSetting.get(extras, 0xDC4D0E, 0xE6);


        // The background is applied to params before backgroundViews is added into bg_layout
        // further down.
        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
        backgroundViews.background.apply(params);

        int layoutId = R.layout.appwidget_calendar_4x2;
        WidgetRemoteViews layout = new WidgetRemoteViews(this, layoutId);// 创建远程布局

        // Each node is created against the main layout and keyed by its view id. The calendar and
        // event areas are filled later in this method.
        HashMap<Integer, ViewNode> bindings = new HashMap<>();
        LayoutNode parent_layout = new LayoutNode(layout, R.id.parent_layout);
        bindings.put(R.id.parent_layout, parent_layout);
        ViewNode bg_layout = new LayoutNode(layout, R.id.bg_layout);
        bindings.put(R.id.bg_layout, bg_layout);
        ViewNode calendar_event_layout = new LayoutNode(layout, R.id.calendar_event_layout);
        bindings.put(R.id.calendar_event_layout, calendar_event_layout);

        HashMap<Integer, ViewNode> itemBindings = new HashMap<>();
        LayoutNode itemParent = new LayoutNode(layout, R.id.parent_layout);
        itemBindings.put(R.id.parent_layout, itemParent);
        TextNode item_title1 = new TextNode(layout, R.id.item_title1);
        itemBindings.put(R.id.item_title1, item_title1);
        // The nested helper calls are read inside out. The innermost call gets the
        // item_point_wrap1 node, and each call passes the id of the next view, ending with
        // item_title2, whose node is then put into the map on the next line.
        TextNode item_title2 = StringUtils.putAndNewText(R.id.item_time1, itemBindings,
                StringUtils.putAndNewText(R.id.item_point1, itemBindings,
                        StringUtils.putAndNewView(R.id.item_point_wrap1, itemBindings, new LayoutNode(layout, R.id.item_point_wrap1), layout, R.id.item_point1), layout,
                        R.id.item_time1), layout, R.id.item_title2);
        itemBindings.put(R.id.item_title2, item_title2);
        TextNode item_title3 = StringUtils.putAndNewText(R.id.item_time2, itemBindings,
                StringUtils.putAndNewText(R.id.item_point2, itemBindings,
                        StringUtils.putAndNewView(R.id.item_point_wrap2, itemBindings, new LayoutNode(layout, R.id.item_point_wrap2), layout, R.id.item_point2), layout,
                        R.id.item_time2), layout, R.id.item_title3);
        itemBindings.put(R.id.item_title3, item_title3);
        ViewNode item_point3 = StringUtils.putAndNewView(R.id.item_point_wrap, itemBindings, new LayoutNode(layout, R.id.item_point_wrap), layout, R.id.item_point3);
        itemBindings.put(R.id.item_point3, item_point3);
        ViewNode week_bg_layout = StringUtils.putAndNewView(R.id.calendar_layout, bindings, new LayoutNode(layout, R.id.calendar_layout), layout, R.id.week_bg_layout);
        bindings.put(R.id.week_bg_layout, week_bg_layout);
        LayoutNode week_layout = new LayoutNode(layout, R.id.week_layout);
        bindings.put(R.id.week_layout, week_layout);
        // The seven week text views are chained in column order, 1 to 7. The outermost call ends
        // with the id of month_tv, whose node is later given the month number.
        TextNode month_tv = StringUtils.putAndNewText(R.id.week_tv_7, bindings,
                StringUtils.putAndNewText(R.id.week_tv_6, bindings,
                StringUtils.putAndNewText(R.id.week_tv_5, bindings,
                StringUtils.putAndNewText(R.id.week_tv_4, bindings,
                StringUtils.putAndNewText(R.id.week_tv_3, bindings,
                StringUtils.putAndNewText(R.id.week_tv_2, bindings,
                StringUtils.putAndNewText(R.id.week_tv_1, bindings, new TextNode(layout, R.id.week_tv_1), layout, R.id.week_tv_2), layout, R.id.week_tv_3),
                layout, R.id.week_tv_4), layout, R.id.week_tv_5), layout, R.id.week_tv_6), layout, R.id.week_tv_7), layout,
                R.id.month_tv);
        bindings.put(R.id.month_tv, month_tv);
        ViewNode wrap_calendar = new LayoutNode(layout, R.id.wrap_calendar);
        bindings.put(R.id.wrap_calendar, wrap_calendar);

        //通用设置，背景色
        parent_layout.setGravity(GravityOption.get(extras, Gravity.LEFT | Gravity.TOP));

        //绘制背景
        bg_layout.removeAllViews();
        // removeAllViews() runs before addView here, as it does for calendar_event_layout and
        // wrap_calendar, so each build starts from an emptied container.
        bg_layout.views.addView(bg_layout.viewId, backgroundViews);

        // Assigned in every branch below: one for each event-count case, plus the error layout
        // when permission is missing.
        WidgetRemoteViews eventLayout;
        // 是否允许读写日历
        boolean permitReadCalendar = CalendarUtils.hasPermission(context);
        // Permission is checked again on every build, so revoking it switches the event area to
        // the error layout at the next refresh.
        if (permitReadCalendar) {
            // The query reads the same key as the observer, but from extras instead of
            // getExtras().
            List<CalendarEvent> events = CalendarUtils.queryEvents(context, CalendarUtils.toUri(extras.getString("calendar_data_source", String.class, "mfr")));
            // The count picks one of four item layouts: 0, 1, 2, or 3 and more. For example, 5
            // events take the last branch, which shows events 0 and 1 and a count line.
            int eventSize = events.size();
            if(eventSize == 0){
                eventLayout = new WidgetRemoteViews(this, R.layout.appwidget_calendar_4x2_item_0);
                HashMap<Integer, ViewNode> bindings0 = new HashMap<>();
                LayoutNode eventParent = new LayoutNode(eventLayout, R.id.parent_layout);
                bindings0.put(R.id.parent_layout, eventParent);
                TextNode eventTitle1 = new TextNode(eventLayout, R.id.item_title1);
                bindings0.put(R.id.item_title1, eventTitle1);
                // With no events the single title row shows a placeholder string in the normal
                // text colour.
                eventTitle1.setText(context.getString(R.string.today_not_event));
                eventTitle1.setTextColor(textColor);
            }else if(eventSize == 1){
                eventLayout = new WidgetRemoteViews(this, R.layout.appwidget_calendar_4x2_item_1);
                HashMap<Integer, ViewNode> bindings1 = new HashMap<>();
                LayoutNode eventParent = new LayoutNode(eventLayout, R.id.parent_layout);
                bindings1.put(R.id.parent_layout, eventParent);
                LayoutNode item_1_layout = new LayoutNode(eventLayout, R.id.item_1_layout);
                bindings1.put(R.id.item_1_layout, item_1_layout);
                TextNode eventTitle1 = new TextNode(eventLayout, R.id.item_title1);
                bindings1.put(R.id.item_title1, eventTitle1);
                // Only the point wrapper, the point and the time view are chained here. The title
                // has its own node, and the time node is put into the map on the following line.
                TextNode eventTime1 = StringUtils.putAndNewText(R.id.item_point, bindings1,
                        StringUtils.putAndNewView(R.id.item_point_wrap, bindings1, new LayoutNode(eventLayout, R.id.item_point_wrap), eventLayout, R.id.item_point),
                        eventLayout, R.id.item_time1);
                bindings1.put(R.id.item_time1, eventTime1);

                eventTitle1.setText(events.get(0).getTitle());
                eventTitle1.setTextColor(textColor);
                eventTime1.setText(events.get(0).getTime());
                // darkTextColor caps opacity at 0x99 (153) and keeps the RGB. For example,
                // 0xFFFFFFFF becomes 0x99FFFFFF, while 0x80FFFFFF has alpha 128 and stays
                // unchanged.
                eventTime1.setTextColor(darkTextColor);
            }else if(eventSize == 2){
                eventLayout = new WidgetRemoteViews(this, R.layout.appwidget_calendar_4x2_item_2);
                HashMap<Integer, ViewNode> bindings2 = new HashMap<>();
                LayoutNode eventParent = new LayoutNode(eventLayout, R.id.parent_layout);
                bindings2.put(R.id.parent_layout, eventParent);
                TextNode eventTitle1 = new TextNode(eventLayout, R.id.item_title1);
                bindings2.put(R.id.item_title1, eventTitle1);
                TextNode eventTime1 = StringUtils.putAndNewText(R.id.item_point1, bindings2,
                        StringUtils.putAndNewView(R.id.item_point_wrap1, bindings2, new LayoutNode(eventLayout, R.id.item_point_wrap1), eventLayout, R.id.item_point1),
                        eventLayout, R.id.item_time1);
                // eventTime1 is passed in under the item_time1 key, so it goes into bindings2
                // through this call rather than through a separate put.
                TextNode eventTitle2 = StringUtils.putAndNewText(R.id.item_time1, bindings2, eventTime1, eventLayout, R.id.item_title2);
                bindings2.put(R.id.item_title2, eventTitle2);
                TextNode eventTime2 = StringUtils.putAndNewText(R.id.item_point2, bindings2,
                        StringUtils.putAndNewView(R.id.item_point_wrap2, bindings2, new LayoutNode(eventLayout, R.id.item_point_wrap2), eventLayout, R.id.item_point2),
                        eventLayout, R.id.item_time2);
                bindings2.put(R.id.item_time2, eventTime2);

                eventTitle1.setText(events.get(0).getTitle());
                eventTitle1.setTextColor(textColor);
                eventTime1.setText(events.get(0).getTime());
                eventTime1.setTextColor(darkTextColor);
                eventTitle2.setText(events.get(1).getTitle());
                eventTitle2.setTextColor(textColor);
                eventTime2.setText(events.get(1).getTime());
                eventTime2.setTextColor(darkTextColor);
            }else {
                // Reached for three or more events. Only the first two get rows, and the third row
                // summarises the rest.
                eventLayout = new WidgetRemoteViews(this, R.layout.appwidget_calendar_4x2_item_3);
                HashMap<Integer, ViewNode> bindings3 = new HashMap<>();
                LayoutNode eventParent = new LayoutNode(eventLayout, R.id.parent_layout);
                bindings3.put(R.id.parent_layout, eventParent);
                TextNode eventTitle1 = new TextNode(eventLayout, R.id.item_title1);
                bindings3.put(R.id.item_title1, eventTitle1);
                TextNode eventTime1 = StringUtils.putAndNewText(R.id.item_point1, bindings3,
                        StringUtils.putAndNewView(R.id.item_point_wrap1, bindings3, new LayoutNode(eventLayout, R.id.item_point_wrap1), eventLayout, R.id.item_point1),
                        eventLayout, R.id.item_time1);
                TextNode eventTitle2 = StringUtils.putAndNewText(R.id.item_time1, bindings3, eventTime1, eventLayout, R.id.item_title2);
                bindings3.put(R.id.item_title2, eventTitle2);
                TextNode eventTime2 = StringUtils.putAndNewText(R.id.item_point2, bindings3,
                        StringUtils.putAndNewView(R.id.item_point_wrap2, bindings3, new LayoutNode(eventLayout, R.id.item_point_wrap2), eventLayout, R.id.item_point2),
                        eventLayout, R.id.item_time2);
                TextNode moreEvents = StringUtils.putAndNewText(R.id.item_time2, bindings3, eventTime2, eventLayout, R.id.item_title3);
                bindings3.put(R.id.item_title3, moreEvents);
                ViewNode eventPoint3 = StringUtils.putAndNewView(R.id.item_point_wrap, bindings3, new LayoutNode(eventLayout, R.id.item_point_wrap), eventLayout, R.id.item_point3);
                bindings3.put(R.id.item_point3, eventPoint3);

                eventTitle1.setText(events.get(0).getTitle());
                eventTitle1.setTextColor(textColor);
                eventTime1.setText(events.get(0).getTime());
                eventTime1.setTextColor(darkTextColor);
                eventTitle2.setText(events.get(1).getTitle());
                eventTitle2.setTextColor(textColor);
                eventTime2.setText(events.get(1).getTime());
                eventTime2.setTextColor(darkTextColor);
                // The format receives the number of events beyond the two shown. For example, 3
                // events give 1 and 7 events give 5, drawn in markColor.
                moreEvents.setText(String.format(Locale.getDefault(), context.getString(R.string.today_have_n_event_format), events.size() - 2));
                moreEvents.setTextColor(markColor);
            }

        } else {
            //日历权限未授权提示
            ErrorLayout errorLayout = ErrorLayout.create(this);
            // The permission message uses the normal text colour, like the no-event placeholder.
            errorLayout.text.setText(context.getString(R.string.calendar_permissions_are_not_authorized));
            errorLayout.text.setTextColor(textColor);
            eventLayout = errorLayout.layout;
        }

        //添加事件列表
        calendar_event_layout.removeAllViews();
        // Exactly one event layout is added per build, whichever branch produced it.
        calendar_event_layout.addView(eventLayout);


        //////////////////日历布局设置部分/////////////////
        //日历部分设置
        boolean calendarOption = SubTextFeature.isEnabled(extras, false);
        //每个日历单元格字体大小
        int cellTextSize = TextSizeSettings.get(extras, 14);
        //间距
        int spacing = Paddings.get(extras, 8);
        //背景字体大小
        int monthTextSize = MonthTextSizeFeature.getSize(extras, 70);
        //星期的顺序
        String weekStart = FirstDayFeature.isMondayFirst(extras, false) ? "1" : "0";

        // The offset is 1 when Monday comes first. The same offset feeds both the header loop and
        // getDays, so the header and grid columns line up only while both use it.
        int firstDayOfWeek = Integer.parseInt(weekStart);

        //星期条目背景颜色
        int weekDayBackgroundColor = ColorHelper.withAlpha(textColor, 26);
        // The header strip takes a translucent variant of the text colour, so it follows light or
        // dark text settings.
        week_bg_layout.setBackgroundColor(weekDayBackgroundColor);
        //设置星期文字
        for (int i = 0; i < 7; i++) {
            // With Monday first the offset is 1: column 0 shows index 1 and column 6 shows (6 + 1)
            // % 7 = 0, the Sunday name. With Sunday first the columns map one to one.
            layout.setTextViewText(weekTextViewIds[i], weekDayNames[(i + firstDayOfWeek) % 7]);
            layout.setTextColor(weekTextViewIds[i],  textColor);
        }

        // The current date in the default time zone. Calendar.MONTH is zero-based, so 1 is added
        // before it is passed to getDays.
        Calendar calendar = Calendar.getInstance();
        ArrayList<CalendarCell> dataList = new ArrayList<>();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        MonthCalendar lunarCalendar = new MonthCalendar();
        List<CalendarDay> days = lunarCalendar.getDays(year, month + 1, firstDayOfWeek);
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            CalendarCell calendarCell;
            // A null day becomes a blank cell with empty texts, time 0 and the final flag false. A
            // real day carries its number, its lunar text and its epoch millis.
            if (day != null) {
                long time = day.calendar.getTime().getTime();
                String lunarText = lunarCalendar.getLunarText(day.year, day.month, day.day);
                calendarCell = new CalendarCell(day.day + "", lunarText, time, 0, true);
            } else {
                calendarCell = new CalendarCell("", "", 0L, 0, false);
            }
            dataList.add(calendarCell);
        }

        // The row count is the cell count divided by 7, rounded up. For example, 35 cells give 5
        // rows and 36 cells give 6, so a partial last week still gets a row.
        int rowSize = dataList.size() / 7;
        if (dataList.size() % 7 != 0) {
            rowSize++;
        }

        // The adapter receives the text colour, cell text size, spacing, sub-text flag and mark
        // colour. The grid is fixed at 7 columns and rowSize rows.
        CalendarGridView<CalendarCell> calendarView = new CalendarGridView<>(this,new CalendarAdapter(this,textColor,cellTextSize,spacing,calendarOption,markColor),7,rowSize);
        calendarView.setItems(dataList);
        wrap_calendar.removeAllViews();
        wrap_calendar.views.addView(wrap_calendar.viewId, calendarView);

        //当前月份
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM", Locale.getDefault());
        // The "MM" pattern gives a two-digit month, such as "03" for March. It is drawn at the
        // month text size in a faded alpha of the text colour.
        month_tv.setTextSize(monthTextSize);
        month_tv.setTextColor(ColorHelper.withAlpha(textColor, 51));
        month_tv.setText(dateFormat.format(new Date()));

        // In a preview parent_layout gets no getLaunchPendingIntent(), and clicks on the parent, the
        // event area and the grid all go through the chained intents. Otherwise the parent opens
        // getLaunchPendingIntent(), and only the event area and the grid share a chained intent.
        if(isPreview()){
            Intent intent = new Intent();
            // In a preview the chain starts from an empty intent on parent_layout. Its result is
            // wrapped again for calendar_event_layout, and that final intent becomes the grid's
            // click intent.
            Intent eventIntent = StringUtils.buildIntent(parent_layout.views, parent_layout.viewId, intent);
            Intent wrapIntent = StringUtils.buildIntent(calendar_event_layout.views, calendar_event_layout.viewId, eventIntent);
            wrap_calendar.views.setClickIntent(wrap_calendar.viewId, wrapIntent);
        }else {
            // Outside a preview the parent opens the launch intent. The event area's chained
            // intent is then set on the grid, starting from a fresh empty intent.
            parent_layout.setClickPendingIntent(getLaunchPendingIntent());
            Intent intent = new Intent();
            Intent wrapIntent = StringUtils.buildIntent(calendar_event_layout.views, calendar_event_layout.viewId, intent);
            wrap_calendar.views.setClickIntent(wrap_calendar.viewId, wrapIntent);
        }
        // The returned root holds the background, the event layout and the calendar grid added
        // above.
        return layout;
    }
}
