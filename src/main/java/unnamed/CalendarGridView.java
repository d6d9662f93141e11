package unnamed;

import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;

import java.util.List;

/**
 * A grid of rowCount rows of columnCount cells, each row an equal share of the height and each
 * cell an equal share of its row. setItems fills it row by row with the cell factory's cells.
 */
public class CalendarGridView<T> extends WidgetRemoteViews {
    public final CellFactory<T> cellFactory;
    public final int columnCount;
    public final int rowCount;

    public CalendarGridView(BaseWidget widget, CellFactory<T> cellFactory, int columnCount, int rowCount) {
        super(widget, R.layout.comm_view_grid_container);
        this.cellFactory = cellFactory;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
    }

    /**
     * Cells past the end of items stay empty.
     */
    public void setItems(List<T> items) {
        removeAllViews(R.id.view_root);
        int i = 0;
        for (int r = 0; r < rowCount; r++) {
            WidgetRemoteViews row = new WidgetRemoteViews(widget, R.layout.comm_view_auto_scaling_layout_container_h);
            addView(R.id.view_root, row);
            for (int c = 0; c < columnCount; c++) {
                WidgetRemoteViews column = new WidgetRemoteViews(widget, R.layout.comm_view_auto_scaling_layout_container_v);
                row.addView(R.id.view_root, column);
                RemoteViews cell = i < items.size() ? cellFactory.getCell(i, items.get(i)) : null;
                if (cell != null) {
                    column.addView(R.id.view_root, cell);
                }
                i++;
            }
        }
    }

    /**
     * Makes the cell of one item.
     */
    public interface CellFactory<T> {
        RemoteViews getCell(int index, T item);
    }
}
