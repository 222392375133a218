/*
 * Converts between dp, sp and pixels and reports the screen size. It reads the display metrics
 * afresh on each call, so a rotation or density change shows up in the next result.
 */
package code.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import code.MyApplication;

/**
 * 屏幕尺寸与 dp/sp/px 换算，数据来自当前屏幕的 DisplayMetrics
 */
public class DpiUtils {

    private static DisplayMetrics getMetrics() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int dipTopx(float dp) {
        return Math.round(dp * getMetrics().density);
    }

    public static int sp2px(float sp) {
        // Unlike dipTopx, the sp conversion also applies the user's font scale.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getMetrics()));
    }

    //屏幕宽度(px)
    public static int getWidth() {
        return getMetrics().widthPixels;
    }

    //屏幕高度(px)
    public static int getHeight() {
        return getMetrics().heightPixels;
    }

    //屏幕宽度(dp)
    public static int getScreenDPWidth() {
        // The result is truncated: 1080 px at density 2.75 is 392.7 dp and is returned as 392.
        return (int) (getMetrics().widthPixels / getMetrics().density);
    }

    //屏幕高度(dp)
    public static int getScreenDPHeight() {
        return (int) (getMetrics().heightPixels / getMetrics().density);
    }

    public static int getDPHeight() {
        return getScreenDPHeight();
    }

    // 是否全面屏：长边与短边之比大于 16:9 (如 18:9、19.5:9)
    public static boolean isFull() {
        float max = Math.max(getWidth(), getHeight());
        float min = Math.min(getWidth(), getHeight());
        // A 1080x2340 screen gives 2.17 and counts as full screen, while 1080x1920 gives 1.78 and
        // does not. The min > 0 check avoids dividing by zero.
        return min > 0 && max / min > 1.86f;
    }
}
