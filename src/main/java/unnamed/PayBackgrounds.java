package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The background images of the payment quick-start widgets, by index.
 */
public class PayBackgrounds {
    private static final int[] DRAWABLES = {
            R.drawable.pay_bg_0,
            R.drawable.pay_bg_1,
            R.drawable.pay_bg_2,
            R.drawable.pay_bg_3,
            R.drawable.pay_bg_4,
            R.drawable.pay_bg_5,
            R.drawable.pay_bg_6,
            R.drawable.pay_bg_7,
            R.drawable.pay_bg_8,
            R.drawable.pay_bg_9,
            R.drawable.pay_bg_10,
            R.drawable.pay_bg_11,
            R.drawable.pay_bg_12,
            R.drawable.pay_bg_13,
            R.drawable.pay_bg_14,
            R.drawable.pay_bg_15,
            R.drawable.pay_bg_16,
    };

    /**
     * An index without an image gives the default one.
     */
    public static int getDrawableRes(int index) {
        return index >= 0 && index < DRAWABLES.length ? DRAWABLES[index] : DRAWABLES[WidgetDefaults.BACKGROUND_INDEX];
    }
}
