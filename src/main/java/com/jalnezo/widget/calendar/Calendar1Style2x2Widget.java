/*
 * Draws a 2x2 month calendar widget and handles taps on its navigation buttons. The month on show
 * is kept in prefs under "year" and "month", with the month zero-based like Calendar.MONTH.
 * onClick moves that month back or forward, or resets it to today, and then calls refresh.
 * getYearMonthBundle reads the two keys and falls back to the current date when they are absent.
 * createRemoteViews reads style options from params.extras, builds the layout nodes, fills in the
 * title, the weekday header and the day grid, and wires up the click intents. Any other action
 * opens the target stored under the "launch" extra if that target is not empty.
 */
package com.jalnezo.widget.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.yqritc.scalableimageview.ScalableImageView;
import com.yqritc.scalableimageview.ScalableType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AccentColorSetting;
import unnamed.GravityOption;
import unnamed.ColorSettings;
import unnamed.SubTextFeature;
import unnamed.ImageElement;
import unnamed.CalendarCell;
import unnamed.CalendarDay;
import unnamed.CalendarKind;
import unnamed.CalendarUtils;
import unnamed.WidgetDefaults;
import unnamed.CellAdapter;
import unnamed.CalendarGridView;
import unnamed.BackgroundViews;
import unnamed.LayoutNode;
import unnamed.ColorHelper;
import unnamed.DateWrapper;
import unnamed.ExtraBundle;
import unnamed.ExtraSizeSetting;
import unnamed.LaunchHelper;
import unnamed.AppLauncher;
import unnamed.WidgetRemoteViews;
import unnamed.MonthCalendar;
import unnamed.MonthTextSizeFeature;
import unnamed.SquareSettings;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.TextSizeSettings;
import unnamed.FirstDayFeature;
import unnamed.BaseWidget;
import unnamed.WidgetInfo;
import unnamed.WidgetDesign;
import unnamed.WidgetParams;
import unnamed.ViewNode;

/**
 * The widget's own fields are only the two static header tables below. The month on show lives in
 * prefs, so it persists between rebuilds.
 */
@WidgetDesign(CalendarKind.class)
@WidgetInfo(
        widgetId = 115,
        widgetName = "日历#3",
        widgetDescription = "",
        previewWidth = 2,
        previewHeight = 2,
        previewViewApi = 24,
        tags = {"日历", "日期"},
        searchId = 1115)
public class Calendar1Style2x2Widget extends BaseWidget {

    // Header text view ids in column order, where index i is the i-th column from the left.
    // createRemoteViews pairs each id with a label from weekDayLabels after shifting by the
    // week-start offset.
    public static int[] weekTextViewIds = new int[]{R.id.week_tv_1, R.id.week_tv_2, R.id.week_tv_3, R.id.week_tv_4, R.id.week_tv_5, R.id.week_tv_6, R.id.week_tv_7};
    // Labels are indexed from Sunday at 0 to Saturday at 6. createRemoteViews relies on this order
    // to treat indices 0 and 6 as the weekend.
    public static String[] weekDayLabels = new String[]{"日", "一", "二", "三", "四", "五", "六"};

    public Calendar1Style2x2Widget(final Context context, int id) {
        super(context, id);
    }

