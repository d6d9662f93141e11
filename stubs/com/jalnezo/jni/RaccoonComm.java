/*
 * Stand-in: a Java replacement of the app's native library com.jalnezo.jni.RaccoonComm (not
 * available here). getGrey computes the grey level of a bitmap; isLogin answers the local sign-in
 * stand-in (BaseApp).
 */
package com.jalnezo.jni;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jalnezo.comm.widget.global.app.BaseApp;

public class RaccoonComm {

    /** At most this many pixels are sampled along each side. */
    private static final int SAMPLES = 64;

    /**
     * The mean grey level (luma, 0 black to 255 white) of the bitmap, weighted by each pixel's
     * alpha; a fully transparent bitmap gives 0.
     */
    public static int getGrey(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int stepX = Math.max(1, width / SAMPLES);
        int stepY = Math.max(1, height / SAMPLES);
        double sum = 0;
        double weight = 0;
        for (int y = 0; y < height; y += stepY) {
            for (int x = 0; x < width; x += stepX) {
                int pixel = bitmap.getPixel(x, y);
                double alpha = Color.alpha(pixel) / 255.0;
                sum += alpha * (0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel));
                weight += alpha;
            }
        }
        return weight == 0 ? 0 : (int) Math.round(sum / weight);
    }

    public static boolean isLogin() {
        return BaseApp.instance.isLogin();
    }
}
