/*
 * Binds one view id to a WidgetRemoteViews so that bindings can expose each view as a field. Every
 * setter here only records an action for this id on the shared views object, and nothing reaches
 * the screen until those views are applied to the widget. Subclasses add setters for their own
 * view type.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * One view id inside a widget's RemoteViews.
 */
public class ViewNode {
    public final WidgetRemoteViews views;
    public final int viewId;

    public ViewNode(WidgetRemoteViews views, int viewId) {
        this.views = views;
        this.viewId = viewId;
    }

    public void setVisibility(int visibility) {
        views.setViewVisibility(viewId, visibility);
    }

    public void setClickPendingIntent(PendingIntent pendingIntent) {
        views.setOnClickPendingIntent(viewId, pendingIntent);
    }

    public void setClickIntent(Intent intent) {
        views.setClickIntent(viewId, intent);
    }

    /**
     * Calls the view's method by name through RemoteViews, so the target view must have that
     * method.
     */
    public void setBackgroundColor(int color) {
        views.setInt(viewId, "setBackgroundColor", color);
    }

    public void setBackgroundResource(int resId) {
        views.setInt(viewId, "setBackgroundResource", resId);
    }

    public void setBackgroundTint(int color) {
        // One colour is used for every state of the list.
        views.setColorStateList(viewId, "setBackgroundTintList", android.content.res.ColorStateList.valueOf(color));
    }

    /**
     * The widget's rounded background in the background colour setting (color by default) and
     * the background alpha setting.
     */
    public void applyBackground(int color, ExtraBundle extras) {
        // The drawable is set first, and the tint below is then applied over it.
        setBackgroundResource(com.example.raccoon.dialogwidget.R.drawable.comm_widget_bg);
        // The alpha setting, 255 by default, goes into the top byte and replaces the colour's own
        // alpha; for example, alpha 128 and colour 0xFF1E88E5 give 0x801E88E5.
        views.setColorStateList(viewId, "setBackgroundTintList", android.content.res.ColorStateList.valueOf(
                BundleAlpha.get(extras, 255) << 24 | (ColorFilters.get(extras, color) & 0xFFFFFF)));
    }

    /**
     * Colour filter of an image; other views override nothing and get their background tinted.
     */
    public void setTint(int color) {
        views.setColorStateList(viewId, "setBackgroundTintList", android.content.res.ColorStateList.valueOf(color));
    }

    /**
     * Background alpha, 0 to 255.
     */
    public void setAlpha(int alpha) {
        // Maps 0 to 255 onto 0.0 to 1.0 (128 gives about 0.50) and sets the alpha of the whole
        // view.
        views.setFloat(viewId, "setAlpha", alpha / 255f);
    }

    public void setPadding(int all) {
        // The same pixel value is used on all four sides.
        views.setViewPadding(viewId, all, all, all, all);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        views.setViewPadding(viewId, left, top, right, bottom);
    }

    public void setMarginTop(int px) {
        // The margin is given in pixels.
        views.setViewLayoutMargin(viewId, RemoteViews.MARGIN_TOP, px, android.util.TypedValue.COMPLEX_UNIT_PX);
    }

    public void removeAllViews() {
        views.removeAllViews(viewId);
    }

    public void addView(RemoteViews child) {
        views.addView(viewId, child);
    }

    /**
     * Styles a tip text with the render's text colour.
     */
    public void applyParams(WidgetParams params) {
        // Sets only the text colour, and setTextColor applies only when the id belongs to a
        // TextView.
        views.setTextColor(viewId, ColorSettings.getTextColor(params));
    }

    public void setContentDescription(String text) {
        views.setContentDescription(viewId, text);
    }
}
