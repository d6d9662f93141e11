package unnamed;

import android.content.Context;

import com.example.raccoon.dialogwidget.R;

/**
 * The colours a clock face can take, chosen by index (the clock_colors array).
 */
public class ClockColors {

    /**
     * The colour at index; the first one for an index outside the array.
     */
    public static int getColor(Context context, int index) {
        int[] colors = context.getResources().getIntArray(R.array.clock_colors);
        return index >= 0 && index < colors.length ? colors[index] : colors[0];
    }
}
