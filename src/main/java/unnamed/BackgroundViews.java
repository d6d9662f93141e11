package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The shared background layer of a widget, added into its bg_layout: the rounded background
 * shape in the widget's background colour and alpha.
 */
public class BackgroundViews extends WidgetRemoteViews {
    public final ImageElement background;
    private final boolean fixedColor;

    public BackgroundViews(BaseWidget widget, WidgetParams params, boolean fixedColor, boolean visible) {
        super(widget, R.layout.comm_remoteviews_background);
        this.background = new ImageElement(this, R.id.bg_img);
        this.fixedColor = fixedColor;
    }

    /**
     * Draws layer as the background shape in the stored colour and alpha. Without a stored colour
     * it is rgb, or in night mode the theme's background unless the layer's colour is fixed.
     */
    public void applyStyle(ImageElement layer, WidgetParams params, int rgb, int alpha, int mode) {
        layer.applyBackground(params, fixedColor || !params.nightMode ? rgb : params.bgColor, alpha, mode);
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
