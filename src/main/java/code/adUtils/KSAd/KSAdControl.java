/*
 * Wraps Kuaishou ad loads for the reward, full-screen video, draw, feed (native) and splash slots.
 * Each builds a KsScene from the config's ad id parsed as a long, and reports load, show, click
 * and close to AdConfigManager. The class is a double-checked singleton, while hadInit is a static
 * flag set by AdMgHolder.init. Reward, full and draw ads are passed to onAdCacheHandler, and
 * reward and full ads get their listeners before that. showInteraction, showNative and showSplash
 * display the ad as soon as it loads. Reward, full and draw loads check only hadInit; the other
 * three also need a live activity.
 */
package code.adUtils.KSAd;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.List;

import code.adUtils.AdConfigManager;
import code.adUtils.AdMgHolder;
import code.entitys.AdInfoEntity;

/**
 * 快手（ks）广告，广告位 id 为数字
 */
public class KSAdControl {
    private static final String TAG = "KS";

    public static boolean hadInit = false;

    /**
     * volatile, so a thread passing the first null check never sees a partly constructed instance.
     */
    private static volatile KSAdControl instance;

    private KSAdControl() {
    }

    public static KSAdControl getInstance() {
        if (instance == null) {
            synchronized (KSAdControl.class) {
                if (instance == null) {
                    instance = new KSAdControl();
                }
            }
        }
        return instance;
    }

    private static KsScene scene(AdInfoEntity.AdBean pAdBean) {
        // The ad id must be numeric, e.g. "123456" becomes 123456L. A non-numeric id makes
        // parseLong throw NumberFormatException.
        return new KsScene.Builder(Long.parseLong(pAdBean.getAdId())).build();
    }

    public void loadRewardVideoAd(AdInfoEntity.AdBean pAdBean) {
        // No activity is needed to load; an activity is required only when the cached ad is shown.
        if (!AdMgHolder.canLoad(TAG, hadInit, pAdBean)) return;
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene(pAdBean), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "reward onError " + code + " | " + msg);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                Log.i(TAG, "reward onRewardVideoAdLoad");
                // Only the first ad of the list is used. Its listener is attached before caching,
                // so whoever shows it gets the reporting.
                KsRewardVideoAd ad = ads.get(0);
                ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdConfigManager.onAdClickHandler(pAdBean);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AdConfigManager.onAdShowHandler(pAdBean);
                    }

                    @Override
                    public void onRewardVerify() {
                        Log.i(TAG, "reward onRewardVerify");
                        // The reward is recorded from the SDK's verify callback. Closing is
                        // reported separately in onPageDismiss.
                        AdConfigManager.recordIsGetReward(true);
                    }

                    @Override
                    public void onPageDismiss() {
                        AdConfigManager.onAdClosedHandler(pAdBean);
                    }
                });
                AdConfigManager.onAdCacheHandler(ad, pAdBean);
            }
        });
    }

    public void loadFullVideoAd(AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, hadInit, pAdBean)) return;
        // A null activity selects the cache path of loadFullScreenVideoAd.
        loadFullScreenVideoAd(pAdBean, null);
    }

    /**
     * 插屏用全屏视频，加载成功后直接展示
     */
    public void showInteraction(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, hadInit, activity, pAdBean)) return;
        loadFullScreenVideoAd(pAdBean, activity);
    }

    // showActivity 为空时缓存广告，否则加载后立即展示
    private void loadFullScreenVideoAd(AdInfoEntity.AdBean pAdBean, Activity showActivity) {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene(pAdBean), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "full onError " + code + " | " + msg);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                Log.i(TAG, "full onFullScreenVideoAdLoad");
                KsFullScreenVideoAd ad = ads.get(0);
                ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdConfigManager.onAdClickHandler(pAdBean);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AdConfigManager.onAdShowHandler(pAdBean);
                    }

                    @Override
                    public void onPageDismiss() {
                        AdConfigManager.onAdClosedHandler(pAdBean);
                    }
                });
                if (showActivity == null) {
                    AdConfigManager.onAdCacheHandler(ad, pAdBean);
                } else {
                    // null is reported so the load counts as a success. The ad is then shown at
                    // once with no play config passed.
                    AdConfigManager.onAdCacheHandler(null, pAdBean);
                    ad.showFullScreenVideoAd(showActivity, null);
                }
            }
        });
    }

    public void loadDrawVideoAd(AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, hadInit, pAdBean)) return;
        KsAdSDK.getLoadManager().loadDrawAd(scene(pAdBean), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "draw onError " + code + " | " + msg);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                Log.i(TAG, "draw onDrawAdLoad");
                // The draw ad is kept both in sKSDrawAd and through onAdCacheHandler. No
                // interaction listener is attached here.
                AdConfigManager.sKSDrawAd = ads.get(0);
                AdConfigManager.onAdCacheHandler(ads.get(0), pAdBean);
            }
        });
    }

    /**
     * 信息流，放进 nativeRootFl，只有在需要展示时才显示
     */
    public void showNative(AdInfoEntity.AdBean pAdBean) {
        // The activity is read from AdConfigManager.nativeActivity rather than passed in. canLoad
        // fails if it is null or destroyed.
        Activity activity = AdConfigManager.nativeActivity;
        if (!AdMgHolder.canLoad(TAG, hadInit, activity, pAdBean)) return;
        KsAdSDK.getLoadManager().loadFeedAd(scene(pAdBean), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "native onError " + code + " | " + msg);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> ads) {
                Log.i(TAG, "native onFeedAdLoad");
                KsFeedAd ad = ads.get(0);
                ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdConfigManager.onAdClickHandler(pAdBean);
                    }

                    @Override
                    public void onAdShow() {
                        AdConfigManager.onAdShowHandler(pAdBean);
                    }
                });
                // Replaces any earlier feed view with one built for that activity. The container
                // is made visible only when isShowNative is set.
                AdConfigManager.nativeRootFl.removeAllViews();
                AdConfigManager.nativeRootFl.addView(ad.getFeedView(activity));
                if (AdConfigManager.isShowNative) {
                    AdConfigManager.nativeRootFl.setVisibility(View.VISIBLE);
                }
                AdConfigManager.onAdCacheHandler(null, pAdBean);
            }
        });
    }

    public void showSplash(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, hadInit, activity, pAdBean)) return;
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene(pAdBean), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "splash onError " + code + " | " + msg);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                Log.i(TAG, "splash onSplashScreenAdLoad");
                // Reported as loaded before the splash view replaces the contents of mSplashFl.
                AdConfigManager.onAdCacheHandler(null, pAdBean);
                AdConfigManager.mSplashFl.removeAllViews();
                AdConfigManager.mSplashFl.addView(ad.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdConfigManager.onAdClickHandler(pAdBean);
                    }

                    @Override
                    public void onAdShowStart() {
                        AdConfigManager.onAdShowHandler(pAdBean);
                    }

                    @Override
                    public void onAdShowEnd() {
                        // The end of the splash display is reported as the ad's close.
                        AdConfigManager.onAdClosedHandler(pAdBean);
                    }
                }));
            }
        });
    }
}
