package unnamed;

import android.graphics.Bitmap;

import com.example.raccoon.dialogwidget.R;

/**
 * An ImageView inside a widget's RemoteViews.
 */
public class ImageElement extends ViewNode {

    public ImageElement(WidgetRemoteViews views, int viewId) {
        super(views, viewId);
    }

    public void setImageResource(int resId) {
        views.setImageViewResource(viewId, resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        views.setImageViewBitmap(viewId, bitmap);
    }

    @Override
    public void setTint(int color) {
        views.setInt(viewId, "setColorFilter", color);
    }

    public void setImageAlpha(int alpha) {
        views.setInt(viewId, "setImageAlpha", alpha);
    }

    /**
     * Draws the widget's background from its settings: the rounded background shape in the stored
     * background colour (the theme's by default) and alpha.
     */
    public void applyBackground(WidgetParams params) {
        applyBackground(params, params.bgColor, 255, WidgetDefaults.CORNER_RADIUS);
    }

    public void apply(WidgetParams params) {
        applyBackground(params);
    }

    /**
     * Draws the drawable res as the widget's background: in its own colours when fixedColor, else
     * tinted with the background colour setting (the theme's by default); mirrored when scaleX is
     * -1f; shown or gone.
     */
    public void apply(WidgetParams params, boolean fixedColor, float scaleX, int res, boolean visible) {
        setImageResource(res);
        if (!fixedColor) {
            setTint(0xFF000000 | ColorFilters.get(params.extras, params.bgColor));
        }
        setImageAlpha(BundleAlpha.get(params.extras, 255));
        views.setFloat(viewId, "setScaleX", scaleX);
        setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * The widget's background with the given default colour and alpha and a corner radius in dp.
     */
    public void setBackground(WidgetParams params, int color, int alpha, int radiusDp) {
        applyBackground(params, color, alpha, radiusDp);
    }

    public void applyBackground(WidgetParams params, int color, int alpha, int mode) {
        setImageResource(R.drawable.comm_widget_bg);
        setTint(0xFF000000 | ColorFilters.get(params.extras, color));
        setImageAlpha(BundleAlpha.get(params.extras, alpha));
    }
}