    @Override
    public void onClick(Context context, Intent intent, int action) {
        // The previous button rebuilds a Calendar from the stored year and month, steps back one
        // month and stores the result.
        if (action == R.id.pre_btn) {
            Calendar now = Calendar.getInstance();
            // The day is set to 10 before the month is applied because every month has a 10th. On
            // the 31st, setting February would otherwise let the lenient Calendar roll forward
            // into March.
            now.set(Calendar.DAY_OF_MONTH, 10);
            now.set(Calendar.YEAR, prefs.getInt("year", now.get(Calendar.YEAR)));
            now.set(Calendar.MONTH, prefs.getInt("month", now.get(Calendar.MONTH)));
            // Subtracting a month carries across the year. January (month 0) of 2024 becomes
            // December (month 11) of 2023.
            now.add(Calendar.MONTH, -1);
            // The month is stored zero-based again, which is what getYearMonthBundle and
            // createRemoteViews expect.
            prefs.putInt("year", now.get(Calendar.YEAR));
            prefs.putInt("month", now.get(Calendar.MONTH));
            refresh();
        } else if (action == R.id.next_btn) {
            Calendar now = Calendar.getInstance();
            now.set(Calendar.DAY_OF_MONTH, 10);
            now.set(Calendar.YEAR, prefs.getInt("year", now.get(Calendar.YEAR)));
            now.set(Calendar.MONTH, prefs.getInt("month", now.get(Calendar.MONTH)));
            // Adding a month carries across the year as well. December (month 11) of 2023 becomes
            // January (month 0) of 2024.
            now.add(Calendar.MONTH, 1);
            prefs.putInt("year", now.get(Calendar.YEAR));
            prefs.putInt("month", now.get(Calendar.MONTH));
            refresh();
        } else if (action == R.id.cur_btn) {
            // The current-month button overwrites both keys with today's year and month, so the
            // next redraw shows the present month.
            Calendar now = Calendar.getInstance();
            prefs.putInt("year", now.get(Calendar.YEAR));
            prefs.putInt("month", now.get(Calendar.MONTH));
            refresh();
        } else {
            // Every action id other than the three buttons ends up here. A null or empty "launch"
            // value does nothing.
            String target = getExtras().get("launch", String.class, null);
            if (!TextUtils.isEmpty(target)) {
                AppLauncher.launch(context, target);
            }
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        // The preview is a fixed image rather than a live calendar. Night mode picks the dark
        // variant, center-cropped to fill the view.
        ScalableImageView imageView = new ScalableImageView(params.context);
        imageView.setScalableType(ScalableType.CENTER_CROP);
        if (params.nightMode) {
            imageView.setImageResource(R.drawable.appwidget_calendar_img_preview_1_style_2x2_night);
        } else {
            imageView.setImageResource(R.drawable.appwidget_calendar_img_preview_1_style_2x2);
        }
        return imageView;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        int primary = ColorSettings.getTextColor(params);
        int alpha = ColorSettings.getAlpha(params.extras, 255);
        // The muted color caps alpha at 153. A user alpha of 255 gives 153, while an alpha of 100
        // stays 100. Weekend headers and the grid adapter use this color.
        int muted = ColorHelper.withAlpha(primary, Math.min(alpha, 153));
        int textSize = TextSizeSettings.get(params.extras, 11);
        // The secondary text size is derived from the main size, so the default of 11 gives 6.
        int smallTextSize = textSize - 5;
        int monthTextSize = MonthTextSizeFeature.getSize(params.extras, 18);
        int extraTextSize = ExtraSizeSetting.get(params.extras, 8);
        int accent = AccentColorSetting.get(params.extras, params.context.getColor(R.color.colorAccent), 255);
        boolean suffix = SubTextFeature.isEnabled(params.extras, true);
        boolean squareShow = SquareSettings.get(params.extras, false);
        int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);

        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);
        backgroundViews.background.apply(params);

        WidgetRemoteViews layoutBuilder = new WidgetRemoteViews(this, R.layout.appwidget_calendar_style_1_2x2);
        // Maps each view id to its node and is filled as the layout nodes are created.
        HashMap nodes = new HashMap<>();

