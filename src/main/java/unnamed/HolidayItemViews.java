/*
 * Builds one holiday-list row from the calendar holiday item layout. It exposes the row's parts as
 * nodes: an image marker, plus text nodes for the name, the date, the day count and its unit. The
 * constructor is private, so rows come only from create. Each call to create makes a new
 * WidgetRemoteViews, so every row gets its own views.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * One row of the holiday list: a marker, the holiday's name and date, and the days left.
 */
public class HolidayItemViews {
    public final WidgetRemoteViews views;
    public final ViewNode marker;
    public final TextNode titleText;
    public final TextNode dateText;
    public final TextNode daysText;
    public final TextNode daysUnitText;

    private HolidayItemViews(WidgetRemoteViews views) {
        this.views = views;
        this.marker = new ImageElement(views, R.id.holiday_marker_img);
        this.titleText = new TextNode(views, R.id.holiday_name_tv);
        this.dateText = new TextNode(views, R.id.holiday_date_tv);
        this.daysText = new TextNode(views, R.id.holiday_days_tv);
        this.daysUnitText = new TextNode(views, R.id.holiday_days_unit_tv);
    }

    public static HolidayItemViews create(BaseWidget widget) {
        return new HolidayItemViews(new WidgetRemoteViews(widget, R.layout.appwidget_calendar_holiday_item));
    }
}
