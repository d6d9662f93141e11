package com.jalnezo.comm.widget.global.app;

import com.xxxlin.core.BaseApplication;

/**
 * The application.
 */
public class BaseApp extends BaseApplication {
    public static BaseApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
