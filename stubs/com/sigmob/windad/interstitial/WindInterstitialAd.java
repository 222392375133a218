// Stand-in for the Sigmob ad SDK, which no registry here serves: a plain ad service whose loads answer on
// the main looper and whose shows report show, reward and close. Only what the app calls.
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;

import java.util.HashMap;

/**
 * An interstitial for one placement: loadAd answers load success; show reports play start and close.
 * Ready from load until shown.
 */
public class WindInterstitialAd {
    private final WindAdRequest request;
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(Activity activity, WindAdRequest request) {
        this.request = request;
    }

    public interface WindInterstitialAdListener {
        void onInterstitialAdLoadSuccess(String placementId);

        void onInterstitialAdLoadError(WindAdError error, String placementId);

        void onInterstitialAdPlayStart(String placementId);

        void onInterstitialAdClicked(String placementId);

        void onInterstitialAdClosed(String placementId);
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onInterstitialAdLoadSuccess(request.getPlacementId());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onInterstitialAdPlayStart(request.getPlacementId());
            listener.onInterstitialAdClosed(request.getPlacementId());
        });
    }
}
