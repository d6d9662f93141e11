package com.jalnezo.widget.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.nlf.calendar.util.LunarUtil;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.HolidayItemViews;
import unnamed.HolidayCountdown;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.MonthCalendar;
import unnamed.MainTextSizeFeature;
import unnamed.ExtraBundle;
import unnamed.WeekTextSizeFeature;
import unnamed.FrameViewProxy;
import unnamed.MonthTextSizeFeature;
import unnamed.HolidayRepository;
import unnamed.HolidayCalendarCellFactory;
import unnamed.TextColorFeature;
import unnamed.ImageViewProxy;
import unnamed.LinearViewProxy;
import unnamed.WidgetStyle;
import unnamed.CalendarHolidayStyle;
import unnamed.DateTextViewProxy;
import unnamed.TimeZones;
import unnamed.TextViewProxy;
import unnamed.BroadcastCenter;
import unnamed.SubTextFeature;
import unnamed.ViewProxy;
import unnamed.CalendarCell;
import unnamed.FirstDayFeature;
import unnamed.StringUtils;
import unnamed.AppLauncher;
import unnamed.LunarDate;
import unnamed.CalendarGridViews;
import unnamed.BaseRemoteViews;
import unnamed.BaseWidget;
import unnamed.WidgetParam;
import unnamed.CalendarDay;
import unnamed.AccentColorFeature;
import unnamed.BackgroundViews;

/**
 * Four-by-two calendar with a month grid, a large month number and a side panel. The "boolean_2"
 * extra chooses whether the panel shows today's lunar date or the upcoming holidays.
 */
@WidgetInfo(
        tags = {"日历","节日","假期"},
        widgetId = 61,
        searchId = 1061,
        widgetName = "日历",
        previewWidth = 4,
        previewHeight = 2,
        previewViewApi = 24,
        widgetDescription = ""
)
@WidgetStyle(CalendarHolidayStyle.class)
public class CalendarHolidayWidget extends BaseWidget {

    public static String[] weekdayNames = {
            "日",
            "一",
            "二",
            "三",
            "四",
            "五",
            "六",
    };

    public static int[] weekTextIds = {
            R.id.week_tv_1,
            R.id.week_tv_2,
            R.id.week_tv_3,
            R.id.week_tv_4,
            R.id.week_tv_5,
            R.id.week_tv_6,
            R.id.week_tv_7,
    };

    // Ordered by Calendar.DAY_OF_WEEK minus one: SUNDAY (1) maps to index 0 and SATURDAY (7) maps
    // to index 6.
    public static int[] weekEmojiIds = {
            R.drawable.img_week_7_emoji,
            R.drawable.img_week_1_emoji,
            R.drawable.img_week_2_emoji,
            R.drawable.img_week_3_emoji,
            R.drawable.img_week_4_emoji,
            R.drawable.img_week_5_emoji,
            R.drawable.img_week_6_emoji,
    };

