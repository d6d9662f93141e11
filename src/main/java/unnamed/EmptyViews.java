package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The empty-state views of a list widget: a title and message, and an icon with its decoration
 * and border.
 */
public class EmptyViews {
    public LayoutNode layout;
    public final TextNode title;
    public final TextNode message;
    public final ViewNode icon;
    public final ViewNode decor;
    public final ViewNode border;

    public EmptyViews(WidgetRemoteViews views) {
        title = new TextNode(views, R.id.empty_title_tv);
        message = new TextNode(views, R.id.empty_message_tv);
        icon = new ImageElement(views, R.id.empty_icon_img);
        decor = new ImageElement(views, R.id.empty_decor_img);
        border = new ViewNode(views, R.id.empty_border);
    }
}
