/*
 * Fills the block layout when it is built: the default-radius background tinted and faded from the
 * placement's settings, plus a fixed head image. setSentenceText then writes the text line.
 */
package unnamed;

import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;

/**
 * The shared block template: a head image and up to three lines of text on a rounded block.
 */
public class BlockRemoteViews extends WidgetRemoteViews {
    private final WidgetParams params;

    public BlockRemoteViews(BaseWidget widget, WidgetParams params) {
        super(widget, R.layout.comm_remoteviews_block);
        this.params = params;
        ImageElement bg = new ImageElement(this, R.id.bg_img);
        bg.setImageResource(WidgetResources.getBackgroundRes(WidgetDefaults.CORNER_RADIUS));
        // OR-ing with 0xFF000000 makes the tint opaque, so 0x80112233 becomes 0xFF112233 and the
        // transparency comes only from the image alpha.
        bg.setTint(0xFF000000 | ColorFilters.get(params.extras, params.bgColor));
        bg.setImageAlpha(BundleAlpha.get(params.extras, 255));
        setImageViewResource(R.id.head_img, R.drawable.img_raccoon_circle);
    }

    /**
     * Applies the text colour and size again on every call, with 14 sp as the default size.
     */
    public void setSentenceText(String text) {
        setTextViewText(R.id.title_tv, text);
        setTextColor(R.id.title_tv, ColorSettings.getTextColor(params));
        setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_SP, TextSizeSettings.get(params.extras, 14));
    }
}
