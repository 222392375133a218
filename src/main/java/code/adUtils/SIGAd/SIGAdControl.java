/*
 * Wraps Sigmob rewarded video, interstitial and splash ads. Each request carries the config's ad
 * id and Constants.sGameToken. It follows the same singleton and static hadInit pattern as the
 * other controllers, and every entry point needs a live activity. Reward and interstitial ads set
 * their listener, call loadAd, and pass the loaded object to onAdCacheHandler. The splash ad loads
 * and shows straight into mSplashFl.
 */
package code.adUtils.SIGAd;

import android.app.Activity;
import android.util.Log;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

import code.Constants;
import code.adUtils.AdConfigManager;
import code.adUtils.AdMgHolder;
import code.entitys.AdInfoEntity;

/**
 * sigmob 广告
 */
public class SIGAdControl {
    private static final String TAG = "SIG";

    public static boolean hadInit = false;

    private static volatile SIGAdControl instance;

    private SIGAdControl() {
    }

    public static SIGAdControl getInstance() {
        if (instance == null) {
            synchronized (SIGAdControl.class) {
                if (instance == null) {
                    instance = new SIGAdControl();
                }
            }
        }
        return instance;
    }

    private static WindAdRequest request(AdInfoEntity.AdBean pAdBean) {
        // sGameToken is read when each request is built, so it must be set before any load.
        return new WindAdRequest(pAdBean.getAdId(), Constants.sGameToken, null);
    }

    public void loadRewardVideoAd(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, hadInit, activity, pAdBean)) return;
        WindRewardedVideoAd ad = new WindRewardedVideoAd(activity, request(pAdBean));
        ad.setWindRewardedVideoAdListener(new WindRewardedVideoAd.WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                Log.i(TAG, "reward onVideoAdLoadSuccess");
                // The loaded object is handed to AdConfigManager for a later show.
                AdConfigManager.onAdCacheHandler(ad, pAdBean);
            }

            @Override
            public void onVideoAdLoadError(WindAdError error, String placementId) {
                Log.e(TAG, "reward onVideoAdLoadError " + error.getErrorCode() + " | " + error.getMessage());
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                AdConfigManager.onAdShowHandler(pAdBean);
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                AdConfigManager.onAdClickHandler(pAdBean);
            }

            @Override
            public void onVideoAdClosed(WindRewardedVideoAd.WindRewardInfo info, String placementId) {
                Log.i(TAG, "reward onVideoAdClosed isComplete=" + info.isComplete());
                // 播放完成才算获得奖励
                if (info.isComplete()) AdConfigManager.recordIsGetReward(true);
                // Any reward is recorded before the close is reported.
                AdConfigManager.onAdClosedHandler(pAdBean);
            }
        });
        ad.loadAd();
    }

    public void loadFullVideoAd(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, hadInit, activity, pAdBean)) return;
        // The interstitial serves the full-video slot and has no reward path.
        WindInterstitialAd ad = new WindInterstitialAd(activity, request(pAdBean));
        ad.setWindInterstitialAdListener(new WindInterstitialAd.WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                Log.i(TAG, "full onInterstitialAdLoadSuccess");
                AdConfigManager.onAdCacheHandler(ad, pAdBean);
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                Log.e(TAG, "full onInterstitialAdLoadError " + error.getErrorCode() + " | " + error.getMessage());
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onInterstitialAdPlayStart(String placementId) {
                AdConfigManager.onAdShowHandler(pAdBean);
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
                AdConfigManager.onAdClickHandler(pAdBean);
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                AdConfigManager.onAdClosedHandler(pAdBean);
            }
        });
        ad.loadAd();
    }

    public void showSplash(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, hadInit, activity, pAdBean)) return;
        new WindSplashAD(activity, request(pAdBean), new WindSplashAD.WindSplashADListener() {
            @Override
            public void onSplashAdSuccessPresentScreen() {
                Log.i(TAG, "splash onSplashAdSuccessPresentScreen");
                // A successful display is reported in one callback: first as loaded, then as
                // shown.
                AdConfigManager.onAdCacheHandler(null, pAdBean);
                AdConfigManager.onAdShowHandler(pAdBean);
            }

            @Override
            public void onSplashAdFailToPresent(WindAdError error, String placementId) {
                Log.e(TAG, "splash onSplashAdFailToPresent " + error.getErrorCode() + " | " + error.getMessage());
                // A failure to present, even after loading, is reported as a load failure.
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onSplashAdClicked() {
                AdConfigManager.onAdClickHandler(pAdBean);
            }

            @Override
            public void onSplashClosed() {
                // The splash closing is reported through the same close handler as the other ad
                // types.
                AdConfigManager.onAdClosedHandler(pAdBean);
            }
        }).loadAdAndShow(AdConfigManager.mSplashFl);
    }
}
