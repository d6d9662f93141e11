package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The shared background layer of a widget, added into its bg_layout: the rounded background
 * shape in the widget's background colour and alpha.
 */
public class BackgroundViews extends WidgetRemoteViews {
    public final ImageElement background;

    public BackgroundViews(BaseWidget widget, WidgetParams params, boolean fixedColor, boolean visible) {
        super(widget, R.layout.comm_remoteviews_background);
        this.background = new ImageElement(this, R.id.bg_img);
    }

}
