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

    /**
     * Whether a user is signed in: the sign-in stand-in keeps the signed-in user's id under
     * "user_id" in the "account" preferences.
     */
    public boolean isLogin() {
        return getSharedPreferences("account", MODE_PRIVATE).getString("user_id", null) != null;
    }
}
