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

    public static android.app.Application getApp() {
        return BaseApp.instance;
    }

    public static Context getContext() {
        return BaseApp.instance;
    }

    /**
     * Whether the app may read the device's usage stats (usage access granted).
     */
    public static boolean hasPermission(Context context) {
        android.app.AppOpsManager appOps = (android.app.AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.unsafeCheckOpNoThrow(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName()) == android.app.AppOpsManager.MODE_ALLOWED;
    }

    /**
     * A duration in hours and minutes ("1小时20分钟", "45分钟"); under a minute, "<1分钟".
     */
    public static String formatDuration(Context context, long millis) {
        long minutes = millis / 60000;
        if (minutes < 1) {
            return context.getString(com.example.raccoon.dialogwidget.R.string.usage_under_a_minute);
        }
        if (minutes < 60) {
            return context.getString(com.example.raccoon.dialogwidget.R.string.usage_minutes, minutes);
        }
        return context.getString(com.example.raccoon.dialogwidget.R.string.usage_hours_minutes, minutes / 60, minutes % 60);
    }

    /**
     * The MD5 of the bytes, in hex.
     */
    public static String digest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The bitmap cut to the largest circle in its middle.
     */
    public static android.graphics.Bitmap toCircleBitmap(android.graphics.Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        android.graphics.Bitmap out = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(out);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, (size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f, paint);
        return out;
    }

    /**
     * A request code no PendingIntent of this run has had yet.
     */
    public static int nextRequestCode() {
        return requestCode.incrementAndGet();
    }
}
