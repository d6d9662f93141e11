package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * App and display helpers.
 */
public class AppUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
