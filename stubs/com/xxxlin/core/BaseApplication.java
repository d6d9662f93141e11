// Stand-in for the com.xxxlin.core library (not served): the base Application, which keeps the
// application for the library's helpers.
package com.xxxlin.core;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

public class BaseApplication extends Application {
    private static Application app;
    /** A background thread for the app's slow work. */
    public static final Handler worker = newWorker();

    private static Handler newWorker() {
        HandlerThread thread = new HandlerThread("worker");
        thread.start();
        return new Handler(thread.getLooper());
    }

    public static Application getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
