/*
 * Builds the chat-bubble widget view. The constructor inflates the left bubble layout and tints
 * its content background from the params' background colour. setSentenceText then fills in the
 * text, using the text colour and size read from the same params.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;

/**
 * The shared chat-bubble template: a head image and a speech bubble in the background colour.
 */
public class BubbleRemoteViews extends WidgetRemoteViews {
    private final WidgetParams params;

    public BubbleRemoteViews(BaseWidget widget, WidgetParams params) {
        super(widget, R.layout.comm_remoteviews_bubble_left);
        this.params = params;
        // ORing in 0xFF000000 makes the tint fully opaque, so a stored 0x336699 tints as
        // 0xFF336699; the background alpha setting plays no part here.
        setColorStateList(R.id.chat_content, "setBackgroundTintList",
                ColorStateList.valueOf(0xFF000000 | ColorFilters.get(params.extras, params.bgColor)));
    }

    public void setSentenceText(String text) {
        setTextViewText(R.id.chat_content, text);
        setTextColor(R.id.chat_content, ColorSettings.getTextColor(params));
        setTextViewTextSize(R.id.chat_content, TypedValue.COMPLEX_UNIT_SP, TextSizeSettings.get(params.extras, 14));
    }
}
