/*
 * Wraps GroMore ads for the reward, full-screen interstitial, banner, native and splash slots, and
 * reports each lifecycle step to AdConfigManager. Every entry point first calls AdMgHolder.canLoad
 * with hadInit and the activity. Reward and interstitial ads are loaded and passed to
 * onAdCacheHandler; the matching show method receives them later and attaches listeners just
 * before showing. Banner, native and splash ads are placed in AdConfigManager's containers as soon
 * as they load, and null is passed to onAdCacheHandler in place of a cached object.
 */
package code.adUtils.GromoreAd;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

import java.util.List;

import code.adUtils.AdConfigManager;
import code.adUtils.AdMgHolder;
import code.entitys.AdInfoEntity;

/**
 * GroMore（gm）聚合广告
 */
public class GroMoreControl {
    private static final String TAG = "GM";

    /**
     * Set to true by AdMgHolder.init when the GM platform is open in the config.
     */
    public static boolean hadInit = false;

    public static void loadRewardAd(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, hadInit, activity, pAdBean)) return;
        // The config's ad id string is used directly as the slot id.
        GMRewardAd ad = new GMRewardAd(activity, pAdBean.getAdId());
        ad.loadAd(new GMRewardAd.GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                Log.i(TAG, "reward onRewardVideoAdLoad");
                // The loaded object goes to AdConfigManager. showRewardAd later receives it back
                // to display it.
                AdConfigManager.onAdCacheHandler(ad, pAdBean);
            }

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                Log.e(TAG, "reward onRewardVideoLoadFail " + error.code + " | " + error.message);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }
        });
    }

    public static void showRewardAd(Activity activity, GMRewardAd ad, AdInfoEntity.AdBean pAdBean) {
        // Listeners are attached at show time, so show, click and close are reported for this
        // display.
        ad.setRewardAdListener(new GMRewardAd.GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                AdConfigManager.onAdShowHandler(pAdBean);
            }

            @Override
            public void onRewardClick() {
                AdConfigManager.onAdClickHandler(pAdBean);
            }

            @Override
            public void onRewardVerify(RewardItem item) {
                Log.i(TAG, "reward onRewardVerify " + item.rewardVerify());
                // A reward is recorded only when rewardVerify() is true. The close is reported
                // separately, whether or not a reward was recorded.
                if (item.rewardVerify()) AdConfigManager.recordIsGetReward(true);
            }

            @Override
            public void onRewardedAdClosed() {
                AdConfigManager.onAdClosedHandler(pAdBean);
            }
        });
        ad.showRewardAd(activity);
    }

    public static void loadItFullAd(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, hadInit, activity, pAdBean)) return;
        // Same load-then-cache flow as the reward ad. The cached object is later passed to
        // showItFullAd.
        GMInterstitialFullAd ad = new GMInterstitialFullAd(activity, pAdBean.getAdId());
        ad.loadAd(new GMInterstitialFullAd.GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                Log.i(TAG, "full onInterstitialFullAdLoad");
                AdConfigManager.onAdCacheHandler(ad, pAdBean);
            }

            @Override
            public void onInterstitialFullLoadFail(AdError error) {
                Log.e(TAG, "full onInterstitialFullLoadFail " + error.code + " | " + error.message);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }
        });
    }

    public static void showItFullAd(Activity activity, GMInterstitialFullAd ad, AdInfoEntity.AdBean pAdBean) {
        // No reward callback is set, so showing an interstitial never records a reward.
        ad.setAdInterstitialFullListener(new GMInterstitialFullAd.GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                AdConfigManager.onAdShowHandler(pAdBean);
            }

            @Override
            public void onInterstitialFullClick() {
                AdConfigManager.onAdClickHandler(pAdBean);
            }

            @Override
            public void onInterstitialFullClosed() {
                AdConfigManager.onAdClosedHandler(pAdBean);
            }
        });
        ad.showAd(activity);
    }

    /**
     * banner，放进 bannerRootFl，只有在需要展示时才显示
     */
    public static void showBannerAd(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, hadInit, activity, pAdBean)) return;
        GMBannerAd ad = new GMBannerAd(activity, pAdBean.getAdId());
        // Listeners are set before loadAd, so the first show and click of the loaded banner are
        // reported.
        ad.setAdBannerListener(new GMBannerAd.GMBannerAdListener() {
            @Override
            public void onAdShow() {
                AdConfigManager.onAdShowHandler(pAdBean);
            }

            @Override
            public void onAdClicked() {
                AdConfigManager.onAdClickHandler(pAdBean);
            }
        });
        ad.loadAd(new GMBannerAd.GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "banner onAdLoaded");
                // Earlier views are removed so the container holds only the newest banner.
                AdConfigManager.bannerRootFl.removeAllViews();
                AdConfigManager.bannerRootFl.addView(ad.getBannerView());
                // The view is always added, but the container is made visible only when
                // isShowBanner is set.
                if (AdConfigManager.isShowBanner) {
                    AdConfigManager.bannerRootFl.setVisibility(View.VISIBLE);
                }
                // null is passed because the banner is already placed, not cached for a later
                // show.
                AdConfigManager.onAdCacheHandler(null, pAdBean);
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                Log.e(TAG, "banner onAdFailedToLoad " + error.code + " | " + error.message);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }
        });
    }

    /**
     * 信息流，放进 nativeRootFl，只有在需要展示时才显示
     */
    public static void showNativeAd(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, hadInit, activity, pAdBean)) return;
        // Requests a single ad (count 1).
        new GMUnifiedNativeAd(activity, pAdBean.getAdId()).loadAd(1, new GMUnifiedNativeAd.GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                Log.i(TAG, "native onAdLoaded");
                // Only the first ad in the returned list is used.
                GMNativeAd ad = ads.get(0);
                ad.setNativeAdListener(new GMNativeAd.GMNativeExpressAdListener() {
                    @Override
                    public void onAdClick() {
                        AdConfigManager.onAdClickHandler(pAdBean);
                    }

                    @Override
                    public void onAdShow() {
                        AdConfigManager.onAdShowHandler(pAdBean);
                    }
                });
                // The newest native view replaces any earlier one. The container is made visible
                // only when isShowNative is set.
                AdConfigManager.nativeRootFl.removeAllViews();
                AdConfigManager.nativeRootFl.addView(ad.getExpressView());
                if (AdConfigManager.isShowNative) {
                    AdConfigManager.nativeRootFl.setVisibility(View.VISIBLE);
                }
                AdConfigManager.onAdCacheHandler(null, pAdBean);
            }

            @Override
            public void onAdLoadedFail(AdError error) {
                Log.e(TAG, "native onAdLoadedFail " + error.code + " | " + error.message);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }
        });
    }

    public static void showSplashAd(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, hadInit, activity, pAdBean)) return;
        GMSplashAd ad = new GMSplashAd(activity, pAdBean.getAdId());
        ad.setAdSplashListener(new GMSplashAd.GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                AdConfigManager.onAdClickHandler(pAdBean);
            }

            @Override
            public void onAdShow() {
                AdConfigManager.onAdShowHandler(pAdBean);
            }

            @Override
            public void onAdDismiss() {
                AdConfigManager.onAdClosedHandler(pAdBean);
            }
        });
        ad.loadAd(new GMSplashAd.GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                Log.i(TAG, "splash onSplashAdLoadSuccess");
                // Reported as loaded before showAd draws the splash into mSplashFl. onAdDismiss
                // reports the close.
                AdConfigManager.onAdCacheHandler(null, pAdBean);
                ad.showAd(AdConfigManager.mSplashFl);
            }

            @Override
            public void onSplashAdLoadFail(AdError error) {
                Log.e(TAG, "splash onSplashAdLoadFail " + error.code + " | " + error.message);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }
        });
    }
}
