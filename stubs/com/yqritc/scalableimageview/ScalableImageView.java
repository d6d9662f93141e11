// Stand-in for com.yqritc:android-scalableimageview (not served): an ImageView that crops its
// picture to fill itself, centred or kept to the top.
package com.yqritc.scalableimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScalableImageView extends ImageView {
    private ScalableType scalableType = ScalableType.CENTER_CROP;

    public ScalableImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setScalableType(ScalableType scalableType) {
        this.scalableType = scalableType;
        if (scalableType == ScalableType.CENTER_CROP) {
            setScaleType(ScaleType.CENTER_CROP);
        } else {
            setScaleType(ScaleType.MATRIX);
        }
        requestLayout();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable drawable = getDrawable();
        if (scalableType == ScalableType.CENTER_TOP_CROP && drawable != null
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float scale = Math.max((r - l) / (float) drawable.getIntrinsicWidth(),
                    (b - t) / (float) drawable.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(((r - l) - drawable.getIntrinsicWidth() * scale) / 2f, 0f);
            setImageMatrix(matrix);
        }
        return changed;
    }
}
