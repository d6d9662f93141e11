// Stand-in for the com.yqritc.scalableimageview library (not served): how a ScalableImageView
// fits its picture.
package com.yqritc.scalableimageview;

import android.widget.ImageView;

public enum ScalableType {
    NONE(ImageView.ScaleType.MATRIX),
    FIT_XY(ImageView.ScaleType.FIT_XY),
    FIT_START(ImageView.ScaleType.FIT_START),
    FIT_CENTER(ImageView.ScaleType.FIT_CENTER),
    FIT_END(ImageView.ScaleType.FIT_END),
    CENTER(ImageView.ScaleType.CENTER),
    CENTER_CROP(ImageView.ScaleType.CENTER_CROP),
    CENTER_INSIDE(ImageView.ScaleType.CENTER_INSIDE);

    final ImageView.ScaleType scaleType;

    ScalableType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
