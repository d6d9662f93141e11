package com.jalnezo.widget.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Handler;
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

import unnamed.CalendarPermissions;
import unnamed.WidgetInfo;
import unnamed.RemoteLayout;
import unnamed.LunarCalendar;
import unnamed.DimenUtils;
import unnamed.CalendarAdapter;
import unnamed.Paddings;
import unnamed.LayoutBinding;
import unnamed.Margins;
import unnamed.WidgetColors;
import unnamed.WidgetSettings;
import unnamed.CalendarConfigActivity;
import unnamed.BoolExtras;
import unnamed.DateSettings;
import unnamed.CalendarEvent;
import unnamed.ColorUtils;
import unnamed.CalendarGridView;
import unnamed.WidgetView;
import unnamed.Shades;
import unnamed.BaseWidget;
import unnamed.ThemeHelper;
import unnamed.WidgetContext;
import unnamed.LunarDay;
import unnamed.ViewOptions;
import unnamed.ErrorLayout;
import unnamed.CalendarCell;
import unnamed.ReceiverRegistry;
import unnamed.ExtraBundle;
import unnamed.ContainerBinding;
import unnamed.FrameBinding;
import unnamed.TextBinding;
import unnamed.PointBinding;
import unnamed.ViewBinding;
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
@WidgetSettings(CalendarConfigActivity.class)
public class Calendar4x2Widget extends BaseWidget {
    public static String[] weekDayNames = new String[]{
            "日",
            "一",
            "二",
            "三",
            "四",
            "五",
            "六"
    };
    // Entry i is the text view of column i. The loop in buildRemoteViews reads indices 0 to 6, so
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

