package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The boxes of the UnionPay 2x1 layout of style 1 (scan only).
 */
public class UpwalletQuickStart2x1Style1Binding extends RemoteViewsBinding {
    public final WidgetRemoteViews views;
    public final LayoutNode boxScan;

    public UpwalletQuickStart2x1Style1Binding(WidgetRemoteViews views) {
        this.views = views;
        this.boxScan = new LayoutNode(views, R.id.box_scan);
    }

    @Override
    public WidgetRemoteViews getViews() {
        return views;
    }
}
