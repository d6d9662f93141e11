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

    /**
     * Draws layer as the widget's background: the background colour setting, by default color in
     * light mode and the theme's background at night, with the background alpha setting.
     */
    public void applyStyle(ImageElement layer, WidgetParams params, int color, int alpha, int radius) {
        layer.applyBackground(params, params.nightMode ? params.bgColor : color, alpha, radius);
    }

    /**
     * The same, shown or gone, and mirrored when scaleX is -1f.
     */
    public void applyStyle(ImageElement layer, WidgetParams params, int color, int alpha, int radius,
                           boolean visible, float scaleX) {
        applyStyle(layer, params, color, alpha, radius);
        layer.views.setFloat(layer.viewId, "setScaleX", scaleX);
        layer.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

}
