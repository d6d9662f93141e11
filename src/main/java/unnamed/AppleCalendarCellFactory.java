package unnamed;

import android.widget.RemoteViews;

/**
 * Day cells of the 2x2 month calendar: weekends in the weekend colour, the lunar text small under
 * the day, today on the accent mark.
 */
public class AppleCalendarCellFactory extends BaseCalendarCellFactory {
    public final int weekTextSize;
    public final int accent;
    public final int weekendColor;
    public final int textColor;

    public AppleCalendarCellFactory(BaseWidget widget, int weekTextSize, int accent, int weekendColor, int textColor) {
        super(widget);
        this.weekTextSize = weekTextSize;
        this.accent = accent;
        this.weekendColor = weekendColor;
        this.textColor = textColor;
    }

    @Override
    public RemoteViews getCell(int index, CalendarCell cell) {
        int dayColor = cell.enabled && isWeekend(cell) ? weekendColor : textColor;
        return createCell(cell, dayColor, weekTextSize, cell.text, weekendColor, weekTextSize * 0.6f, accent);
    }
}
