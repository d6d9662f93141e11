package unnamed;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.example.raccoon.dialogwidget.R;

import java.util.List;

/**
 * The cells of the app-box grid: the app's icon (with iconPadding px around it) and, if shown,
 * its label. A tap on a cell carries the app's package in "pkg". The grid passes its apps to
 * setItems; the list given here is the same one.
 */
public class GridItemFactory implements CalendarGridView.CellFactory<AppEntry> {
    private final BaseWidget widget;
    private final int iconPadding;
    private final int textColor;
    private final int textSize;
    private final boolean showTitle;

    public GridItemFactory(BaseWidget widget, List<AppEntry> apps, int iconPadding, int textColor, int textSize, boolean showTitle) {
        this.widget = widget;
        this.iconPadding = iconPadding;
        this.textColor = textColor;
        this.textSize = textSize;
        this.showTitle = showTitle;
    }

    @Override
    public RemoteViews getCell(int index, AppEntry app) {
        WidgetRemoteViews cell = new WidgetRemoteViews(widget, R.layout.appwidget_app_box_grid_cell);
        cell.setImageViewBitmap(R.id.app_icon_img, app.icon);
        cell.setViewPadding(R.id.app_icon_img, iconPadding, iconPadding, iconPadding, iconPadding);
        cell.setTextViewText(R.id.app_title_tv, app.title);
        cell.setTextColor(R.id.app_title_tv, textColor);
        cell.setTextViewTextSize(R.id.app_title_tv, TypedValue.COMPLEX_UNIT_SP, textSize);
        cell.setViewVisibility(R.id.app_title_tv, showTitle ? View.VISIBLE : View.GONE);
        cell.setClickIntent(R.id.cell_parent_layout, new Intent().putExtra("pkg", app.packageName));
        return cell;
    }
}
