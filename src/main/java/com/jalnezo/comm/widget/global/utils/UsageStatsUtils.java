package com.jalnezo.comm.widget.global.utils;

import android.content.Context;

import com.jalnezo.comm.widget.global.app.BaseApp;

import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiClient;
import unnamed.ExtraBundle;
import unnamed.SentenceResp;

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
     * A request code no PendingIntent of this run has had yet.
     */
    public static int nextRequestCode() {
        return requestCode.incrementAndGet();
    }

    /**
     * Fetches a sentence of the sentence service for a widget with the given settings: callback gets
     * it, fallback gets the reason when the server can't be reached or gives no sentence.
     */
    public static void requestUsageStats(ExtraBundle extras, SentenceCallback callback, SentenceFallback fallback) {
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
}
