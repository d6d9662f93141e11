package unnamed;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.databinding.CommRemoteviewsBubbleLeftPreviewBinding;

/**
 * Style resources of the widgets.
 */
public class WidgetResources {
    private static final int[] RADII = {4, 8, 12, 16, 24};
    private static final int[] RADIUS_BACKGROUNDS = {R.drawable.comm_round_bg_4, R.drawable.comm_round_bg_8,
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
        return RADIUS_BACKGROUNDS[best];
    }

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

    /**
     * The chat-bubble template inflated as a view, styled from the params.
     */
    public static CommRemoteviewsBubbleLeftPreviewBinding inflateBubbleBinding(WidgetParams params) {
        CommRemoteviewsBubbleLeftPreviewBinding binding = CommRemoteviewsBubbleLeftPreviewBinding
                .inflate(LayoutInflater.from(params.context));
        binding.chatImg.setImageResource(R.drawable.img_raccoon_circle);
        binding.chatContent.setTextColor(ColorSettings.getTextColor(params));
        binding.chatContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeSettings.get(params.extras, 14));
        binding.chatContent.setBackgroundTintList(
                ColorStateList.valueOf(0xFF000000 | ColorFilters.get(params.extras, params.bgColor)));
        return binding;
    }
}
