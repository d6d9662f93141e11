package com.jalnezo.comm.widget.global.utils;

import android.content.Context;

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

    public static Context getContext() {
        return BaseApp.instance;
    }

    public static BaseApp getApplication() {
        return BaseApp.instance;
    }

    /**
     * The number of days checked in ('1') in a check-in log.
     */
    public static long countCheckIns(String log) {
        long count = 0;
        for (int i = 0; log != null && i < log.length(); i++) {
            if (log.charAt(i) == '1') {
                count++;
            }
        }
        return count;
    }

    /**
     * A request code no PendingIntent of this run has had yet.
     */
    public static int nextRequestCode() {
        return requestCode.incrementAndGet();
    }
}
