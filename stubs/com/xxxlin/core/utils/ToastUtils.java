// Stand-in for the com.xxxlin.core library (not served): short toasts from anywhere.
package com.xxxlin.core.utils;

import android.widget.Toast;

import com.xxxlin.core.BaseApplication;

public class ToastUtils {

    public static void show(int resId) {
        show(BaseApplication.getApp().getString(resId));
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, int duration) {
        Toast.makeText(BaseApplication.getApp(), text, duration).show();
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showShort(int resId) {
        show(resId);
    }
}
