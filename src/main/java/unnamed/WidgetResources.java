package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * Style resources of the widgets.
 */
public class WidgetResources {
    private static final int[] RADII = {4, 8, 12, 16, 24};
    private static final int[] BACKGROUNDS = {R.drawable.comm_round_bg_4, R.drawable.comm_round_bg_8,
            R.drawable.comm_round_bg_12, R.drawable.comm_round_bg_16, R.drawable.comm_round_bg_24};

    /**
     * A white rounded shape (to be tinted) whose corner radius in dp is the nearest to radius.
     */
    public static int getBackgroundRes(int radius) {
        int best = 0;
        for (int i = 1; i < RADII.length; i++) {
            if (Math.abs(RADII[i] - radius) < Math.abs(RADII[best] - radius)) {
                best = i;
            }
        }
        return BACKGROUNDS[best];
    }
}
