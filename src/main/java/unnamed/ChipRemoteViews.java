package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The shared chip template: a round head image and one line of text on a rounded chip.
 */
public class ChipRemoteViews extends WidgetRemoteViews {
    private final WidgetParams params;

    public ChipRemoteViews(BaseWidget widget, WidgetParams params) {
        super(widget, R.layout.comm_remoteviews_chip_left);
        this.params = params;
        new ImageElement(this, R.id.chip_bg_img).applyBackground(params);
        setImageViewResource(R.id.head_img, R.drawable.img_raccoon_circle);
    }

    public void setChipText(String text) {
        setTextViewText(R.id.content_tv, text);
        setTextColor(R.id.content_tv, ColorSettings.getTextColor(params));
        setTextViewTextSize(R.id.content_tv, android.util.TypedValue.COMPLEX_UNIT_SP,
                TextSizeSettings.get(params.extras, 14));
    }
}
