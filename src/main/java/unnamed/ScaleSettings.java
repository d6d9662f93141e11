package unnamed;

import android.widget.ImageView;

/**
 * How a picture is fitted to the widget, "scale_type": an ImageView.ScaleType ordinal, center
 * crop by default.
 */
public class ScaleSettings {

    public static int getScaleType(ExtraBundle extras) {
        return extras.get("scale_type", Integer.class, ImageView.ScaleType.CENTER_CROP.ordinal());
    }
}
