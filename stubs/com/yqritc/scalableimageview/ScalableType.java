// Stand-in for com.yqritc:android-scalableimageview (not served): the scale types the app uses.
package com.yqritc.scalableimageview;

public enum ScalableType {
    CENTER_CROP,
    CENTER_TOP_CROP
}
