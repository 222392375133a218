// Stand-in for the GroMore (穿山甲聚合) ad SDK, which no registry here serves: a plain ad service whose loads
// answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;

/**
 * A full-screen interstitial for one ad unit: loadAd answers load; showAd reports show and close.
 */
public class GMInterstitialFullAd {
    public final String adUnitId;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public interface GMInterstitialFullAdLoadCallback {
        void onInterstitialFullAdLoad();

        void onInterstitialFullLoadFail(AdError error);
    }

    public interface GMInterstitialFullAdListener {
        void onInterstitialFullShow();

        void onInterstitialFullClick();

        void onInterstitialFullClosed();
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onInterstitialFullAdLoad);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        // Nothing is displayed; close follows show at once, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onInterstitialFullShow();
            listener.onInterstitialFullClosed();
        });
    }
}
