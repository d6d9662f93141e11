/*
 * Builds a 4x2 calendar card: a month grid drawn by a holiday cell factory, plus a side panel that
 * shows either today's lunar date with a weekday emoji or a list of upcoming holidays.
 * createRemoteViews reads size and color settings from the widget's extras, writes them into one
 * shared WidgetRemoteViews builder through node wrappers, and returns it. onInit registers
 * dateChangedReceiver for DATE_CHANGED and onDestroy unregisters it, so the card is refreshed when
 * the date rolls over while the widget is alive. onClick only reacts to clicks on the calendar
 * area.
 */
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
import unnamed.TextSizeSettings;
import unnamed.ExtraBundle;
import unnamed.ExtraSizeSetting;
import unnamed.LayoutNode;
import unnamed.MonthTextSizeFeature;
import unnamed.HolidayRepository;
import unnamed.HolidayCalendarCellFactory;
import unnamed.ColorSettings;
import unnamed.ImageElement;
import unnamed.WidgetDesign;
import unnamed.CalendarHolidayStyle;
import unnamed.RemoteStyledTextView;
import unnamed.WidgetDefaults;
import unnamed.TextNode;
import unnamed.BroadcastHub;
import unnamed.SubTextFeature;
import unnamed.ViewNode;
import unnamed.CalendarCell;
import unnamed.FirstDayFeature;
import unnamed.StringUtils;
import unnamed.AppLauncher;
import com.nlf.calendar.Lunar;
import unnamed.CalendarGridView;
import unnamed.BaseWidget;
import unnamed.WidgetParams;
import unnamed.CalendarDay;
import unnamed.MonthColorFeature;
import unnamed.BackgroundViews;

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
@WidgetDesign(CalendarHolidayStyle.class)
public class CalendarHolidayWidget extends BaseWidget {

    // Indexed by weekday with 0 as Sunday; the header loop rotates into it by the start day.
    public static String[] weekdayNames = {
            "日",
            "一",
            "二",
            "三",
            "四",
            "五",
            "六",
    };

    // Header slot ids in left-to-right column order.
    public static int[] weekTextIds = {
            R.id.week_tv_1,
            R.id.week_tv_2,
            R.id.week_tv_3,
            R.id.week_tv_4,
            R.id.week_tv_5,
            R.id.week_tv_6,
            R.id.week_tv_7,
    };

