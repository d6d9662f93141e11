package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The boxes of the WeChat 2x1 layout of style 2 (payment code only).
 */
public class WechatQuickStart2x1Style2Binding extends RemoteViewsBinding {
    public final WidgetRemoteViews views;
    public final LayoutNode boxQrcode;

    public WechatQuickStart2x1Style2Binding(WidgetRemoteViews views) {
        this.views = views;
        this.boxQrcode = new LayoutNode(views, R.id.box_qrcode);
    }

    @Override
    public WidgetRemoteViews getViews() {
        return views;
    }
}
