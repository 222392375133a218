// Stand-in for the Kuaishou (快手) ad SDK, which no registry here serves: a plain ad service whose loads
// answer on the main looper and whose shows report show, reward and close. Only what the app calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Loads ads: every load answers on the main looper with one new ad for the position asked.
 */
public class KsLoadManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    /**
     * Loads in this stub never call onError, unlike the SDK, which reports failed or unfilled
     * requests there.
     */
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        handler.post(() -> listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd(scene.getPosId()))));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        handler.post(() -> listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd(scene.getPosId()))));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        handler.post(() -> listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd(scene.getPosId()))));
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        handler.post(() -> listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd(scene.getPosId()))));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        handler.post(() -> listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.getPosId())));
    }

    /** The view an ad shows here: a grey "广告" label; a tap on it is a click on the ad. */
    static View placeholder(Context context, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(onClick);
        return view;
    }
}
