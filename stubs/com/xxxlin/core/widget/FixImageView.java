// Stand-in for the com.xxxlin.core library (not served): an ImageView tinted by a colour with alpha.
package com.xxxlin.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FixImageView extends ImageView {

    public FixImageView(Context context) {
        super(context);
    }

    public FixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tints the image with the colour's RGB and draws it at the colour's alpha.
     */
    public void setColorFilterWidthAlpha(int color) {
        setColorFilter(0xFF000000 | color);
        setImageAlpha(Color.alpha(color));
    }
}
