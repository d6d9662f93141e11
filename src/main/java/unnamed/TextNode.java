/*
 * Wraps one TextView id and sends text, colour and size changes as actions on the shared
 * WidgetRemoteViews that ViewNode holds.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;

/**
 * A TextView inside a widget's RemoteViews.
 */
public class TextNode extends ViewNode {

    public TextNode(WidgetRemoteViews views, int viewId) {
        super(views, viewId);
    }

    public void setText(CharSequence text) {
        views.setTextViewText(viewId, text);
    }

    /**
     * When bold is set, the whole text is wrapped in a bold StyleSpan; null text, or bold false,
     * is passed through unchanged.
     */
    public void setText(CharSequence text, boolean bold) {
        if (bold && text != null) {
            SpannableString span = new SpannableString(text);
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = span;
        }
        setText(text);
    }

    public void setTextColor(int color) {
        views.setTextColor(viewId, color);
    }

    /**
     * This one-argument form takes sp; the two-argument form accepts any TypedValue unit.
     */
    public void setTextSize(float sizeSp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setTextSize(int unit, float size) {
        views.setTextViewTextSize(viewId, unit, size);
    }
}
