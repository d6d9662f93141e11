// Stand-in for the com.xxxlin.core library (not served): the library's TextClock.
package com.xxxlin.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextClock;

public class FixTextClock extends TextClock {

    public FixTextClock(Context context) {
        super(context);
    }

    public FixTextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
