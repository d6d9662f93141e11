package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The notice that fills the 4x2 calendar's event area when it may not read the calendar.
 */
public class ErrorLayout {
    public final WidgetRemoteViews layout;
    public final TextNode text;

    private ErrorLayout(WidgetRemoteViews layout) {
        this.layout = layout;
        this.text = new TextNode(layout, R.id.item_title1);
    }

    public static ErrorLayout create(BaseWidget widget) {
        return new ErrorLayout(new WidgetRemoteViews(widget, R.layout.appwidget_calendar_4x2_error));
    }
}
