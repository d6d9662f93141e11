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
     * The background picture drawableRes at the stored background alpha; 0 draws the background
     * shape as {@link #applyBackground(WidgetParams)} does.
     */
    public void apply(WidgetParams params, boolean fixedColor, float ratio, int drawableRes) {
        if (drawableRes == 0) {
            applyBackground(params);
            return;
        }
        setImageResource(drawableRes);
        setImageAlpha(BundleAlpha.get(params.extras, 255));
    }

    public void apply(WidgetParams params, boolean fixedColor, float ratio, int drawableRes, boolean animate) {
        apply(params, fixedColor, ratio, drawableRes);
    }

    public void applyBackground(WidgetParams params, int color, int alpha, int mode) {
        setImageResource(R.drawable.comm_widget_bg);
        setTint(0xFF000000 | ColorFilters.get(params.extras, color));
        setImageAlpha(BundleAlpha.get(params.extras, alpha));
    }
}
