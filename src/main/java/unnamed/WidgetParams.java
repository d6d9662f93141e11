package unnamed;

import android.content.Context;
import android.graphics.Point;

/**
 * The parameters of one render of a widget: its settings, its size in pixels and the colours of
 * the current (light or night) theme.
 */
public class WidgetParams {
    public Context context;
    public ExtraBundle extras;
    public boolean nightMode;
    public int textColor;
    public int bgColor;
    public int themeColor;
    public Point size;
    public BaseWidget widgetEntry;

    /**
     * The background alpha stored for the widget, 255 when none is.
     */
    public int getBgAlpha() {
        return BundleAlpha.get(extras, 255);
    }

    /**
     * The widget's corner radius in pixels.
     */
    public int getRadius() {
        return Math.round(CornerRadiusSetting.get(extras, WidgetDefaults.CORNER_RADIUS)
                * context.getResources().getDisplayMetrics().density);
    }
}
