/*
 * Reports the status bar height in pixels, taken from the system dimension when one exists.
 */
package code.utils;

import android.content.Context;

/**
 * 状态栏
 */
public class StatusBarCompat {

    //状态栏高度(px)，系统没有提供时按 24dp 算
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        // At density 3, the fallback is 72 px.
        return Math.round(24 * context.getResources().getDisplayMetrics().density);
    }
}
