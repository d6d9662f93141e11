// Stand-in for the scalableimageview library (not served): an ImageView that fits its image by a
// ScalableType.
package com.yqritc.scalableimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScalableImageView extends ImageView {
    private ScalableType scalableType = ScalableType.FIT_CENTER;

    public ScalableImageView(Context context) {
        super(context);
    }

    /**
     * The library's scalableType XML attribute is not read, so a view inflated from a layout stays
     * FIT_CENTER until setScalableType is called.
     */
    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScalableType(ScalableType type) {
        scalableType = type;
        if (type == ScalableType.FIT_CENTER) {
            setScaleType(ScaleType.FIT_CENTER);
        } else if (type == ScalableType.CENTER_CROP) {
            setScaleType(ScaleType.CENTER_CROP);
        } else {
            setScaleType(ScaleType.MATRIX);
            requestLayout();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable d = getDrawable();
        if (scalableType == ScalableType.CENTER_TOP_CROP && d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float scale = Math.max((r - l) / (float) d.getIntrinsicWidth(), (b - t) / (float) d.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(((r - l) - d.getIntrinsicWidth() * scale) / 2f, 0);
            setImageMatrix(matrix);
        }
        return changed;
    }
}
