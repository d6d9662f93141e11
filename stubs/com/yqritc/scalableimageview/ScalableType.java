// Stand-in for the scalable-image-view library (not served): the scale types callers choose.
package com.yqritc.scalableimageview;

public enum ScalableType {
    NONE, FIT_XY, FIT_CENTER, CENTER_CROP, CENTER_INSIDE
}
