/*
 * Builds a 2x2 month calendar widget whose home-screen view is produced by createRemoteViews: it
 * reads text size, color, start-day and shape settings from the widget's extras, writes them
 * through node wrappers that all share one WidgetRemoteViews builder, and returns that builder.
 * The weekday header and the day grid both follow FirstDayFeature.isMondayFirst, so header labels
 * line up with grid columns. createPreview returns a static image chosen by night mode. onClick
 * launches the target stored under the "launch" extra.
 */
package com.jalnezo.widget.calendar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.yqritc.scalableimageview.ScalableImageView;
import com.yqritc.scalableimageview.ScalableType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.ColorSettings;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.MonthCalendar;
import unnamed.MonthTextSizeFeature;
import unnamed.ExtraBundle;
import unnamed.TextSizeSettings;
import unnamed.LayoutNode;
import unnamed.AppleCalendarCellFactory;
import unnamed.LaunchHelper;
import unnamed.WidgetDesign;
import unnamed.CalendarApple2x2Style;
import unnamed.SquareSettings;
import unnamed.ShapeFeature;
import unnamed.WidgetDefaults;
import unnamed.TextNode;
import unnamed.ViewNode;
import unnamed.CalendarCell;
import unnamed.FirstDayFeature;
import unnamed.StringUtils;
import unnamed.ColorHelper;
import unnamed.AppLauncher;
import unnamed.CalendarGridView;
import unnamed.BaseWidget;
import unnamed.MonthColorFeature;
import unnamed.WidgetParams;
import unnamed.CalendarDay;
import unnamed.AccentColorSetting;
import unnamed.BackgroundViews;

@WidgetInfo(
    tags = {"日历", "日期"},
    widgetId = 99,
    searchId = 1099,
    widgetName = "日历#2",
    previewWidth = 2, 
    previewHeight = 2,
    previewViewApi = 24,
    widgetDescription = ""
)
@WidgetDesign(CalendarApple2x2Style.class)
public class CalendarApple2x2Widget extends BaseWidget {

    // Indexed by weekday with 0 as Sunday and 6 as Saturday; createRemoteViews rotates into this
    // array by the start day and treats indexes 0 and 6 as weekend.
    public static String[] weekdayNames = {
            "日",
            "一",
            "二",
            "三",
            "四",
            "五",
            "六",
    };

    // Header slot ids in left-to-right order, so an index here is a column position rather than a
    // weekday.
    public static int[] weekTextIds = {
            R.id.week_tv_1,
            R.id.week_tv_2,
            R.id.week_tv_3,
            R.id.week_tv_4,
            R.id.week_tv_5,
            R.id.week_tv_6,
            R.id.week_tv_7,
    };

