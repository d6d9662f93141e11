/*
 * Writes debug, error and warning messages to the Android log, all under the single tag "Widget".
 */
package unnamed;

import android.util.Log;

public class Logger {
    private static final String TAG = "Widget";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