    // Indexed by Calendar.DAY_OF_WEEK minus 1: Sunday (1) maps to index 0, the img_week_7_emoji
    // drawable, and Saturday (7) maps to index 6, img_week_6_emoji.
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
        ExtraBundle param = getExtras();
        // Only the calendar area launches the stored target; clicks reported for any other view id
        // are ignored.
        if(viewId == R.id.calendar_layout){
            String launch = param.get("launch",String.class,null);
            if(!TextUtils.isEmpty(launch))
                AppLauncher.launch(context,launch);
        }
    }

    @Override
    public void onInit(ExtraBundle extra) {
        // The filter carries only DATE_CHANGED, and the receiver registered with it is the same
        // final instance that onDestroy removes.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DATE_CHANGED");
        BroadcastHub.INSTANCE.register(filter,dateChangedReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance that onInit registered, so a stopped widget is
        // not asked to update.
        BroadcastHub.INSTANCE.unregister(dateChangedReceiver);
    }

    /**
     * 日期变化回调广播
     */
    public final BroadcastHub.Receiver dateChangedReceiver = new BroadcastHub.Receiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any action other than DATE_CHANGED is ignored, so only a date rollover triggers
            // refresh.
            if("android.intent.action.DATE_CHANGED".equals(action)){
                CalendarHolidayWidget.this.refresh();
            }
        }
    };

    @Override
    public View createPreview(WidgetParams param) {
        // Built with the application context from UsageStatsUtils instead of param.context, and
        // the night variant is chosen when param.nightMode is set.
        ImageView preview = new ImageView(UsageStatsUtils.getAppContext());
        preview.setImageResource(param.nightMode? R.drawable.appwidget_calendar_holiday_preview_night :R.drawable.appwidget_calendar_holiday_preview);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return preview;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams widgetParam) {

        ExtraBundle extra = widgetParam.extras;

        // The background is built and applied before the layout builder exists; it is attached
        // into bg_layout further down.
        BackgroundViews bgView = new BackgroundViews(
                this,
                widgetParam,
                false,
                true);
        bgView.background.apply(widgetParam);

        WidgetRemoteViews builder = new WidgetRemoteViews(this, R.layout.appwidget_calendar_holiday_card);

        HashMap<Integer, ViewNode> map = new HashMap<>();

        // ################## 视图设置 ###################
        ViewNode parentFrame = new LayoutNode(builder, R.id.parent_layout);
        map.put(R.id.parent_layout,parentFrame);

        ViewNode bgLayout = new LayoutNode(builder, R.id.bg_layout);
        map.put(R.id.bg_layout,bgLayout);

        LayoutNode calendarFrame = new LayoutNode(builder, R.id.calendar_layout);
        map.put(R.id.calendar_layout,calendarFrame);

        LayoutNode weekFrame = new LayoutNode(builder, R.id.week_layout);
        map.put(R.id.week_layout,weekFrame);

        // 星期标题文字
        TextNode week1 = new TextNode(builder, R.id.week_tv_1);
        map.put(R.id.week_tv_1,week1);
        TextNode week2 = new TextNode(builder, R.id.week_tv_2);
        map.put(R.id.week_tv_2,week2);
        TextNode week3 = new TextNode(builder, R.id.week_tv_3);
        map.put(R.id.week_tv_3,week3);
        TextNode week4 = new TextNode(builder, R.id.week_tv_4);
        map.put(R.id.week_tv_4,week4);
        TextNode week5 = new TextNode(builder, R.id.week_tv_5);
        map.put(R.id.week_tv_5,week5);
        TextNode week6 = new TextNode(builder, R.id.week_tv_6);
        map.put(R.id.week_tv_6,week6);
        TextNode week7 = new TextNode(builder, R.id.week_tv_7);
        map.put(R.id.week_tv_7,week7);

        // 月份显示文字
        TextNode monthTv = new TextNode(builder, R.id.month_tv);
        map.put(R.id.month_tv,monthTv);
        ViewNode wrapCalendar = new LayoutNode(builder, R.id.wrap_calendar);
        map.put(R.id.wrap_calendar,wrapCalendar);

        LayoutNode lunarInfoFrame = new LayoutNode(builder, R.id.lunar_info_layout);
        map.put(R.id.lunar_info_layout,lunarInfoFrame);

        ImageElement emojiImageView = new ImageElement(builder, R.id.emoji_img);
        map.put(R.id.emoji_img,emojiImageView);

        TextNode dateTextView = new RemoteStyledTextView(builder, R.id.date_tv);
        map.put(R.id.date_tv,dateTextView);

        TextNode dateDetailTextView = new TextNode(builder, R.id.date_detail_tv);
        map.put(R.id.date_detail_tv,dateDetailTextView);

        LayoutNode holidayInfoFrame = new LayoutNode(builder, R.id.holiday_info_layout);
        map.put(R.id.holiday_info_layout,holidayInfoFrame);

        TextNode holidayDescTextView = new TextNode(builder, R.id.holiday_title_tv);
        map.put(R.id.holiday_title_tv,holidayDescTextView);

        LayoutNode holidayInfoContextFrame = new LayoutNode(builder, R.id.holiday_info_context_layout);
        map.put(R.id.holiday_info_context_layout,holidayInfoContextFrame);

        // ############# 视图设置 ########################

        // 背景
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, bgView);

        // These settings feed the cell factory and the side panel; the weekday header below takes
        // only text and color, not a size.
        boolean visible = SubTextFeature.isEnabled(extra,true);
        int titleTextSize = TextSizeSettings.get(extra,14);
        // This size is passed to the cell factory after titleTextSize rather than being applied to
        // the header labels.
        int weekTextSize = ExtraSizeSetting.get(extra,8);
        int textColor = ColorSettings.getTextColor(widgetParam);
        int monthTextSize = MonthTextSizeFeature.getSize(extra,70);
        int monthTextColor = MonthColorFeature.getColor(extra,0x607D8B,51);

        boolean firstIsMonday = FirstDayFeature.isMondayFirst(extra,false);
        for (int i = 0; i < 7; i++) {
            // Same rotation as the grid uses: with Monday first, slot 0 shows "一" and slot 6 shows
            // "日".
            int index = (i + (firstIsMonday ? 1 : 0)) % 7;
            builder.setTextViewText(weekTextIds[i], weekdayNames[index]);

            builder.setTextColor(weekTextIds[i],textColor);
        }

        // 日历
        // 第一天
        Calendar calendar = Calendar.getInstance();
        List<CalendarCell> calendarCells = new ArrayList<>();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        MonthCalendar calendarHelper = new MonthCalendar();
        // The start day is read again here with the same default, so the grid columns follow the
        // header order.
        List<CalendarDay> calendarList = calendarHelper.getDays(currentYear, currentMonth + 1, FirstDayFeature.isMondayFirst(extra,false)?1:0);
        for (int i = 0; i < calendarList.size(); i++) {
            CalendarDay day = calendarList.get(i);
            CalendarCell cell = null;
            // A null day becomes an empty cell flagged false, keeping each real date in its
            // weekday column.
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
        // Rows are the cell count rounded up to whole weeks: 30 cells give 4 rows plus a partial
        // one, so 5.
        int numRows = numItems / 7;

        if (numItems % 7 != 0) {
            numRows++;
        }

        // The factory receives the raw extras as well as the derived color, sizes and sub-text
        // switch.
        HolidayCalendarCellFactory cellForegroundFactory = new HolidayCalendarCellFactory(
                this,
                textColor,
                titleTextSize,
                weekTextSize,
                visible,
                extra
        );
        CalendarGridView<CalendarCell> calendarView = new CalendarGridView(this,cellForegroundFactory,7,numRows);
        calendarView.setItems(calendarCells);
        wrapCalendar.removeAllViews();
        wrapCalendar.views.addView(wrapCalendar.viewId, calendarView);

        Date tDate = new Date();
        Calendar todayCalendar = Calendar.getInstance(WidgetDefaults.TIME_ZONE);
        todayCalendar.setTime(tDate);
        todayCalendar.set(Calendar.MILLISECOND,0);

        int month = todayCalendar.get(Calendar.MONTH)+1;

        // No unit argument is passed here, and the month is not zero-padded: March shows "3".
        monthTv.setTextSize(monthTextSize);
        monthTv.setTextColor(monthTextColor);
        monthTv.setText(String.valueOf(month));

        // The "boolean_2" extra selects the lunar panel when true and the holiday list when false
        // or absent; the panel not chosen is set to GONE.
        boolean lunarInfoVisible = extra.get("boolean_2",boolean.class,false);
        if(lunarInfoVisible){
            lunarInfoFrame.setVisibility(View.VISIBLE);
            holidayInfoFrame.setVisibility(View.GONE);

            Calendar weekCalendar = Calendar.getInstance(WidgetDefaults.TIME_ZONE);
            weekCalendar.setTime(new Date());
            weekCalendar.set(Calendar.MILLISECOND,0);
            // Today's weekday picks the emoji through weekEmojiIds, so a Sunday shows
            // img_week_7_emoji.
            int weekEmojiId = weekEmojiIds[weekCalendar.get(Calendar.DAY_OF_WEEK)-1];
            emojiImageView.setImageResource(weekEmojiId);

            Lunar lunarInfo = new Lunar(new Date());
            dateTextView.setTextColor(textColor);
            dateDetailTextView.setTextColor(textColor);
            // Two lines: the lunar month and day in Chinese, then the year's stem and branch
            // characters with "年" and the zodiac animal.
            dateDetailTextView.setText(lunarInfo.getMonthInChinese()+"月"+lunarInfo.getDayInChinese()+"\n"+LunarUtil.GAN[lunarInfo.getYearGanIndex()+1]+LunarUtil.ZHI[lunarInfo.getYearZhiIndex()+1]+"年 "+lunarInfo.getYearShengXiao());

        }else {
            lunarInfoFrame.setVisibility(View.GONE);
            holidayInfoFrame.setVisibility(View.VISIBLE);

            // 清除所有子视图
            holidayInfoContextFrame.removeAllViews();
            // 文本颜色
            holidayDescTextView.setTextColor(textColor);
            // 假期信息
            HolidayRepository holidayInfoService = new HolidayRepository();
            // count holds the number of blank filler rows added after the real rows, starting at
            // 3.
            int count = 3;
            List<HolidayCountdown> holidayList = holidayInfoService.getUpcomingHolidays();
            // With no holidays, one message row is added and count stays 3, so the filler loop
            // below adds three blank rows after it.
            if(holidayList.isEmpty()){
                HolidayItemViews holidayInfoContentHelper = HolidayItemViews.create(this);
                holidayInfoContentHelper.marker.setTint(0xFFF44336);
                ViewNode titleView = holidayInfoContentHelper.titleText;
                titleView.views.setTextViewText(titleView.viewId, "今年已无假期");
                holidayInfoContentHelper.titleText.setTextColor(textColor);
                ViewNode dateView = holidayInfoContentHelper.dateText;
                dateView.views.setTextViewText(dateView.viewId, "期待新的一年");
                holidayInfoContentHelper.dateText.setTextColor(textColor);
                holidayInfoContentHelper.daysText.setVisibility(View.GONE);
                holidayInfoContentHelper.daysUnitText.setVisibility(View.GONE);
                holidayInfoContextFrame.addView(holidayInfoContentHelper.views);
            }else {
                // count becomes 3 minus the list size, floored at 0, so the loop shows at most
                // three holidays: 5 holidays show 3 with no filler, and 2 holidays show 2 with one
                // filler row.
                if(holidayList.size()>3)
                    count = 0;
                else
                    count = 3 - holidayList.size();
                for (int i = 0; i < 3-count; i++) {
                    HolidayCountdown holidayInfo = holidayList.get(i);
                    HolidayItemViews holidayInfoContentHelper = HolidayItemViews.create(this);
                    holidayInfoContentHelper.marker.setTint(0xFFF44336);

                    // Each row shows the holiday name, its day text and the remaining day count,
                    // all in the card text color.
                    holidayInfoContentHelper.titleText.setText(holidayInfo.holiday.getName());
                    holidayInfoContentHelper.titleText.setTextColor(textColor);
                    holidayInfoContentHelper.dateText.setText(holidayInfo.holiday.getDay());
                    holidayInfoContentHelper.dateText.setTextColor(textColor);
                    holidayInfoContentHelper.daysText.setText(holidayInfo.days+"");
                    holidayInfoContentHelper.daysText.setTextColor(textColor);
                    holidayInfoContentHelper.daysText.setVisibility(View.VISIBLE);
                    holidayInfoContentHelper.daysUnitText.setTextColor(textColor);
                    holidayInfoContentHelper.daysUnitText.setVisibility(View.VISIBLE);
                    holidayInfoContextFrame.addView(holidayInfoContentHelper.views);
                }
            }

            // Filler rows come straight from HolidayItemViews.create with no text or color set, so
            // the list keeps the same row count whether it holds three holidays or fewer.
            for (int i = 0; i < count; i++) {
                HolidayItemViews holidayInfoContentHelper = HolidayItemViews.create(this);
                holidayInfoContextFrame.addView(holidayInfoContentHelper.views);
            }
        }

        // In a preview the calendar area gets the intent that buildIntent returns for the
        // parent frame. Otherwise the parent gets the widget's pending intent and the calendar
        // area an empty template intent. onClick matches that area by R.id.calendar_layout.
        if(isPreview()){
            Intent templateIntent = new Intent();
            Intent boundIntent = StringUtils.buildIntent(parentFrame.views, parentFrame.viewId, templateIntent);
            calendarFrame.views.setClickIntent(calendarFrame.viewId, boundIntent);
        }else {
            parentFrame.setClickPendingIntent(getLaunchPendingIntent());
            Intent templateIntent = new Intent();
            calendarFrame.views.setClickIntent(calendarFrame.viewId,templateIntent);
        }

        return builder;
    }


}
