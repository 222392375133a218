// Stand-in for the Tencent GDT (优量汇) ad SDK, which no registry here serves: a plain ad service whose
// loads answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A splash ad: fetchAndShowIn puts a "广告" placeholder into the container, reports it loaded and
 * presented, and dismisses it after SHOW_MILLIS; a tap on it is a click.
 */
public class SplashAD {
    public static final long SHOW_MILLIS = 3000;
    private final Activity activity;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Never reports onADTick or onADExposure, which the real SDK sends while the splash shows.
     */
    public void fetchAndShowIn(ViewGroup container) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + SHOW_MILLIS);
            TextView ad = new TextView(activity);
            ad.setText("广告");
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setOnClickListener(v -> listener.onADClicked());
            container.removeAllViews();
            container.addView(ad);
            listener.onADPresent();
            handler.postDelayed(listener::onADDismissed, SHOW_MILLIS);
        });
    }
}
