/*
 * Provides click throttling, repeating scale and float animations, a check for reaching the bottom
 * of a list, and drawing a view to a bitmap. The click throttle keeps one timestamp shared by
 * every caller in the process.
 */
package code.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View 相关工具：防重复点击、循环动画、截图
 */
public class ViewUtils {
    private static final long CLICK_INTERVAL = 1000;//两次点击的最小间隔(毫秒)
    /**
     * Starting at minus the interval lets the first click pass even when elapsed time is near
     * zero.
     */
    private static long sLastClickTime = -CLICK_INTERVAL;

    /**
     * 距上一次有效点击超过 CLICK_INTERVAL 才返回 true，并记为新的有效点击
     */
    public static synchronized boolean isNotRepeatClick() {
        long now = SystemClock.elapsedRealtime();
        // For example, a click at 5000 ms after one at 4500 ms is refused and does not move the
        // timestamp, while a click at 5600 ms passes.
        if (now - sLastClickTime < CLICK_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    /**
     * 以中心为原点在 from 与 to 之间来回缩放，无限循环；再次调用会替换原动画，不会叠加
     */
    public static void setViewScaleAnim(View view, float from, float to, long duration) {
        ScaleAnimation anim = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        startRepeat(view, anim, duration);
    }

    /**
     * 沿 Y 轴上下浮动 distance 像素，无限循环；再次调用会替换原动画，不会叠加
     */
    public static void setViewTranslationAnim(View view, float distance, long duration) {
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, distance);
        startRepeat(view, anim, duration);
    }

    private static void startRepeat(View view, Animation anim, long duration) {
        anim.setDuration(duration);
        anim.setRepeatCount(Animation.INFINITE);
        // REVERSE with INFINITE plays forward and then backward, so the view swings between the
        // two ends instead of jumping back to the start.
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }

    /**
     * 列表是否已滑到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // This also returns true when the content is too short to scroll at all.
        return !recyclerView.canScrollVertically(1);
    }

    /**
     * 把 View 画到一张 w*h 的图片上
     */
    public static Bitmap getBitmapByView(View view, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Anything the view draws outside the w by h area is clipped.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
