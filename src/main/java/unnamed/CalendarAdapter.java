package unnamed;

import android.util.TypedValue;
import android.widget.RemoteViews;

/**
 * Day cells of the 4x2 calendars: the day in the text colour, the lunar text under it when lunar
 * is on, today on the mark colour; spacing (dp) pads the cells.
 */
public class CalendarAdapter extends BaseCalendarCellFactory {
    public final int color;
    public final int textSize;
    public final int spacing;
    public final boolean lunar;
    public final int markColor;

    public CalendarAdapter(BaseWidget widget, int color, int textSize, int spacing, boolean lunar, int markColor) {
        super(widget);
        this.color = color;
        this.textSize = textSize;
        this.spacing = spacing;
        this.lunar = lunar;
        this.markColor = markColor;
    }

    @Override
    public RemoteViews getCell(int index, CalendarCell cell) {
        WidgetRemoteViews views = createCell(cell, color, textSize, lunar ? cell.text : null,
                ColorHelper.withAlpha(color, 153), textSize * 0.6f, markColor);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing,
                widget.context.getResources().getDisplayMetrics()) / 2);
        views.setViewPadding(com.example.raccoon.dialogwidget.R.id.cell_layout, 0, padding, 0, padding);
        return views;
    }
}
