package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The boxes of the WeChat 2x1 layout of style 1 (scan only).
 */
public class WechatQuickStart2x1Style1Binding extends RemoteViewsBinding {
    public final WidgetRemoteViews views;
    public final LayoutNode boxScan;

    public WechatQuickStart2x1Style1Binding(WidgetRemoteViews views) {
        this.views = views;
        this.boxScan = new LayoutNode(views, R.id.box_scan);
    }

    @Override
    public WidgetRemoteViews getViews() {
        return views;
    }
}
