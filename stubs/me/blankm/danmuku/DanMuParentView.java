/*
 * Stand-in for the danmaku library's container view (me.blankm.danmuku, not served): the app
 * only inflates it (the purchase pages' comment area), so it is a plain frame for its children.
 */
package me.blankm.danmuku;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DanMuParentView extends FrameLayout {

    public DanMuParentView(Context context) {
        super(context);
    }

    public DanMuParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
