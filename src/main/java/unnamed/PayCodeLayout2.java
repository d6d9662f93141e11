package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The boxes of the Alipay 2x1 layout of style 2 (payment code only).
 */
public class PayCodeLayout2 extends RemoteViewsBinding {
    public final WidgetRemoteViews views;
    public final LayoutNode mainBox;

    public PayCodeLayout2(WidgetRemoteViews views) {
        this.views = views;
        this.mainBox = new LayoutNode(views, R.id.main_box);
    }

    @Override
    public WidgetRemoteViews getViews() {
        return views;
    }
}
