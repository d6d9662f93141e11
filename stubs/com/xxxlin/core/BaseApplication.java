// Stand-in for the com.xxxlin.core library (not served): the base Application, which keeps the
// application for the library's helpers.
package com.xxxlin.core;

import android.app.Application;

public class BaseApplication extends Application {
    private static Application app;

    public static Application getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
