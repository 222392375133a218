// Stand-in for the GroMore (穿山甲聚合) ad SDK, which no registry here serves: a plain ad service whose loads
// answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

/**
 * A splash ad for one ad unit: loadAd answers load; showAd puts a "广告" placeholder into the container,
 * reports it shown and dismisses it after SHOW_MILLIS; a tap on it is a click.
 */
public class GMSplashAd {
    public static final long SHOW_MILLIS = 3000;
    public final String adUnitId;
    private final Activity activity;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public interface GMSplashAdLoadCallback {
        void onSplashAdLoadSuccess();

        void onSplashAdLoadFail(AdError error);
    }

    public interface GMSplashAdListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMSplashAdLoadCallback callback) {
        // Always succeeds in this stub, unlike the SDK, which can answer onSplashAdLoadFail when
        // no ad fills.
        new Handler(Looper.getMainLooper()).post(callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> listener.onAdClicked());
        container.removeAllViews();
        container.addView(view);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onAdShow);
        handler.postDelayed(listener::onAdDismiss, SHOW_MILLIS);
    }
}
