package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The boxes of the Alipay 2x1 layout of style 4 (app, and two shortcuts).
 */
public class PayCodeLayout4 extends RemoteViewsBinding {
    public final WidgetRemoteViews views;
    public final LayoutNode mainBox;
    public final LayoutNode secondBox;
    public final LayoutNode thirdBox;

    public PayCodeLayout4(WidgetRemoteViews views) {
        this.views = views;
        this.mainBox = new LayoutNode(views, R.id.main_box);
        this.secondBox = new LayoutNode(views, R.id.second_box);
        this.thirdBox = new LayoutNode(views, R.id.third_box);
    }

    @Override
    public WidgetRemoteViews getViews() {
        return views;
    }
}