    public Calendar4x2Widget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // Without calendar permission the click only shows the message and the toast and never
        // tries to open a calendar app.
        if(!CalendarPermissions.isPermissionGranted(context)){
            showMessage(context, this.context.getString(R.string.design_calendar));
            ToastUtils.show(R.string.calendar_permissions_are_not_authorized);
            return;
        }
        // The failure toast appears only when tryOpenCalendar returns false.
        if (!CalendarLauncher.tryOpenCalendar(context)) {
            ToastUtils.show(R.string.open_calendar_app_fail);
        }
    }

    public final ReceiverRegistry.DateChangedReceiver dateChangedReceiver = new ReceiverRegistry.DateChangedReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_DATE_CHANGED triggers a refresh; any other action reaching this receiver
            // is ignored.
            if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                //日期改变时刷新日历
                refreshCalendar();
            }
        }
    };

    @Override
    public void onEnabled(ExtraBundle extras) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        ReceiverRegistry.instance.register(intentFilter, dateChangedReceiver);
        // The date receiver is registered before the permission check, so the grid still changes
        // at midnight without calendar access. Only the content observer needs the permission.
        if(!CalendarPermissions.isPermissionGranted(context)){
            return;
        }
        contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                //数据更新刷新
                refreshCalendar();
            }
        };
        // The data source key and its "mfr" fallback match the ones buildRemoteViews uses for its
        // query, so the observed URI and the queried URI agree.
        CalendarPermissions.registerObserver(context, CalendarPermissions.getUri(getSettings().getString("calendar_data_source", String.class, "mfr")), false, contentObserver);
    }

    @Override
    public void onDisabled() {
        super.onDisabled();
        ReceiverRegistry.instance.unregister(dateChangedReceiver);
        // contentObserver stays null when permission was missing in both onEnabled and onCreate,
        // and then there is nothing to unregister.
        if(contentObserver != null) {
            CalendarPermissions.unregisterObserver(context, contentObserver);
        }
    }

    @Override
    public View createPreview(WidgetContext widgetContext) {
        // The preview is cropped from the top center, and the night image is chosen from
        // widgetContext.isNightMode.
        ScalableImageView scalableImageView = new ScalableImageView(UsageStatsUtils.getAppContext());
        scalableImageView.setScalableType(ScalableType.CENTER_TOP_CROP);
        if(widgetContext.isNightMode){
            scalableImageView.setImageResource(R.drawable.appwidget_calendar_4x2_preview_night);
        }else {
            scalableImageView.setImageResource(R.drawable.appwidget_calendar_4x2_preview);
        }
        return scalableImageView;
    }

    public ContentObserver contentObserver;


    @Override
    public void onCreate() {
        super.onCreate();
        // The null check prevents a second observer when one already exists. A permission granted
        // after the widget was enabled is picked up here.
        if(contentObserver == null && CalendarPermissions.isPermissionGranted(context)) {
            contentObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    //数据更新刷新
                    refreshCalendar();
                }
            };
            CalendarPermissions.registerObserver(context, CalendarPermissions.getUri(getSettings().getString("calendar_data_source", String.class, "mfr")), false, contentObserver);
        }
    }

    // Rebuilds the whole widget on every call: background, event list, week header, month grid and
    // click targets.
    @Override
    public WidgetView buildRemoteViews(WidgetContext widgetContext) {
        ExtraBundle extras = widgetContext.extras;
        if(widgetContext.isNightMode){
            // The night flag is set only in night mode; in day mode the extras are left untouched.
            ThemeHelper.setNightFlag(extras, 0xE6DC4D0E);
        }
        //文本颜色
        int textColor = WidgetColors.getTextColor(widgetContext);
        //对文本颜色的暗处理，不透明度高于60%时降为60%
        int darkTextColor = Color.alpha(textColor) > 153 ? (0x00FFFFFF & textColor) | 0x99000000 : textColor;
        // 标记色
        int markColor = ThemeHelper.getPointColor(extras, 0xDC4D0E, 0xE6);


        ViewOptions viewOptions = new ViewOptions(this, widgetContext, false, true);
        viewOptions.listener.bind(widgetContext);

        int layoutId = R.layout.appwidget_calendar_4x2;
        RemoteLayout layout = new RemoteLayout(this, layoutId);// 创建远程布局

        HashMap<Integer, ViewBinding> bindings = new HashMap<>();
        ViewBinding parent_layout = new FrameBinding(layout, R.id.parent_layout);
        bindings.put(R.id.parent_layout, parent_layout);
        ViewBinding bg_layout = new LayoutBinding(layout, R.id.bg_layout);
        bindings.put(R.id.bg_layout, bg_layout);
        ViewBinding calendar_event_layout = new LayoutBinding(layout, R.id.calendar_event_layout);
        bindings.put(R.id.calendar_event_layout, calendar_event_layout);

        HashMap<Integer, ViewBinding> itemBindings = new HashMap<>();
        ContainerBinding parent_layout1 = new ContainerBinding(layout, R.id.parent_layout);
        itemBindings.put(R.id.parent_layout, parent_layout1);
        TextBinding item_title1 = new TextBinding(layout, R.id.item_title1);
        itemBindings.put(R.id.item_title1, item_title1);
        // As with the week texts, the innermost call starts from the wrap frame and the returned
        // binding is for the outermost id, item_title2.
        TextBinding item_title2 = StringUtils.bindTextNextText(R.id.item_time1, itemBindings,
                StringUtils.bindPointNextText(R.id.item_point1, itemBindings,
                        StringUtils.bindFrameNextPoint(R.id.item_point_wrap1, itemBindings, new FrameBinding(layout, R.id.item_point_wrap1), layout, R.id.item_point1), layout,
                        R.id.item_time1), layout, R.id.item_title2);
        itemBindings.put(R.id.item_title2, item_title2);
        TextBinding item_title3 = StringUtils.bindTextNextText(R.id.item_time2, itemBindings,
                StringUtils.bindPointNextText(R.id.item_point2, itemBindings,
                        StringUtils.bindFrameNextPoint(R.id.item_point_wrap2, itemBindings, new FrameBinding(layout, R.id.item_point_wrap2), layout, R.id.item_point2), layout,
                        R.id.item_time2), layout, R.id.item_title3);
        itemBindings.put(R.id.item_title3, item_title3);
        PointBinding item_point3 = StringUtils.bindFrameNextPoint(R.id.item_point_wrap, itemBindings, new FrameBinding(layout, R.id.item_point_wrap), layout, R.id.item_point3);
        itemBindings.put(R.id.item_point3, item_point3);
        PointBinding week_bg_layout = StringUtils.putFrameNextPoint(R.id.calendar_layout, bindings, new FrameBinding(layout, R.id.calendar_layout), layout, R.id.week_bg_layout);
        bindings.put(R.id.week_bg_layout, week_bg_layout);
        ContainerBinding week_layout = new ContainerBinding(layout, R.id.week_layout);
        bindings.put(R.id.week_layout, week_layout);
        // The calls nest from week_tv_1 outward, and the binding returned is the one for the last
        // id, month_tv.
        TextBinding month_tv = StringUtils.putTextNextText(R.id.week_tv_7, bindings,
                StringUtils.putTextNextText(R.id.week_tv_6, bindings,
                StringUtils.putTextNextText(R.id.week_tv_5, bindings,
                StringUtils.putTextNextText(R.id.week_tv_4, bindings,
                StringUtils.putTextNextText(R.id.week_tv_3, bindings,
                StringUtils.putTextNextText(R.id.week_tv_2, bindings,
                StringUtils.putTextNextText(R.id.week_tv_1, bindings, new TextBinding(layout, R.id.week_tv_1), layout, R.id.week_tv_2), layout, R.id.week_tv_3),
                layout, R.id.week_tv_4), layout, R.id.week_tv_5), layout, R.id.week_tv_6), layout, R.id.week_tv_7), layout,
                R.id.month_tv);
        bindings.put(R.id.month_tv, month_tv);
        ViewBinding wrap_calendar = new LayoutBinding(layout, R.id.wrap_calendar);
        bindings.put(R.id.wrap_calendar, wrap_calendar);

        //通用设置，背景色
        parent_layout.setBackground(Shades.alpha(extras, 51));

        //绘制背景
        bg_layout.clear();
        // clear() runs before addView here, as it does for calendar_event_layout and
        // wrap_calendar, so each build starts from an emptied container.
        bg_layout.parent.addView(bg_layout.id, viewOptions);

        RemoteLayout eventLayout;
        // 是否允许读写日历
        boolean permitReadCalendar = CalendarPermissions.isPermissionGranted(context);
        if (permitReadCalendar) {
            // The query reads the same key as the observer, but from extras instead of
            // getSettings().
            List<CalendarEvent> events = CalendarPermissions.queryEvents(context, CalendarPermissions.getUri(extras.getString("calendar_data_source", String.class, "mfr")));
            int eventSize = events.size();
            // Each event count picks its own item layout: 0, 1, 2, and one shared layout for three
            // or more.
            if(eventSize == 0){
                eventLayout = new RemoteLayout(this, R.layout.appwidget_calendar_4x2_item_0);
                HashMap<Integer, ViewBinding> bindings0 = new HashMap<>();
                ContainerBinding eventParent = new ContainerBinding(eventLayout, R.id.parent_layout);
                bindings0.put(R.id.parent_layout, eventParent);
                TextBinding eventTitle1 = new TextBinding(eventLayout, R.id.item_title1);
                bindings0.put(R.id.item_title1, eventTitle1);
                eventTitle1.setText(context.getString(R.string.today_not_event));
                eventTitle1.setTextColor(textColor);
            }else if(eventSize == 1){
                eventLayout = new RemoteLayout(this, R.layout.appwidget_calendar_4x2_item_1);
                HashMap<Integer, ViewBinding> bindings1 = new HashMap<>();
                LayoutBinding eventParent = new LayoutBinding(eventLayout, R.id.parent_layout);
                bindings1.put(R.id.parent_layout, eventParent);
                FrameBinding item_1_layout = new FrameBinding(eventLayout, R.id.item_1_layout);
                bindings1.put(R.id.item_1_layout, item_1_layout);
                TextBinding eventTitle1 = new TextBinding(eventLayout, R.id.item_title1);
                bindings1.put(R.id.item_title1, eventTitle1);
                TextBinding eventTime1 = StringUtils.putPointNextText(R.id.item_point, bindings1,
                        StringUtils.putFrameNextPoint(R.id.item_point_wrap, bindings1, new FrameBinding(eventLayout, R.id.item_point_wrap), eventLayout, R.id.item_point),
                        eventLayout, R.id.item_time1);
                bindings1.put(R.id.item_time1, eventTime1);

                eventTitle1.setText(events.get(0).getTitle());
                eventTitle1.setTextColor(textColor);
                eventTime1.setText(events.get(0).getTime());
                // Time lines use darkTextColor. An opaque text color such as 0xFF333333 is drawn
                // as 0x99333333 (alpha 153), while a color already at or below alpha 153 keeps its
                // own alpha.
                eventTime1.setTextColor(darkTextColor);
            }else if(eventSize == 2){
                eventLayout = new RemoteLayout(this, R.layout.appwidget_calendar_4x2_item_2);
                HashMap<Integer, ViewBinding> bindings2 = new HashMap<>();
                ContainerBinding eventParent = new ContainerBinding(eventLayout, R.id.parent_layout);
                bindings2.put(R.id.parent_layout, eventParent);
                TextBinding eventTitle1 = new TextBinding(eventLayout, R.id.item_title1);
                bindings2.put(R.id.item_title1, eventTitle1);
                TextBinding eventTime1 = StringUtils.putPointNextText(R.id.item_point1, bindings2,
                        StringUtils.putFrameNextPoint(R.id.item_point_wrap1, bindings2, new FrameBinding(eventLayout, R.id.item_point_wrap1), eventLayout, R.id.item_point1),
                        eventLayout, R.id.item_time1);
                TextBinding eventTitle2 = StringUtils.putTextNextText(R.id.item_time1, bindings2, eventTime1, eventLayout, R.id.item_title2);
                bindings2.put(R.id.item_title2, eventTitle2);
                TextBinding eventTime2 = StringUtils.putPointNextText(R.id.item_point2, bindings2,
                        StringUtils.putFrameNextPoint(R.id.item_point_wrap2, bindings2, new FrameBinding(eventLayout, R.id.item_point_wrap2), eventLayout, R.id.item_point2),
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
                eventLayout = new RemoteLayout(this, R.layout.appwidget_calendar_4x2_item_3);
                HashMap<Integer, ViewBinding> bindings3 = new HashMap<>();
                ContainerBinding eventParent = new ContainerBinding(eventLayout, R.id.parent_layout);
                bindings3.put(R.id.parent_layout, eventParent);
                TextBinding eventTitle1 = new TextBinding(eventLayout, R.id.item_title1);
                bindings3.put(R.id.item_title1, eventTitle1);
                TextBinding eventTime1 = StringUtils.putPointNextText(R.id.item_point1, bindings3,
                        StringUtils.putFrameNextPoint(R.id.item_point_wrap1, bindings3, new FrameBinding(eventLayout, R.id.item_point_wrap1), eventLayout, R.id.item_point1),
                        eventLayout, R.id.item_time1);
                TextBinding eventTitle2 = StringUtils.putTextNextText(R.id.item_time1, bindings3, eventTime1, eventLayout, R.id.item_title2);
                bindings3.put(R.id.item_title2, eventTitle2);
                TextBinding eventTime2 = StringUtils.putPointNextText(R.id.item_point2, bindings3,
                        StringUtils.putFrameNextPoint(R.id.item_point_wrap2, bindings3, new FrameBinding(eventLayout, R.id.item_point_wrap2), eventLayout, R.id.item_point2),
                        eventLayout, R.id.item_time2);
                TextBinding moreEvents = StringUtils.putTextNextText(R.id.item_time2, bindings3, eventTime2, eventLayout, R.id.item_title3);
                bindings3.put(R.id.item_title3, moreEvents);
                PointBinding eventPoint3 = StringUtils.putFrameNextPoint(R.id.item_point_wrap, bindings3, new FrameBinding(eventLayout, R.id.item_point_wrap), eventLayout, R.id.item_point3);
                bindings3.put(R.id.item_point3, eventPoint3);

                eventTitle1.setText(events.get(0).getTitle());
                eventTitle1.setTextColor(textColor);
                eventTime1.setText(events.get(0).getTime());
                eventTime1.setTextColor(darkTextColor);
                eventTitle2.setText(events.get(1).getTitle());
                eventTitle2.setTextColor(textColor);
                eventTime2.setText(events.get(1).getTime());
                eventTime2.setTextColor(darkTextColor);
                // With three or more events only the first two are listed and this line reports
                // the rest, so five events format the count as 3.
                moreEvents.setText(String.format(Locale.getDefault(), context.getString(R.string.today_have_n_event_format), events.size() - 2));
                moreEvents.setTextColor(markColor);
            }

        } else {
            //日历权限未授权提示
            ErrorLayout errorLayout = ErrorLayout.create(this);
            errorLayout.text.setText(context.getString(R.string.calendar_permissions_are_not_authorized));
            errorLayout.text.setTextColor(textColor);
            // Without permission the error layout fills the event area, while the week header and
            // month grid are still built below.
            eventLayout = errorLayout.layout;
        }

        //添加事件列表
        calendar_event_layout.clear();
        // Every branch above assigns eventLayout, so a child is always set after clearing.
        calendar_event_layout.setChild(eventLayout);


        //////////////////日历布局设置部分/////////////////
        //日历部分设置
        boolean calendarOption = BoolExtras.get(extras, false);
        //每个日历单元格字体大小
        int cellTextSize = DimenUtils.get(extras, 14);
        //间距
        int spacing = Paddings.get(extras, 8);
        //背景字体大小
        int monthTextSize = Margins.get(extras, 70);
        //星期的顺序
        String weekStart = DateSettings.isWeekStartSunday(extras, false) ? "1" : "0";

        // The offset is 1 when isWeekStartSunday returns true. The same offset feeds both the
        // header loop and getMonthDays, so the header and grid columns line up only while both use
        // it.
        int firstDayOfWeek = Integer.parseInt(weekStart);

        //星期条目背景颜色
        int weekDayBackgroundColor = ColorUtils.withAlpha(textColor, 26);
        week_bg_layout.setBackgroundAlpha(weekDayBackgroundColor);
        //设置星期文字
        for (int i = 0; i < 7; i++) {
            // weekDayNames is indexed from Sunday, so an offset of 0 puts 日 in the first column.
            // An offset of 1 starts at 一 and wraps 日 to the seventh column, e.g. i = 6 gives (6 +
            // 1) % 7 = 0.
            layout.setTextViewText(weekTextViewIds[i], weekDayNames[(i + firstDayOfWeek) % 7]);
            layout.setTextColor(weekTextViewIds[i],  textColor);
        }

        Calendar calendar = Calendar.getInstance();
        ArrayList<CalendarCell> dataList = new ArrayList<>();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        LunarCalendar lunarCalendar = new LunarCalendar();
        // Calendar.MONTH counts from 0, so it is raised by one here: in March the call receives 3.
        List<LunarDay> datas = lunarCalendar.getMonthDays(year, month + 1, firstDayOfWeek);
        for (int i = 0; i < datas.size(); i++) {
            LunarDay lunar = datas.get(i);
            CalendarCell calendarCell;
            // A null day becomes a blank cell with empty texts, time 0 and the last flag false.
            if (lunar != null) {
                long time = lunar.solar.getTime().getTime();
                String formatLunar = lunarCalendar.formatLunar(lunar.month, lunar.day, lunar.leap);
                calendarCell = new CalendarCell(lunar.leap + "", formatLunar, time, 0, true);
            } else {
                calendarCell = new CalendarCell("", "", 0L, 0, false);
            }
            dataList.add(calendarCell);
        }

        int rowSize = dataList.size() / 7;
        if (rowSize % 7 != 0) {
            rowSize++;
        }

        // The grid always has 7 columns, and its row count comes from rowSize.
        CalendarGridView<CalendarCell> listView = new CalendarGridView<>(this,new CalendarAdapter(this,textColor,cellTextSize,spacing,calendarOption,markColor),7,rowSize);
        listView.setItems(dataList);
        wrap_calendar.clear();
        wrap_calendar.parent.addView(wrap_calendar.id, listView);

        //当前月份
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM", Locale.getDefault());
        month_tv.setTextSize(monthTextSize);
        month_tv.setTextColor(ColorUtils.withAlpha(textColor, 51));
        // "MM" always gives two digits, so March shows "03".
        month_tv.setText(dateFormat.format(new Date()));

        // In compact mode parent_layout gets no launchIntent(), and clicks on the parent, the
        // event area and the grid all go through the chained intents. Otherwise the parent opens
        // launchIntent(), and only the event area and the grid share a chained intent.
        if(isCompact()){
            Intent intent = new Intent();
            Intent eventIntent = StringUtils.bindClickNewIntent(parent_layout.parent, parent_layout.id, intent);
            Intent wrapIntent = StringUtils.bindClickNewIntent(calendar_event_layout.parent, calendar_event_layout.id, eventIntent);
            wrap_calendar.parent.setOnClick(wrap_calendar.id, wrapIntent);
        }else {
            parent_layout.setOnClick(launchIntent());
            Intent intent = new Intent();
            Intent wrapIntent = StringUtils.bindClickNewIntent(calendar_event_layout.parent, calendar_event_layout.id, intent);
            wrap_calendar.parent.setOnClick(wrap_calendar.id, wrapIntent);
        }
        return layout;
    }
}
