/*
 * Shows short or long toasts from any thread, using the application context.
 */
package code.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import code.MyApplication;

/**
 * Toast工具，可在任意线程调用，非主线程时转到主线程显示
 */
public class ToastUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        // On the main thread the toast is shown right away. On any other thread it is posted to a
        // handler on the main looper, which creates and shows it there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getContext(), msg, duration).show();
        } else {
            sHandler.post(() -> Toast.makeText(MyApplication.getContext(), msg, duration).show());
        }
    }
}
