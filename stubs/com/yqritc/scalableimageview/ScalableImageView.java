// Stand-in for the scalable-image-view library (not served): an ImageView scaled by ScalableType.
package com.yqritc.scalableimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScalableImageView extends ImageView {

    public ScalableImageView(Context context) {
        super(context);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScalableType(ScalableType type) {
        switch (type) {
            case FIT_XY:
                setScaleType(ScaleType.FIT_XY);
                break;
            case FIT_CENTER:
                setScaleType(ScaleType.FIT_CENTER);
                break;
            case CENTER_CROP:
                setScaleType(ScaleType.CENTER_CROP);
                break;
            case CENTER_INSIDE:
                setScaleType(ScaleType.CENTER_INSIDE);
                break;
            default:
                setScaleType(ScaleType.CENTER);
        }
    }
}
