package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The root layout of the MIUI-style to-do widgets and its views: the title, the add button, the
 * hint shown when rows are free, and the container the rows are added to.
 */
public class WidgetLayout {
    public final WidgetRemoteViews root;
    public final TextNode titleText;
    public final ViewNode addButton;
    public final ViewNode emptyHint;
    public final LayoutNode listContainer;

    public WidgetLayout(WidgetRemoteViews root) {
        this.root = root;
        this.titleText = new TextNode(root, R.id.todo_title_tv);
        this.addButton = new ViewNode(root, R.id.todo_item_add_btn);
        this.emptyHint = new ViewNode(root, R.id.todo_empty_hint);
        this.listContainer = new LayoutNode(root, R.id.todo_list_layout);
    }
}
