package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * Drawables of the widgets' styles.
 */
public class WidgetResources {

    /**
     * The rounded background shape of a widget.
     */
    public static int getBackgroundRes(int radius) {
        return R.drawable.comm_widget_bg;
    }
}
