// Stand-in for the scalableimageview library (not served): how the image is fitted to the view.
package com.yqritc.scalableimageview;

public enum ScalableType {
    FIT_CENTER,
    CENTER_CROP,
    /** Scaled to fill the view, keeping its top edge. */
    CENTER_TOP_CROP
}
