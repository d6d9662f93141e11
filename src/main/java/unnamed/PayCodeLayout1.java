package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The boxes of the Alipay 2x1 layout of style 1 (scan only).
 */
public class PayCodeLayout1 extends RemoteViewsBinding {
    public final WidgetRemoteViews views;
    public final LayoutNode mainBox;

    public PayCodeLayout1(WidgetRemoteViews views) {
        this.views = views;
        this.mainBox = new LayoutNode(views, R.id.main_box);
    }

    @Override
    public WidgetRemoteViews getViews() {
        return views;
    }
}
