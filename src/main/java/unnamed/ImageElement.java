package unnamed;

import android.graphics.Bitmap;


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
     * The shape the image draws (a bubble background), to be tinted with setTint.
     */
    public void setBackground(int resId) {
        setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        views.setImageViewBitmap(viewId, bitmap);
    }

    /**
     * An image by URI; package:<name> stands for that app's icon, http(s) URLs are loaded now.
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
        } else if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            // a web image is loaded now (the home screen loads only local URIs)
            try {
                setImageBitmap(com.bumptech.glide.Glide.with(views.appContext).asBitmap().load(url).submit().get());
            } catch (Exception e) {
                Logger.e("load image " + url + ": " + e.getMessage());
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
     * Draws the drawable res as the widget's background, mirrored when scaleX is -1f. By day it
     * keeps its own colours; at night a tinted one takes the background colour setting (the
     * theme's by default).
     */
    public void apply(WidgetParams params, boolean tinted, float scaleX, int res, boolean animate) {
        setImageResource(res);
        if (tinted && params.nightMode) {
            setTint(0xFF000000 | ColorFilters.get(params.extras, params.bgColor));
        }
        setImageAlpha(BundleAlpha.get(params.extras, 255));
        views.setFloat(viewId, "setScaleX", scaleX);
    }

    /**
     * The background with a picture: drawableRes (0 = the tinted background shape), its alpha
     * scaled by ratio when ratio is 0 to 1 (0 hides it, 1 keeps it).
     */
    public void apply(WidgetParams params, boolean tint, float ratio, int drawableRes) {
        int alpha = BundleAlpha.get(params.extras, 255);
        if (ratio >= 0f && ratio <= 1f) {
            alpha = Math.round(alpha * ratio);
        }
        if (drawableRes == 0) {
            applyBackground(params, params.bgColor, alpha, WidgetDefaults.CORNER_RADIUS);
        } else {
            setImageResource(drawableRes);
        }
        setImageAlpha(alpha);
    }

    /**
     * The widget's background with the given default colour and alpha and a corner radius in dp.
     */
    public void setBackground(WidgetParams params, int color, int alpha, int radiusDp) {
        applyBackground(params, color, alpha, radiusDp);
    }

    /**
     * Rounds the image's outline to radius pixels (0 for square corners).
     */
    public void setCornerRadius(float radius) {
        views.setViewOutlinePreferredRadius(viewId, radius, android.util.TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * The background shape whose corner radius is nearest to radiusDp, in the stored colour (color
     * by default) and alpha.
     */
    public void applyBackground(WidgetParams params, int color, int alpha, int radiusDp) {
        setImageResource(WidgetResources.getBackgroundRes(radiusDp));
        setTint(0xFF000000 | ColorFilters.get(params.extras, color));
        setImageAlpha(BundleAlpha.get(params.extras, alpha));
    }
}