        LayoutNode parent_layout = new LayoutNode(layoutBuilder, R.id.parent_layout);
        ViewNode square = StringUtils.putAndNewView(R.id.parent_layout, nodes, parent_layout, layoutBuilder, R.id.square);
        nodes.put(R.id.square, square);
        ViewNode bg_layout = new LayoutNode(layoutBuilder, R.id.bg_layout);
        nodes.put(R.id.bg_layout, bg_layout);
        LayoutNode action_layout = new LayoutNode(layoutBuilder, R.id.action_layout);
        nodes.put(R.id.action_layout, action_layout);
        TextNode month_tv = new TextNode(layoutBuilder, R.id.month_tv);
        TextNode extra_tv = StringUtils.putAndNewText(R.id.month_tv, nodes, month_tv, layoutBuilder, R.id.extra_tv);
        nodes.put(R.id.extra_tv, extra_tv);
        ImageElement pre_btn = new ImageElement(layoutBuilder, R.id.pre_btn);
        nodes.put(R.id.pre_btn, pre_btn);
        ImageElement cur_btn = new ImageElement(layoutBuilder, R.id.cur_btn);
        nodes.put(R.id.cur_btn, cur_btn);
        ImageElement next_btn = new ImageElement(layoutBuilder, R.id.next_btn);
        nodes.put(R.id.next_btn, next_btn);
        LayoutNode week_layout = new LayoutNode(layoutBuilder, R.id.week_layout);
        nodes.put(R.id.week_layout, week_layout);
        TextNode week_tv_1 = new TextNode(layoutBuilder, R.id.week_tv_1);
        TextNode week_tv_2 = StringUtils.putAndNewText(R.id.week_tv_1, nodes, week_tv_1, layoutBuilder, R.id.week_tv_2);
        TextNode week_tv_3 = StringUtils.putAndNewText(R.id.week_tv_2, nodes, week_tv_2, layoutBuilder, R.id.week_tv_3);
        TextNode week_tv_4 = StringUtils.putAndNewText(R.id.week_tv_3, nodes, week_tv_3, layoutBuilder, R.id.week_tv_4);
        TextNode week_tv_5 = StringUtils.putAndNewText(R.id.week_tv_4, nodes, week_tv_4, layoutBuilder, R.id.week_tv_5);
        TextNode week_tv_6 = StringUtils.putAndNewText(R.id.week_tv_5, nodes, week_tv_5, layoutBuilder, R.id.week_tv_6);
        TextNode week_tv_7 = StringUtils.putAndNewText(R.id.week_tv_6, nodes, week_tv_6, layoutBuilder, R.id.week_tv_7);
        nodes.put(R.id.week_tv_7, week_tv_7);
        ViewNode wrap_calendar = new LayoutNode(layoutBuilder, R.id.wrap_calendar);
        nodes.put(R.id.wrap_calendar, wrap_calendar);

        bg_layout.removeAllViews();
        // The background views built above are attached as the content of bg_layout.
        bg_layout.views.addView(bg_layout.viewId, backgroundViews);

        parent_layout.setGravity(gravity);
        // The square view is shown only when the square option is on, which it is not by default.
        square.setVisibility(squareShow ? View.VISIBLE : View.GONE);

