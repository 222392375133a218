// Stand-in for the Tencent GDT (优量汇) ad SDK, which no registry here serves: a plain ad service whose
// loads answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

/**
 * A reward video for one placement: loadAD answers onADLoad; showAD plays it, i.e. reports show, the
 * reward (with the server-side verification data, if set) and close. An ad plays once.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;
    private boolean showed;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here; the real SDK asks this listener to confirm app downloads started from the ad.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        // the stand-in downloads nothing, so there is nothing to confirm
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(listener::onADLoad);
    }

    public VideoAdValidity checkValidity() {
        return showed ? VideoAdValidity.SHOWED : VideoAdValidity.VALID;
    }

    public void showAD(Activity activity) {
        showed = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADShow();
            Map<String, Object> reward = new HashMap<>();
            reward.put("posId", posId);
            if (options != null) {
                reward.put("customData", options.customData);
                reward.put("userId", options.userId);
            }
            listener.onReward(reward);
            listener.onADClose();
        });
    }
}
