package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * Style drawables of the widgets.
 */
public class WidgetResources {
    private static final int[] BACKGROUNDS = {R.drawable.comm_widget_bg, R.drawable.comm_widget_bg_square};

    /**
     * The background shape of the given index (rounded, square); unknown indexes give the first.
     */
    public static int getBgDrawable(int index) {
        return index >= 0 && index < BACKGROUNDS.length ? BACKGROUNDS[index] : BACKGROUNDS[0];
    }

    /**
     * The solid background shape of the given index, for tinting with a colour.
     */
    public static int getSolidBgRes(int index) {
        return getBgDrawable(index);
    }
}
