// Stand-in for the Kuaishou (快手) ad SDK, which no registry here serves: a plain ad service whose loads
// answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A loaded reward video: showRewardVideoAd reports play start, the reward and dismiss. An ad plays once.
 */
public class KsRewardVideoAd {
    public final long posId;
    private RewardAdInteractionListener listener;
    private boolean showed;

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onVideoPlayStart();

        void onRewardVerify();

        void onPageDismiss();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return !showed;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        showed = true;
        // Nothing plays in this stub; the SDK shows a video before dismissing.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoPlayStart();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
    }
}
