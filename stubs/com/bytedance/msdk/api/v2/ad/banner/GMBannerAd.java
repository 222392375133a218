// Stand-in for the GroMore (穿山甲聚合) ad SDK, which no registry here serves: a plain ad service whose loads
// answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

/**
 * A banner for one ad unit: loadAd answers load; getBannerView gives a "广告" placeholder for the app to
 * place and then reports it shown; a tap on it is a click.
 */
public class GMBannerAd {
    public final String adUnitId;
    private final Activity activity;
    private GMBannerAdListener listener;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public interface GMBannerAdLoadCallback {
        void onAdLoaded();

        void onAdFailedToLoad(AdError error);
    }

    public interface GMBannerAdListener {
        void onAdShow();

        void onAdClicked();
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMBannerAdLoadCallback callback) {
        // Always succeeds, where the real SDK can fail.
        new Handler(Looper.getMainLooper()).post(callback::onAdLoaded);
    }

    public View getBannerView() {
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> listener.onAdClicked());
        new Handler(Looper.getMainLooper()).post(listener::onAdShow);
        return view;
    }
}
