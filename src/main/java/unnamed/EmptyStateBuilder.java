package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The one-line notice of the 2x2 calendar's event area (no permission, no events).
 */
public class EmptyStateBuilder {
    public final WidgetRemoteViews layout;
    public final TextNode text;

    private EmptyStateBuilder(WidgetRemoteViews layout) {
        this.layout = layout;
        this.text = new TextNode(layout, R.id.item_title1);
    }

    public static EmptyStateBuilder create(BaseWidget widget) {
        return new EmptyStateBuilder(new WidgetRemoteViews(widget, R.layout.appwidget_calendar_2x2_item_0));
    }
}
