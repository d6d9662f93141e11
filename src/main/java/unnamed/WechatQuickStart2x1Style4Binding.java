package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The boxes of the WeChat 2x1 layout of style 4 (app title, scan and payment code).
 */
public class WechatQuickStart2x1Style4Binding extends RemoteViewsBinding {
    public final WidgetRemoteViews views;
    public final LayoutNode boxTitle;
    public final LayoutNode boxScan;
    public final LayoutNode boxQrcode;

    public WechatQuickStart2x1Style4Binding(WidgetRemoteViews views) {
        this.views = views;
        this.boxTitle = new LayoutNode(views, R.id.box_title);
        this.boxScan = new LayoutNode(views, R.id.box_scan);
        this.boxQrcode = new LayoutNode(views, R.id.box_qrcode);
    }

    @Override
    public WidgetRemoteViews getViews() {
        return views;
    }
}