        month_tv.setTextColor(primary);
        month_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, monthTextSize);
        extra_tv.setTextColor(primary);
        extra_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, extraTextSize);


        Bundle bundle = getYearMonthBundle();
        // The stored month is zero-based and the title shows it one-based. A stored 0 displays as
        // 1 followed by the month string.
        int month = bundle.getInt("month") + 1;
        int year = bundle.getInt("year");
        // This uses a one-based month and day 10 to give a date inside the month on show. The
        // extra text formats that date, then adds a line break and the year with its suffix.
        Calendar calendar = CalendarUtils.createDate(year, month, 10, 0, 0, 0);
        month_tv.setText(month + context.getString(R.string.month));
        extra_tv.setText(new DateWrapper(calendar.getTime()).format() + "\n" + year + context.getString(R.string.year));

        {
            pre_btn.setTint(primary);
            pre_btn.setImageAlpha(alpha);
            cur_btn.setTint(primary);
            cur_btn.setImageAlpha(alpha);
            next_btn.setTint(primary);
            next_btn.setImageAlpha(alpha);

            // Today is taken in WidgetDefaults.TIME_ZONE, and thisMonth is made one-based so it
            // compares directly with month.
            Date time = new Date();
            Calendar now = Calendar.getInstance(WidgetDefaults.TIME_ZONE);
            now.setTime(time);
            now.set(Calendar.MILLISECOND, 0);
            int thisYear = now.get(Calendar.YEAR);
            int thisMonth = now.get(Calendar.MONTH) + 1;

            // The current-month button is hidden when the shown month and year are today's.
            if (thisMonth == month && thisYear == year) {
                cur_btn.setVisibility(View.GONE);
            } else {
                cur_btn.setVisibility(View.VISIBLE);
            }
        }

        // The offset is 1 when weeks start on Monday, which rotates the labels by one.
        int offset = FirstDayFeature.isMondayFirst(params.extras, false) ? 1 : 0;
        for (int i = 0; i < 7; i++) {
            // With offset 1, column 0 gets label 1 (Monday) and column 6 gets (6+1)%7 = 0
            // (Sunday). Sunday and Saturday stay muted wherever they land.
            int current = (i + offset) % 7;
            layoutBuilder.setTextViewText(weekTextViewIds[i], weekDayLabels[current]);
            layoutBuilder.setTextViewTextSize(weekTextViewIds[i], TypedValue.COMPLEX_UNIT_DIP, textSize);
            if (current == 0 || current == 6) {
                layoutBuilder.setTextColor(weekTextViewIds[i], muted);
            } else {
                layoutBuilder.setTextColor(weekTextViewIds[i], primary);
            }
        }

        ExtraBundle extras = params.extras;
        List<CalendarCell> calendarCells = new ArrayList<>();
        Bundle yearMonthBundle = getYearMonthBundle();
        // storedMonth is zero-based here, which is why the getDays call below adds 1.
        int storedYear = yearMonthBundle.getInt("year");
        int storedMonth = yearMonthBundle.getInt("month");
        MonthCalendar monthHelper = new MonthCalendar();
        // MonthCalendar receives a one-based month and the same week-start offset as the header, so
        // the cells line up with the labels.
        List<CalendarDay> days = monthHelper.getDays(storedYear, storedMonth + 1, FirstDayFeature.isMondayFirst(extras, false) ? 1 : 0);
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            CalendarCell cell;
            // A null entry in days becomes an empty cell with empty id and text, time 0 and a
            // false last flag. A real day carries its timestamp and its day number as its id.
            if (day != null) {
                long time = day.calendar.getTime().getTime();
                // The cell's secondary text comes from monthHelper's lunar lookup for that year,
                // month and day.
                String text = monthHelper.getLunarText(day.year, day.month, day.day);
                String id = day.day + "";
                cell = new CalendarCell(id, text, time, 0, true);
            } else {
                cell = new CalendarCell("", "", 0L, 0, false);
            }
            calendarCells.add(cell);
        }

        // This is the row count for a 7-column grid, rounded up. For example, 35 cells give 5 rows
        // and 36 cells give 6.
        int count = calendarCells.size() / 7;
        if (calendarCells.size() % 7 != 0)
            count += 1;
        // The adapter receives both text sizes, the primary, accent and muted colors, and the
        // sub-text option for drawing the cells.
        CellAdapter adapter = new CellAdapter(this, textSize, primary, smallTextSize, accent, muted, suffix);

        // The grid has seven columns and the row count computed above. It replaces whatever
        // wrap_calendar held before.
        CalendarGridView grid = new CalendarGridView<>(this, adapter, 7, count);
        grid.setItems(calendarCells);
        wrap_calendar.removeAllViews();
        wrap_calendar.views.addView(wrap_calendar.viewId, grid);


        parent_layout.setClickPendingIntent(getLaunchPendingIntent());
        // In the preview, and whenever a launch target is configured, the parent gets a bare click
        // intent. In every other case it uses the launch pending intent.
        if (isPreview()) {
            Intent intent = new Intent();
            parent_layout.views.setClickIntent(parent_layout.viewId, intent);
        } else if (!TextUtils.isEmpty(LaunchHelper.getLaunch(params))) {
            Intent intent = new Intent();
            parent_layout.views.setClickIntent(parent_layout.viewId, intent);
        } else {
            parent_layout.setClickPendingIntent(getLaunchPendingIntent());
        }

        // The navigation buttons are wired in the order pre, cur, next. Each buildIntent result
        // is passed into the next call, and the last one is set on next_btn.
        Intent pre = new Intent();
        Intent intent = StringUtils.buildIntent(pre_btn.views, pre_btn.viewId, pre);
        Intent intent1 = StringUtils.buildIntent(cur_btn.views, cur_btn.viewId, intent);
        next_btn.views.setClickIntent(next_btn.viewId, intent1);

        return layoutBuilder;
    }

    // Returns the stored year and zero-based month, or the current ones when nothing is stored
    // yet. createRemoteViews calls it twice in each build.
    public final Bundle getYearMonthBundle() {
        Calendar calendar = Calendar.getInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("year", prefs.getInt("year", calendar.get(Calendar.YEAR)));
        bundle.putInt("month", prefs.getInt("month", calendar.get(Calendar.MONTH)));
        return bundle;
    }


}
