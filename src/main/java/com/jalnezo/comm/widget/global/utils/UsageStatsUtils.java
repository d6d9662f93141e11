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
