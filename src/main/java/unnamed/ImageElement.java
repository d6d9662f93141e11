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

    /**
     * Shows the image at url (loaded now), or none for null or when it can't be loaded.
     */
    public void setImageUrl(String url) {
        if (url == null) {
            setImageBitmap(null);
            return;
        }
        try {
            setImageBitmap(com.bumptech.glide.Glide.with(views.appContext).asBitmap().load(url).submit().get());
        } catch (Exception e) {
            Logger.e("load image " + url + ": " + e.getMessage());
            setImageBitmap(null);
        }
    }

    /**
     * The shape the image draws (a bubble background), to be tinted with setTint.
     */
    public void setBackground(int resId) {
        setImageResource(resId);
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
     * Draws the widget's background as a bitmap: the rounded shape in the stored background colour
     * and alpha, of the widget's proportions or, when keepRatio, of the given width/height ratio.
     * A bitmap set afterwards replaces it untinted.
     */
    public void apply(WidgetParams params, boolean keepRatio, float ratio, int mode) {
        float density = params.context.getResources().getDisplayMetrics().density;
        int width = Math.max(1, Math.round(params.size.x / density));
        int height = Math.max(1, Math.round(params.size.y / density));
        if (keepRatio && ratio > 0) {
            if ((float) width / height < ratio) {
                height = Math.max(1, (int) (width / ratio));
            } else {
                width = Math.max(1, (int) (height * ratio));
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF000000 | ColorFilters.get(params.extras, params.bgColor));
        float radius = params.getRadius() / density;
        new android.graphics.Canvas(bitmap).drawRoundRect(0, 0, width, height, radius, radius, paint);
        setImageBitmap(bitmap);
        setImageAlpha(BundleAlpha.get(params.extras, 255));
    }

    /**
     * Rounds the image's outline to radius pixels (0 for square corners).
     */
    public void setCornerRadius(float radius) {
        views.setViewOutlinePreferredRadius(viewId, radius, android.util.TypedValue.COMPLEX_UNIT_PX);
    }

    public void applyBackground(WidgetParams params, int color, int alpha, int mode) {
        setImageResource(R.drawable.comm_widget_bg);
        setTint(0xFF000000 | ColorFilters.get(params.extras, color));
        setImageAlpha(BundleAlpha.get(params.extras, alpha));
    }
}
