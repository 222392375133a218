// Stand-in for the Sigmob ad SDK, which no registry here serves: a plain ad service whose loads answer on
// the main looper and whose shows report show, reward and close. Only what the app calls.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;

/**
 * A splash ad: loadAdAndShow puts a "广告" placeholder into the container, reports it presented and
 * closes it after SHOW_MILLIS; a tap on it is a click.
 */
public class WindSplashAD {
    public static final long SHOW_MILLIS = 3000;
    private final Activity activity;
    private final WindSplashADListener listener;

    /**
     * The request is ignored here; the real SDK loads the ad of its placement.
     */
    public WindSplashAD(Activity activity, WindAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public interface WindSplashADListener {
        void onSplashAdSuccessPresentScreen();

        void onSplashAdFailToPresent(WindAdError error, String placementId);

        void onSplashAdClicked();

        void onSplashClosed();
    }

    public void loadAdAndShow(ViewGroup container) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            TextView ad = new TextView(activity);
            ad.setText("广告");
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setOnClickListener(v -> listener.onSplashAdClicked());
            container.removeAllViews();
            container.addView(ad);
            listener.onSplashAdSuccessPresentScreen();
            handler.postDelayed(listener::onSplashClosed, SHOW_MILLIS);
        });
    }
}
