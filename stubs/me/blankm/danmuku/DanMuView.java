/*
 * Stand-in for the danmaku library's comment view (me.blankm.danmuku, not served): the app only
 * inflates it in the purchase pages and calls none of its members, so it is an empty view there.
 */
package me.blankm.danmuku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DanMuView extends View {

    public DanMuView(Context context) {
        super(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
