/*
 * Writes debug and error lines to the Android log and passes the same text, without its tag, to an
 * optional listener, both only while the shared static flag is on.
 */
package net.zenretia.hardware.utils;

import android.util.Log;

public class LogUtils {

    public interface LogUtilsListener {

        void onLog(String msg);

    }

    /**
     * Starts false, so nothing is logged or forwarded until a caller sets it.
     */
    public static boolean logEnabled = false;
    public static LogUtilsListener logUtilsListener = null;

    public static void d(String TAG, String text) {
        if (logEnabled) {
            Log.d(TAG, text);
            // Reading the field once into a local keeps the null check and the call on the same
            // listener, even if another thread clears the field between them.
            LogUtilsListener listener = logUtilsListener;
            if (listener != null) {
                listener.onLog(text);
            }
        }
    }

    public static void e(String TAG, String text) {
        if (logEnabled) {
            Log.e(TAG, text);
            LogUtilsListener listener = logUtilsListener;
            if (listener != null) {
                listener.onLog(text);
            }
        }
    }

}
