// Stand-in for the GroMore (穿山甲聚合) ad SDK, which no registry here serves: a plain ad service whose loads
// answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

/**
 * A reward video for one ad unit: loadAd answers load; showRewardAd reports show, the reward and close.
 */
public class GMRewardAd {
    public final String adUnitId;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public interface GMRewardedAdLoadCallback {
        void onRewardVideoAdLoad();

        void onRewardVideoLoadFail(AdError error);
    }

    public interface GMRewardedAdListener {
        void onRewardedAdShow();

        void onRewardClick();

        void onRewardVerify(RewardItem item);

        void onRewardedAdClosed();
    }

    public void loadAd(GMRewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onRewardVideoAdLoad);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardedAdShow();
            // Always verified, unlike the SDK, which rewards only a watched video.
            listener.onRewardVerify(() -> true);
            listener.onRewardedAdClosed();
        });
    }
}
