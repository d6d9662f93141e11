// Stand-in for the com.yqritc.scalableimageview library (not served): an ImageView whose picture
// is fitted by a ScalableType.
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
        setScaleType(type.scaleType);
    }
}
