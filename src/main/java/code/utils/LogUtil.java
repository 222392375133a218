/*
 * Writes debug, info and error messages to logcat under a single tag.
 */
package code.utils;

import android.util.Log;

/**
 * 日志工具，不依赖任何初始化，任何进程、线程都可调用
 */
public class LogUtil {
    private static final String TAG = "hbGame";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
