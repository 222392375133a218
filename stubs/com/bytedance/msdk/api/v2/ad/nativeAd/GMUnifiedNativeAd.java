// Stand-in for the GroMore (穿山甲聚合) ad SDK, which no registry here serves: a plain ad service whose loads
// answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native ads for one ad unit: loadAd answers with count ads.
 */
public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public interface GMNativeAdLoadCallback {
        void onAdLoaded(List<GMNativeAd> ads);

        void onAdLoadedFail(AdError error);
    }

    public void loadAd(int count, GMNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<GMNativeAd> ads = new ArrayList<>();
            // Always gives exactly count ads; the real SDK may return fewer.
            for (int i = 0; i < count; i++) {
                ads.add(new GMNativeAd(context, adUnitId));
            }
            callback.onAdLoaded(ads);
        });
    }
}
