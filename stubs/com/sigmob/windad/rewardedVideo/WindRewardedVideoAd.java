// Stand-in for the Sigmob ad SDK, which no registry here serves: a plain ad service whose loads answer on
// the main looper and whose shows report show, reward and close. Only what the app calls.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;

import java.util.HashMap;

/**
 * A reward video for one placement: loadAd answers load success; show reports play start and then close
 * with the reward info (played to the end). Ready from load until shown.
 */
public class WindRewardedVideoAd {
    private final WindAdRequest request;
    private WindRewardedVideoAdListener listener;
    private boolean ready;

    public WindRewardedVideoAd(Activity activity, WindAdRequest request) {
        this.request = request;
    }

    public interface WindRewardedVideoAdListener {
        void onVideoAdLoadSuccess(String placementId);

        void onVideoAdLoadError(WindAdError error, String placementId);

        void onVideoAdPlayStart(String placementId);

        void onVideoAdClicked(String placementId);

        void onVideoAdClosed(WindRewardInfo info, String placementId);
    }

    public static class WindRewardInfo {
        private final boolean complete;

        WindRewardInfo(boolean complete) {
            this.complete = complete;
        }

        public boolean isComplete() {
            return complete;
        }
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onVideoAdLoadSuccess(request.getPlacementId());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoAdPlayStart(request.getPlacementId());
            listener.onVideoAdClosed(new WindRewardInfo(true), request.getPlacementId());
        });
    }
}
