package com.jalnezo.comm.widget.global.app;

import com.xxxlin.core.BaseApplication;

/**
 * The application.
 */
public class BaseApp extends BaseApplication {
    public static BaseApp instance;
    /** The signed-in user (the sign-in stand-in); null when signed out. */
    public static String account;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
