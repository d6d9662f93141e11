package unnamed;

import android.widget.RemoteViews;

import com.nlf.calendar.Holiday;
import com.nlf.calendar.util.HolidayUtil;

import java.util.Calendar;

/**
 * Day cells of the holiday calendar: the day at titleSize, its lunar or festival text at
 * weekSize when showSub is on, today on the accent mark, and a 休 (day off) or 班 (working day)
 * badge on the days of the official holiday arrangements.
 */
public class HolidayCalendarCellFactory extends BaseCalendarCellFactory {
    public final int textColor;
    public final int titleSize;
    public final int weekSize;
    public final boolean showSub;
    public final ExtraBundle extras;

    public HolidayCalendarCellFactory(BaseWidget widget, int textColor, int titleSize, int weekSize, boolean showSub, ExtraBundle extras) {
        super(widget);
        this.textColor = textColor;
        this.titleSize = titleSize;
        this.weekSize = weekSize;
        this.showSub = showSub;
        this.extras = extras;
    }

    @Override
    public RemoteViews getCell(int index, CalendarCell cell) {
        int accent = AccentColorSetting.get(extras, 0xdc4d0e, 0xe6);
        WidgetRemoteViews views = createCell(cell, textColor, titleSize, showSub ? cell.text : null,
                ColorHelper.withAlpha(textColor, 153), weekSize, accent);
        if (cell.enabled) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(cell.timeMillis);
            Holiday holiday = HolidayUtil.getHoliday(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            if (holiday != null) {
                setBadge(views, holiday.isWork() ? "班" : "休", holiday.isWork() ? textColor : accent);
            }
        }
        return views;
    }
}