    public CalendarHolidayWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);

    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        ExtraBundle param = getExtra();
        // Only taps on the calendar area launch the "launch" target. Taps anywhere else are
        // ignored here.
        if(viewId == R.id.calendar_layout){
            String launch = param.get("launch",String.class,null);
            if(!TextUtils.isEmpty(launch))
                AppLauncher.launch(context,launch);
        }
    }

    @Override
    public void onStart(ExtraBundle extra) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DATE_CHANGED");
        BroadcastCenter.INSTANCE.register(filter,dateChangedReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters the same receiver instance that onStart registered, so a stopped widget is
        // not asked to update.
        BroadcastCenter.INSTANCE.unregister(dateChangedReceiver);
    }

    /**
     * 日期变化回调广播
     */
    public final BroadcastCenter.Receiver dateChangedReceiver = new BroadcastCenter.Receiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only DATE_CHANGED triggers an update. Any other action is ignored.
            if("android.intent.action.DATE_CHANGED".equals(action)){
                CalendarHolidayWidget.this.requestUpdate();
            }
        }
    };

    @Override
    public View createPreview(WidgetParam param) {
        // Built from the app context, not param.context. The night variant follows
        // param.nightMode.
        ImageView preview = new ImageView(UsageStatsUtils.getAppContext());
        preview.setImageResource(param.nightMode? R.drawable.appwidget_calendar_holiday_preview_night :R.drawable.appwidget_calendar_holiday_preview);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return preview;
    }

    @Override
    public BaseRemoteViews createView(WidgetParam widgetParam) {

        ExtraBundle extra = widgetParam.extra;

        BackgroundViews bgView = new BackgroundViews(
                this,
                widgetParam,
                false,
                true);
        bgView.background.load(widgetParam);

        WidgetRemoteViews builder = new WidgetRemoteViews(this, R.layout.appwidget_calendar_holiday_card);

        HashMap<Integer, ViewProxy> map = new HashMap<>();

        // ################## 视图设置 ###################
        ViewProxy parentFrame = new FrameViewProxy(builder, R.id.parent_layout);
        map.put(R.id.parent_layout,parentFrame);

        ViewProxy bgLayout = new FrameViewProxy(builder, R.id.bg_layout);
        map.put(R.id.bg_layout,bgLayout);

        LinearViewProxy calendarFrame = new LinearViewProxy(builder, R.id.calendar_layout);
        map.put(R.id.calendar_layout,calendarFrame);

        LinearViewProxy weekFrame = new LinearViewProxy(builder, R.id.week_layout);
        map.put(R.id.week_layout,weekFrame);

        // 星期标题文字
        TextViewProxy week1 = new TextViewProxy(builder, R.id.week_tv_1);
        map.put(R.id.week_tv_1,week1);
        TextViewProxy week2 = new TextViewProxy(builder, R.id.week_tv_2);
        map.put(R.id.week_tv_2,week2);
        TextViewProxy week3 = new TextViewProxy(builder, R.id.week_tv_3);
        map.put(R.id.week_tv_3,week3);
        TextViewProxy week4 = new TextViewProxy(builder, R.id.week_tv_4);
        map.put(R.id.week_tv_4,week4);
        TextViewProxy week5 = new TextViewProxy(builder, R.id.week_tv_5);
        map.put(R.id.week_tv_5,week5);
        TextViewProxy week6 = new TextViewProxy(builder, R.id.week_tv_6);
        map.put(R.id.week_tv_6,week6);
        TextViewProxy week7 = new TextViewProxy(builder, R.id.week_tv_7);
        map.put(R.id.week_tv_7,week7);

        // 月份显示文字
        TextViewProxy monthTv = new TextViewProxy(builder, R.id.month_tv);
        map.put(R.id.month_tv,monthTv);
        ViewProxy wrapCalendar = new FrameViewProxy(builder, R.id.wrap_calendar);
        map.put(R.id.wrap_calendar,wrapCalendar);

        LinearViewProxy lunarInfoFrame = new LinearViewProxy(builder, R.id.lunar_info_layout);
        map.put(R.id.lunar_info_layout,lunarInfoFrame);

        ImageViewProxy emojiImageView = new ImageViewProxy(builder, R.id.emoji_img);
        map.put(R.id.emoji_img,emojiImageView);

        TextViewProxy dateTextView = new DateTextViewProxy(builder, R.id.date_tv);
        map.put(R.id.date_tv,dateTextView);

        TextViewProxy dateDetailTextView = new TextViewProxy(builder, R.id.date_detail_tv);
        map.put(R.id.date_detail_tv,dateDetailTextView);

        LinearViewProxy holidayInfoFrame = new LinearViewProxy(builder, R.id.holiday_info_layout);
        map.put(R.id.holiday_info_layout,holidayInfoFrame);

        TextViewProxy holidayDescTextView = new TextViewProxy(builder, R.id.holiday_title_tv);
        map.put(R.id.holiday_title_tv,holidayDescTextView);

        LinearViewProxy holidayInfoContextFrame = new LinearViewProxy(builder, R.id.holiday_info_context_layout);
        map.put(R.id.holiday_info_context_layout,holidayInfoContextFrame);

        // ############# 视图设置 ########################

        // 背景
        bgLayout.removeAllViews();
        // The background views are built before the layout but attached here. bg_layout is emptied
        // first so repeated renders do not stack copies.
        bgLayout.views.addView(bgLayout.viewId, bgView);

        boolean visible = SubTextFeature.isEnabled(extra,true);
        int titleTextSize = MainTextSizeFeature.getSize(extra,14);
        int weekTextSize = WeekTextSizeFeature.getSize(extra,8);
        int textColor = TextColorFeature.getColor(widgetParam);
        int monthTextSize = MonthTextSizeFeature.getSize(extra,70);
        int monthTextColor = AccentColorFeature.getColor(extra,0x607D8B,51);

        boolean firstIsMonday = FirstDayFeature.isMondayFirst(extra,false);
        for (int i = 0; i < 7; i++) {
            // Same rotation as the grid: with Monday first, column 0 shows "一" and column 6 shows
            // "日".
            int index = (i + (firstIsMonday ? 1 : 0)) % 7;
            builder.setTextViewText(weekTextIds[i], weekdayNames[index]);

            builder.setTextColor(weekTextIds[i],textColor);
        }

        // 日历
        // 第一天
        Calendar calendar = Calendar.getInstance();
        List<CalendarCell> calendarCells = new ArrayList<>();
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH);
        MonthCalendar calendarHelper = new MonthCalendar();
        // The month is one-based here. 1 requests a Monday start and 0 a Sunday start. Null
        // entries become blank padding cells.
        List<CalendarDay> calendarList = calendarHelper.getDays(year1, month1 + 1, FirstDayFeature.isMondayFirst(extra,false)?1:0);
        for (int i = 0; i < calendarList.size(); i++) {
            CalendarDay day = calendarList.get(i);
            CalendarCell cell = null;
            if(day != null){
                long time = day.calendar.getTime().getTime();
                String lunar = calendarHelper.getLunarText(day.year,day.month, day.day);
                cell = new CalendarCell(day.day+"",lunar,time,0,true);
            }else {
                cell = new CalendarCell("","",0,0,false);
            }
            calendarCells.add(cell);
        }

        int numItems = calendarCells.size();
        int numRows = numItems / 7;

        if (numRows % 7 != 0) {
            numRows++;
        }

        HolidayCalendarCellFactory cellForegroundFactory = new HolidayCalendarCellFactory(
                this,
                textColor,
                titleTextSize,
                weekTextSize,
                visible,
                extra
        );
        CalendarGridViews<CalendarCell> calendarView = new CalendarGridViews(this,cellForegroundFactory,7,numRows);
        calendarView.setItems(calendarCells);
        wrapCalendar.removeAllViews();
        wrapCalendar.views.addView(wrapCalendar.viewId, calendarView);

        Date tDate = new Date();
        Calendar todayCalendar = Calendar.getInstance(TimeZones.DEFAULT);
        todayCalendar.setTime(tDate);
        todayCalendar.set(Calendar.MILLISECOND,0);

        int year = todayCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based. Unlike the 2x2 widget, this label has no leading zero, so
        // March shows "3".
        int month = todayCalendar.get(Calendar.MONTH)+1;
        int dayOfMonth = todayCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = todayCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = todayCalendar.get(Calendar.MINUTE);
        int second = todayCalendar.get(Calendar.SECOND);

        monthTv.setTextSizeValue(monthTextSize);
        monthTv.setTextColor(monthTextColor);
        monthTv.setText(String.valueOf(month));

        // true shows the lunar panel and hides the holiday panel. false, the default, does the
        // reverse.
        boolean lunarInfoVisible = extra.get("boolean_2",boolean.class,false);
        if(lunarInfoVisible){
            lunarInfoFrame.setVisibility(View.VISIBLE);
            holidayInfoFrame.setVisibility(View.GONE);

            Calendar weekCalendar = Calendar.getInstance(TimeZones.DEFAULT);
            weekCalendar.setTime(new Date());
            weekCalendar.set(Calendar.MILLISECOND,0);
            // DAY_OF_WEEK runs from 1 to 7, so subtracting one always lands inside the seven-entry
            // table.
            int weekEmojiId = weekEmojiIds[weekCalendar.get(Calendar.DAY_OF_WEEK)-1];
            emojiImageView.setImageResource(weekEmojiId);

            LunarDate lunarInfo = new LunarDate(new Date());
            dateTextView.setTextColor(textColor);
            dateDetailTextView.setTextColor(textColor);
            // Builds two lines: the lunar month and day first, then the stem-branch year name and
            // the year note. The stem and branch indexes are shifted by one before the
            // LunarUtil.GAN and ZHI lookups.
            dateDetailTextView.setText(lunarInfo.getMonthName()+"月"+lunarInfo.getDayName()+"\n"+LunarUtil.GAN[lunarInfo.yearStemIndex+1]+LunarUtil.ZHI[lunarInfo.yearBranchIndex+1]+"年 "+lunarInfo.getYearNote());

        }else {
            lunarInfoFrame.setVisibility(View.GONE);
            holidayInfoFrame.setVisibility(View.VISIBLE);

            // 清除所有子视图
            holidayInfoContextFrame.removeAllViews();
            // 文本颜色
            holidayDescTextView.setTextColor(textColor);
            // 假期信息
            HolidayRepository holidayInfoService = new HolidayRepository();
            // count is the number of blank filler rows added after the holiday rows, so the panel
            // holds three rows. One holiday gives count 2. Five holidays give count 0, and only
            // the first three are shown.
            int count = 3;
            List<HolidayCountdown> holidayList = holidayInfoService.getUpcomingHolidays();
            // With no upcoming holidays a single message row is shown with the day counters
            // hidden. count keeps its initial 3, so three blank rows follow the message.
            if(holidayList.isEmpty()){
                HolidayItemViews holidayInfoContentHelper = HolidayItemViews.create(this);
                holidayInfoContentHelper.marker.setColor(0xFFF44336);
                ViewProxy titleView = holidayInfoContentHelper.titleText;
                titleView.views.setTextViewText(titleView.viewId, "今年已无假期");
                holidayInfoContentHelper.titleText.setTextColor(textColor);
                ViewProxy dateView = holidayInfoContentHelper.dateText;
                dateView.views.setTextViewText(dateView.viewId, "期待新的一年");
                holidayInfoContentHelper.dateText.setTextColor(textColor);
                holidayInfoContentHelper.daysText.setVisibility(View.GONE);
                holidayInfoContentHelper.daysUnitText.setVisibility(View.GONE);
                holidayInfoContextFrame.addView(holidayInfoContentHelper.views);
            }else {
                if(holidayList.size()>3)
                    count = 0;
                else
                    count = 3 - holidayList.size();
                // 3 - count equals min(size, 3), so get(i) never runs past the end of the list.
                for (int i = 0; i < 3-count; i++) {
                    HolidayCountdown holidayInfo = holidayList.get(i);
                    HolidayItemViews holidayInfoContentHelper = HolidayItemViews.create(this);
                    holidayInfoContentHelper.marker.setColor(0xFFF44336);

                    holidayInfoContentHelper.titleText.setText(holidayInfo.holiday.name);
                    holidayInfoContentHelper.titleText.setTextColor(textColor);
                    holidayInfoContentHelper.dateText.setText(holidayInfo.holiday.date);
                    holidayInfoContentHelper.dateText.setTextColor(textColor);
                    holidayInfoContentHelper.daysText.setText(holidayInfo.days+"");
                    holidayInfoContentHelper.daysText.setTextColor(textColor);
                    holidayInfoContentHelper.daysText.setVisibility(View.VISIBLE);
                    holidayInfoContentHelper.daysUnitText.setTextColor(textColor);
                    holidayInfoContentHelper.daysUnitText.setVisibility(View.VISIBLE);
                    holidayInfoContextFrame.addView(holidayInfoContentHelper.views);
                }
            }

            // Filler rows are created empty and added only to keep the row count.
            for (int i = 0; i < count; i++) {
                HolidayItemViews holidayInfoContentHelper = HolidayItemViews.create(this);
                holidayInfoContextFrame.addView(holidayInfoContentHelper.views);
            }
        }

        // In design mode the calendar area gets the intent that bindClickIntent returns for the
        // parent frame. Otherwise the parent gets the widget's pending intent and the calendar
        // area an empty template intent. onClick matches that area by R.id.calendar_layout.
        if(isDesignMode()){
            Intent templateIntent = new Intent();
            Intent boundIntent = StringUtils.bindClickIntent(parentFrame.views, parentFrame.viewId, templateIntent);
            calendarFrame.views.setClickIntent(calendarFrame.viewId, boundIntent);
        }else {
            parentFrame.setClickPendingIntent(getClickPendingIntent());
            Intent templateIntent = new Intent();
            calendarFrame.views.setClickIntent(calendarFrame.viewId,templateIntent);
        }

        return builder;
    }


}
