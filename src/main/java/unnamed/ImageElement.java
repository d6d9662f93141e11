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

    /**
     * An image by URI; package:<name> stands for that app's icon.
     */
    public void setImageUrl(String url) {
        if (url != null && url.startsWith("package:")) {
            try {
                android.graphics.drawable.Drawable icon = views.appContext.getPackageManager().getApplicationIcon(url.substring(8));
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                icon.draw(new android.graphics.Canvas(bitmap));
                setImageBitmap(bitmap);
            } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
            }
        } else if (url != null) {
            views.setImageViewUri(viewId, android.net.Uri.parse(url));
        }
    }

    @Override
    public void setTint(int color) {
        views.setInt(viewId, "setColorFilter", color);
    }

    public void setTintColor(int color) {
        setTint(color);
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
     * The background at ratio (0 to 1) of its stored alpha, in drawableRes or the default shape.
     */
    public void apply(WidgetParams params, boolean fixedColor, float ratio, int drawableRes) {
        applyBackground(params);
        if (drawableRes != 0) {
            setImageResource(drawableRes);
        }
        setImageAlpha(Math.round(BundleAlpha.get(params.extras, 255) * ratio));
    }

    public void applyBackground(WidgetParams params, int color, int alpha, int mode) {
        setImageResource(R.drawable.comm_widget_bg);
        setTint(0xFF000000 | ColorFilters.get(params.extras, color));
        setImageAlpha(BundleAlpha.get(params.extras, alpha));
    }
}
