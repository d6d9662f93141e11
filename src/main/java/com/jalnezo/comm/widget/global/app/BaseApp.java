package com.jalnezo.comm.widget.global.app;

import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.xxxlin.core.BaseApplication;

import account.LocalAccount;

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
     * Whether a user is signed in (the local sign-in stand-in).
     */
    public boolean isLogin() {
        return LocalAccount.isSignedIn(this);
    }

    public String getNick() {
        return LocalAccount.getNick(this);
    }

    /**
     * Signs the user in and tells the widgets.
     */
    public void login(String nick) {
        LocalAccount.signIn(this, nick);
        AppWidgetCenter.sendAction(this, "ACTION_LOGIN", null);
    }

    public void logout() {
        LocalAccount.signOut(this);
        AppWidgetCenter.sendAction(this, "ACTION_LOGOUT", null);
    }
}
