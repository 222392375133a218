// Stand-in for the Tencent GDT (优量汇) ad SDK, which no registry here serves: a plain ad service whose
// loads answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;

/**
 * A full-screen interstitial: loadFullScreenAD answers onADReceive and onRenderSuccess (onRenderFail
 * while a test sets renderFails); showFullScreenAD reports it opened and closed.
 */
public class UnifiedInterstitialAD {
    public static boolean renderFails;//tests only: loaded ads fail to render
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        // the stand-in plays no video
    }

    public void loadFullScreenAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADReceive();
            if (renderFails) {
                listener.onRenderFail();
            } else {
                listener.onRenderSuccess();
            }
        });
    }

    /**
     * Closes at once in this stub; the SDK keeps the ad open until it is dismissed.
     */
    public void showFullScreenAD(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADOpened();
            listener.onADClosed();
        });
    }
}
