package unnamed;

import android.widget.RemoteViews;

/**
 * Day cells of the small month calendar: weekends muted, the lunar text under the day when suffix
 * is on, today on the accent mark.
 */
public class CellAdapter extends BaseCalendarCellFactory {
    public final int textSize;
    public final int primary;
    public final int smallTextSize;
    public final int accent;
    public final int muted;
    public final boolean suffix;

    public CellAdapter(BaseWidget widget, int textSize, int primary, int smallTextSize, int accent, int muted, boolean suffix) {
        super(widget);
        this.textSize = textSize;
        this.primary = primary;
        this.smallTextSize = smallTextSize;
        this.accent = accent;
        this.muted = muted;
        this.suffix = suffix;
    }

    @Override
    public RemoteViews getCell(int index, CalendarCell cell) {
        int dayColor = cell.enabled && isWeekend(cell) ? muted : primary;
        return createCell(cell, dayColor, textSize, suffix ? cell.text : null, muted, smallTextSize, accent);
    }
}
