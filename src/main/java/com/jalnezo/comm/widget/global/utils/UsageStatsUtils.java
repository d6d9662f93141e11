package com.jalnezo.comm.widget.global.utils;

import android.app.AppOpsManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.util.Base64;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.BaseWidget;
import unnamed.ExtraBundle;
import unnamed.Logger;
import unnamed.SentenceResp;

/**
 * App-wide helpers of the widgets.
 */
public class UsageStatsUtils {
    private static final AtomicInteger requestCode = new AtomicInteger((int) (System.currentTimeMillis() & 0xFFFF));
    private static final ExecutorService renderThread = Executors.newSingleThreadExecutor(r -> new Thread(() -> {
        // Builds may make Handlers (media controllers, image loads) on this thread.
        Looper.prepare();
        r.run();
    }, "widget-render"));

    public static Context getAppContext() {
        return BaseApp.instance;
    }

    public static Application getApp() {
        return BaseApp.instance;
    }

    public static Context getContext() {
        return BaseApp.instance;
    }

    public static BaseApp getApplication() {
        return BaseApp.instance;
    }

    /**
     * Whether the app may read the device's usage stats (usage access granted).
     */
    public static boolean hasPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * A duration in hours and minutes ("1小时20分钟", "45分钟"); under a minute, "<1分钟".
     */
    public static String formatDuration(Context context, long millis) {
        long minutes = millis / 60000;
        if (minutes < 1) {
            return context.getString(R.string.usage_under_a_minute);
        }
        if (minutes < 60) {
            return context.getString(R.string.usage_minutes, minutes);
        }
        return context.getString(R.string.usage_hours_minutes, minutes / 60, minutes % 60);
    }

    /**
     * The MD5 of the bytes, in hex.
     */
    public static String digest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The bitmap cut to the largest circle in its middle.
     */
    public static Bitmap toCircleBitmap(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, (size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f, paint);
        return out;
    }

    /**
     * A key made of bytes: their Base64 (URL-safe, unpadded) text.
     */
    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * The size in pixels the home screen gives the placement; 0x0 when it gives none.
     */
    public static Point getWidgetSize(int appWidgetId) {
        Context context = getAppContext();
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
        float density = context.getResources().getDisplayMetrics().density;
        int w = options == null ? 0 : options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int h = options == null ? 0 : options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        return new Point(Math.round(w * density), Math.round(h * density));
    }

    /**
     * The size in pixels of the widget's cells.
     */
    public static Point getDefaultWidgetSize(BaseWidget widget, Context context) {
        return AppWidgetCenter.createParams(context, widget, widget.getExtras()).size;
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

    /**
     * Runs a widget's build where blocking work (image loads, requests) is allowed: on the main
     * thread it runs on the render thread and waits for it, elsewhere it runs in place.
     */
    public static <T> T callOffMainThread(Callable<T> task) {
        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return task.call();
            }
            return renderThread.submit(task).get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fetches a sentence of the sentence service for a widget with the given settings: callback gets
     * it, fallback gets the reason when the server can't be reached or gives no sentence.
     */
    public static void requestSentence(ExtraBundle extras, SentenceCallback callback, SentenceFallback fallback) {
        ApiClient.api.sentence().enqueue(new Callback<SentenceResp>() {
            @Override
            public void onResponse(Call<SentenceResp> call, Response<SentenceResp> response) {
                SentenceResp body = response.body();
                if (!response.isSuccessful() || body == null || body.hitokoto == null || body.hitokoto.isEmpty()) {
                    fallback.onFailed(response.isSuccessful() ? "empty" : response.code() + " " + response.message());
                } else {
                    callback.onSentence(body.hitokoto, body.from == null ? "" : body.from);
                }
            }

            @Override
            public void onFailure(Call<SentenceResp> call, Throwable t) {
                fallback.onFailed(t.getMessage());
            }
        });
    }

    public interface SentenceCallback {
        void onSentence(String sentence, String from);
    }

    public interface SentenceFallback {
        void onFailed(String reason);
    }

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    /**
     * Writes the bitmap to the file as PNG; a failure is only logged.
     */
    public static void saveBitmap(File file, Bitmap bitmap) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.e("save bitmap " + file + ": " + e.getMessage());
        }
    }

    /**
     * The bitmap saved in the file, or null when there is none.
     */
    public static Bitmap loadBitmap(File file) {
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public static void deleteFile(File file) {
        file.delete();
    }
}
