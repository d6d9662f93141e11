// Stand-in for the app's native library (com.jalnezo.jni, not served): a Java replacement of the
// called members. isLogin answers the sign-in stand-in's state (BaseApp.account).
package com.jalnezo.jni;

import com.jalnezo.comm.widget.global.app.BaseApp;

public class RaccoonComm {

    public static boolean isLogin() {
        return BaseApp.account != null;
    }
}
