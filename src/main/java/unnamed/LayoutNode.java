package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * A ViewGroup inside a widget's RemoteViews, the root parent_layout included.
 */
public class LayoutNode extends ViewNode {

    public LayoutNode(WidgetRemoteViews views, int viewId) {
        super(views, viewId);
    }

    public void setGravity(int gravity) {
        views.setInt(viewId, "setGravity", gravity);
    }

    /**
     * The frame shape of a calendar: 1 a rounded outline, others a square one.
     */
    public void setShape(int shapeIndex) {
        setBackgroundResource(shapeIndex == 1 ? R.drawable.appwidget_calendar_square : R.drawable.appwidget_calendar_square_rect);
    }
}