    public CalendarApple2x2Widget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    // Ignores viewId and intent; a null or empty "launch" value makes the click do nothing.
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        ExtraBundle param = getExtras();
        String launch = param.get("launch",String.class,null);
        if(!TextUtils.isEmpty(launch))
            AppLauncher.launch(context,launch);
    }

    @Override
    public View createPreview(WidgetParams param) {
        ScalableImageView preImageView = new ScalableImageView(param.context);
        preImageView.setScalableType(ScalableType.CENTER_CROP);
        if(param.nightMode){
            preImageView.setImageResource(R.drawable.appwidget_calendar_img_preview_apple_2x2_night);
        }else {
            preImageView.setImageResource(R.drawable.appwidget_calendar_img_preview_apple_2x2);
        }
        return preImageView;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams widgetParam) {

        // One switch drives both the background's third apply argument (1f or -1f) and whether the
        // title shape is shown.
        boolean visible = SquareSettings.get(widgetParam.extras,true);
        // Base color for weekday header text; the weekend variant below keeps its RGB but caps
        // alpha at 153, so a stored alpha of 255 becomes 153 while a stored alpha of 100 stays
        // 100.
        int textColor = ColorSettings.getTextColor(widgetParam);

        // 周末文字颜色透明度降低
        int weekendTextColor = ColorHelper.withAlpha(
                textColor,
                Math.min(ColorSettings.getAlpha(widgetParam.extras,255),153));

        int weekTextSize = TextSizeSettings.get(widgetParam.extras,11);

        int monthTextSize = MonthTextSizeFeature.getSize(widgetParam.extras,80);

        int monthTextColor = MonthColorFeature.getColor(widgetParam.extras,0x607D8B,26);

        int accentColor = AccentColorSetting.get(
                widgetParam.extras,
                widgetParam.context.getColor(R.color.colorAccent),
                255
        );

        Date tDate = new Date();
        // Today is read in WidgetDefaults.TIME_ZONE with milliseconds cleared, and only its month
        // is used below.
        Calendar todayCalendar = Calendar.getInstance(WidgetDefaults.TIME_ZONE);
        todayCalendar.setTime(tDate);
        todayCalendar.set(Calendar.MILLISECOND,0);

        // Calendar.MONTH is zero-based, so January reads 0 and is shown as 1.
        int month = todayCalendar.get(Calendar.MONTH)+1;

        // Every node created below writes into this single builder, which is what the method
        // returns.
        WidgetRemoteViews builder = new WidgetRemoteViews(this, R.layout.appwidget_calendar_apple_2x2);
        HashMap<Integer, ViewNode> map = new HashMap<>();

        // ################# 视图设置 ######################
        LayoutNode parentFrame = new LayoutNode(builder, R.id.parent_layout);
        // titleBg is the R.id.shape node whose visibility follows the visible setting further
        // down.
        ViewNode titleBg = StringUtils.putAndNewView(R.id.parent_layout, map, parentFrame, builder, R.id.shape);
        map.put(R.id.shape,titleBg);
        ViewNode bgView = new LayoutNode(builder, R.id.bg_layout);
        map.put(R.id.bg_layout,bgView);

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

        // ############ 视图设置 #######################

        // 背景
        BackgroundViews bgImageView = new BackgroundViews(
                this,
                widgetParam,
                false,
                true
        );
        bgImageView.background.apply(
                widgetParam,
                true,
                visible?1f:-1f,
                0
                );
        // The slot is emptied before the background is added, so it holds only this background
        // view.
        bgView.removeAllViews();
        bgView.views.addView(bgView.viewId, bgImageView);

        // 标题背景
        parentFrame.setShape(ShapeFeature.getShape(widgetParam.extras,1));

        // GONE rather than INVISIBLE, so a hidden title shape takes up no layout space.
        int topBarVisible = visible?View.VISIBLE:View.GONE;
        titleBg.setVisibility(topBarVisible);

        boolean firstIsMonday = FirstDayFeature.isMondayFirst(widgetParam.extras,false);
        for (int i = 0; i < 7; i++) {
            // Rotates slot i to a weekday: with Monday first, slot 0 gets index 1 ("一") and slot 6
            // gets (6+1)%7 = 0 ("日"); with Sunday first, slot i gets index i.
            int index = (i + (firstIsMonday ? 1 : 0)) % 7;
            builder.setTextViewText(weekTextIds[i], weekdayNames[index]);
            builder.setTextViewTextSize(weekTextIds[i],TypedValue.COMPLEX_UNIT_DIP,weekTextSize);
            // The weekend test uses the weekday index, not the slot, so with Monday first the
            // faded columns are slots 5 and 6.
            if(index == 0 || index == 6){
                builder.setTextColor(weekTextIds[i],weekendTextColor);
            }else {
                builder.setTextColor(weekTextIds[i],textColor);
            }
        }

        // 显示月份文字
        monthTv.setText(String.format(Locale.getDefault(),"%02d",month));
        // The text set above is zero-padded to two digits, so March shows "03"; the size is in dip
        // like the header labels.
        monthTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,monthTextSize);
        monthTv.setTextColor(monthTextColor);

        ExtraBundle param = widgetParam.extras;
        // 日历
        // 第一天
        Calendar calendar = Calendar.getInstance();
        List<CalendarCell> calendarCells = new ArrayList<>();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        MonthCalendar calendarHelper = new MonthCalendar();
        boolean firstDayIsMonday = FirstDayFeature.isMondayFirst(param,false);
        // The month argument is 1-based and the last argument is 1 for Monday-first or 0 for
        // Sunday-first, matching the header rotation.
        List<CalendarDay> calendarList = calendarHelper.getDays(currentYear, currentMonth + 1, firstDayIsMonday?1:0);
        for (int i = 0; i < calendarList.size(); i++) {
            CalendarDay day = calendarList.get(i);
            CalendarCell cell = null;
            // A null entry becomes a blank cell whose last argument is false, so padding before
            // and after the month keeps each real day in its weekday column.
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
        // Rows are the cell count divided by 7, rounded up: 35 cells give 5 rows and 36 cells give
        // 6.
        int numRows = numItems / 7;

        if (numItems % 7 != 0) {
            numRows++;
        }

        // The cell factory gets the header size plus the accent, weekend and normal text colors,
        // so grid days are styled like the header.
        CalendarGridView<CalendarCell> calendarView = new CalendarGridView(this, new AppleCalendarCellFactory(this,weekTextSize,accentColor,weekendTextColor,textColor),7,numRows);
        calendarView.setItems(calendarCells);
        wrapCalendar.removeAllViews();
        wrapCalendar.views.addView(wrapCalendar.viewId, calendarView);


        parentFrame.setClickPendingIntent(getLaunchPendingIntent());
        // In a preview the frame gets an empty template intent instead of a launch target.
        if(isPreview()){
            Intent templateIntent = new Intent();
            parentFrame.views.setClickIntent(parentFrame.viewId,templateIntent);
        }else {
            // When a launch string is set, the frame gets an empty template intent instead of the
            // launch pending intent, and onClick then reads the "launch" extra to start the
            // target.
            String launch = LaunchHelper.getLaunch(widgetParam);
            if(TextUtils.isEmpty(launch)){
                parentFrame.setClickPendingIntent(getLaunchPendingIntent());
            }else {
                Intent templateIntent = new Intent();
                parentFrame.views.setClickIntent(parentFrame.viewId,templateIntent);
            }
        }

        return builder;
    }
}
