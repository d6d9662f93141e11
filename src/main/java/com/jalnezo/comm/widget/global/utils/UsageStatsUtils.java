package com.jalnezo.comm.widget.global.utils;

import android.content.Context;
import android.util.TypedValue;

import com.jalnezo.comm.widget.global.app.BaseApp;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * App-wide helpers of the widgets.
 */
public class UsageStatsUtils {
    private static final AtomicInteger requestCode = new AtomicInteger((int) (System.currentTimeMillis() & 0xFFFF));

    public static Context getAppContext() {
        return BaseApp.instance;
    }

    /**
     * A request code no PendingIntent of this run has had yet.
     */
    public static int nextRequestCode() {
        return requestCode.incrementAndGet();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
