package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The empty state of the target widget: a tip with add and refresh buttons. root is the
 * included layout, set by the caller.
 */
public class EmptyLayoutViews {
    public LayoutNode root;
    public final ViewNode tip;
    public final ViewNode addBtn;
    public final ViewNode refreshBtn;

    public EmptyLayoutViews(WidgetRemoteViews views) {
        this.tip = new ViewNode(views, R.id.tip_tv);
        this.addBtn = new ViewNode(views, R.id.add_btn);
        this.refreshBtn = new ViewNode(views, R.id.refresh_btn);
    }
}
