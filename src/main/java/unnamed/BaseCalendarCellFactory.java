package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;

import java.util.Calendar;

/**
 * Draws a day cell of a month grid: the day's number over its sub text, today on a mark, and a
 * small badge in the corner where one is given.
 */
public abstract class BaseCalendarCellFactory implements CalendarGridView.CellFactory<CalendarCell> {
    public final BaseWidget widget;

    protected BaseCalendarCellFactory(BaseWidget widget) {
        this.widget = widget;
    }

    public static boolean isToday(CalendarCell cell) {
        if (!cell.enabled) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(cell.timeMillis);
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isWeekend(CalendarCell cell) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(cell.timeMillis);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        return weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
    }

    /**
     * A cell with the day in dayColor at daySize dp, the sub text (null hides it) in subColor, and
     * a mark in markColor behind today.
     */
    protected WidgetRemoteViews createCell(CalendarCell cell, int dayColor, float daySize, String sub,
                                           int subColor, float subSize, int markColor) {
        WidgetRemoteViews views = new WidgetRemoteViews(widget, R.layout.appwidget_calendar_cell);
        if (!cell.enabled) {
            views.setViewVisibility(R.id.cell_day_tv, View.INVISIBLE);
            views.setViewVisibility(R.id.cell_sub_tv, View.GONE);
            return views;
        }
        boolean today = isToday(cell);
        views.setTextViewText(R.id.cell_day_tv, cell.id);
        views.setTextViewTextSize(R.id.cell_day_tv, TypedValue.COMPLEX_UNIT_DIP, daySize);
        views.setTextColor(R.id.cell_day_tv, today ? 0xFFFFFFFF : dayColor);
        if (sub == null || sub.isEmpty()) {
            views.setViewVisibility(R.id.cell_sub_tv, View.GONE);
        } else {
            views.setTextViewText(R.id.cell_sub_tv, sub);
            views.setTextViewTextSize(R.id.cell_sub_tv, TypedValue.COMPLEX_UNIT_DIP, subSize);
            views.setTextColor(R.id.cell_sub_tv, today ? 0xFFFFFFFF : subColor);
        }
        if (today) {
            views.setViewVisibility(R.id.cell_mark_img, View.VISIBLE);
            views.setInt(R.id.cell_mark_img, "setColorFilter", markColor);
        }
        return views;
    }

    protected static void setBadge(RemoteViews views, String badge, int color) {
        views.setViewVisibility(R.id.cell_badge_tv, View.VISIBLE);
        views.setTextViewText(R.id.cell_badge_tv, badge);
        views.setTextColor(R.id.cell_badge_tv, color);
    }
}
