package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

/**
 * The RemoteViews of one layout of a widget. Clicks set with {@link #setClickIntent} come back to
 * the widget's onClick (or onItemClick for list rows) with the given intent's extras.
 */
public class WidgetRemoteViews extends RemoteViews {
    public final BaseWidget widget;
    public final int appWidgetId;
    public final Context appContext;
    /** Row position inside a collection, -1 for a widget's own layout. */
    public final int position;

    public WidgetRemoteViews(BaseWidget widget, int layoutId) {
        this(widget, layoutId, -1);
    }

    public WidgetRemoteViews(BaseWidget widget, int layoutId, int position) {
        super(widget.context.getPackageName(), layoutId);
        this.widget = widget;
        this.appWidgetId = widget.appWidgetId;
        this.appContext = widget.context.getApplicationContext();
        this.position = position;
    }

    /**
     * Routes a click on viewId to the widget, with fillIn's extras. A list row uses a fill-in
     * intent for its list's template; a widget's own view gets a broadcast to its provider.
     */
    public void setClickIntent(int viewId, Intent fillIn) {
        Intent intent = new Intent(fillIn == null ? new Intent() : fillIn);
        intent.putExtra(AppWidgetCenter.EXTRA_VIEW_ID, viewId);
        if (position >= 0) {
            intent.putExtra(AppWidgetCenter.EXTRA_POSITION, position);
            setOnClickFillInIntent(viewId, intent);
        } else {
            setOnClickPendingIntent(viewId, AppWidgetCenter.clickIntent(widget, intent));
        }
    }

    /**
     * Binds the collection viewId to the widget's adapter of that name.
     */
    public void setRemoteAdapter(int viewId, String adapterName) {
        setRemoteAdapter(viewId, AppWidgetCenter.adapterIntent(widget, viewId, adapterName));
        Intent template = new Intent();
        template.putExtra(AppWidgetCenter.EXTRA_LIST_ID, viewId);
        setPendingIntentTemplate(viewId, AppWidgetCenter.clickIntent(widget, template));
    }

    /**
     * Draws a row's card background into the image viewId: the background shape in the stored
     * background colour at a fifth of its alpha, so the widget's text stays readable on it.
     */
    public void setBackgroundImage(int viewId, ExtraBundle extras, android.graphics.Point size, int radius, BgImageMode mode) {
        setImageViewResource(viewId, com.example.raccoon.dialogwidget.R.drawable.comm_widget_bg);
        setInt(viewId, "setColorFilter", 0xFF000000 | ColorFilters.get(extras, 0x808080));
        setInt(viewId, "setImageAlpha", BundleAlpha.get(extras, 255) / 5);
    }

    /**
     * Sets the text; a positive direction lays it out right to left (a text view's direction is
     * not settable through RemoteViews, so a leading right-to-left mark sets its first strong
     * direction).
     */
    public void setTextWithDirection(int viewId, CharSequence text, int direction) {
        setTextViewText(viewId, direction > 0 && text != null ? "\u200F" + text : text);
    }

    /**
     * The widget's background (shape, colour and alpha settings) on the ImageView viewId.
     */
    public void setImageBackground(int viewId, WidgetParams params) {
        new ImageElement(this, viewId).applyBackground(params);
    }

    public void setImageTint(int viewId, int color) {
        setInt(viewId, "setColorFilter", color);
    }

    public void setFormat(int viewId, CharSequence format) {
        setCharSequence(viewId, "setFormat12Hour", format);
        setCharSequence(viewId, "setFormat24Hour", format);
    }

    /**
     * Shows the image at uri (a file path or a URL, loaded now), or defaultRes when there is none
     * or it can't be loaded.
     */
    public void setImage(int viewId, String uri, int defaultRes) {
        if (uri == null || uri.isEmpty()) {
            setImageViewResource(viewId, defaultRes);
            return;
        }
        try {
            setImageViewBitmap(viewId, com.bumptech.glide.Glide.with(appContext).asBitmap().load(uri).submit().get());
        } catch (Exception e) {
            Logger.e("load image " + uri + ": " + e.getMessage());
            setImageViewResource(viewId, defaultRes);
        }
    }

    public void setText(int viewId, String value) {
        setTextViewText(viewId, value);
    }
}
