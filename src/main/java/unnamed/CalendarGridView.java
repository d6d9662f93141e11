package unnamed;

import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;

import java.util.List;

/**
 * A grid of cells as RemoteViews: rowCount rows of columnCount cells, each drawn by the cell
 * factory; positions past the items stay empty.
 */
public class CalendarGridView<T> extends WidgetRemoteViews {
    public final CellFactory<T> cellFactory;
    public final int columnCount;
    public final int rowCount;

    public CalendarGridView(BaseWidget widget, CellFactory<T> cellFactory, int columnCount, int rowCount) {
        super(widget, R.layout.appwidget_calendar_grid);
        this.cellFactory = cellFactory;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
    }

    public void setItems(List<T> items) {
        removeAllViews(R.id.grid_layout);
        for (int row = 0; row < rowCount; row++) {
            WidgetRemoteViews rowViews = new WidgetRemoteViews(widget, R.layout.appwidget_calendar_grid_row);
            for (int column = 0; column < columnCount; column++) {
                int index = row * columnCount + column;
                if (index < items.size()) {
                    rowViews.addView(R.id.row_layout, cellFactory.getCell(index, items.get(index)));
                } else {
                    rowViews.addView(R.id.row_layout, new WidgetRemoteViews(widget, R.layout.appwidget_calendar_cell_empty));
                }
            }
            addView(R.id.grid_layout, rowViews);
        }
    }

    public interface CellFactory<T> {
        RemoteViews getCell(int index, T item);
    }
}
