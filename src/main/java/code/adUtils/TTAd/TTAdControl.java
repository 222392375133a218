/*
 * Loads every ad format from the TTAdSdk network through one TTAdNative and reports each step
 * (load failure, cache, show, click, close) to AdConfigManager's static handlers, always passing
 * the AdBean that started the load. The class is a singleton, and init must run before any load:
 * every public load method first calls AdMgHolder.canLoad with whether mTTAdNative exists, and
 * returns if that check fails. Reward video, draw and plain full-screen ads are handed to
 * onAdCacheHandler to be shown later. Interstitial, banner, native and splash ads are displayed as
 * soon as they load or render, and report null to onAdCacheHandler instead of the ad. Only the
 * latest banner is kept, in mBannerAd, so the next banner load or destroyBanner can release it.
 */
package code.adUtils.TTAd;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import code.adUtils.AdConfigManager;
import code.adUtils.AdMgHolder;
import code.entitys.AdInfoEntity;

/**
 * 穿山甲（csj）广告
 */
public class TTAdControl {
    /**
     * Used both as the log tag and as the platform label given to AdMgHolder.canLoad.
     */
    private static final String TAG = "CSJ";

    /**
     * volatile so that a thread reading it through the unlocked first check in getInstance sees a
     * fully constructed object.
     */
    private static volatile TTAdControl instance;

    private TTAdControl() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static TTAdControl getInstance() {
        if (instance == null) {
            synchronized (TTAdControl.class) {
                if (instance == null) {
                    instance = new TTAdControl();
                }
            }
        }
        return instance;
    }

    /**
     * Stays null until init runs; every load is refused while it is null.
     */
    private TTAdNative mTTAdNative;

    /**
     * Only the first call creates the TTAdNative, so later calls, even with a different context,
     * keep the original one.
     */
    public void init(Context context) {
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        }
    }

    /**
     * The slot carries only the ad id from the bean; no size or ad count is set.
     */
    private static AdSlot slot(AdInfoEntity.AdBean pAdBean) {
        return new AdSlot.Builder().setCodeId(pAdBean.getAdId()).build();
    }

    public void loadRewardVideoAd(AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, mTTAdNative != null, pAdBean)) return;
        // Any load error goes straight to onAdLoadFailHandler; nothing here retries.
        mTTAdNative.loadRewardVideoAd(slot(pAdBean), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "reward onError " + code + " | " + message);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i(TAG, "reward onRewardVideoAdLoad");
                // The interaction listener is attached before the ad is cached, so show, click,
                // reward and close events are reported whoever shows it later.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdConfigManager.onAdShowHandler(pAdBean);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdConfigManager.onAdClickHandler(pAdBean);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        Log.i(TAG, "reward onRewardVerify " + rewardVerify);
                        // Only a verified reward is recorded; a false result does not clear a
                        // reward already recorded.
                        if (rewardVerify) AdConfigManager.recordIsGetReward(true);
                    }

                    @Override
                    public void onAdClose() {
                        AdConfigManager.onAdClosedHandler(pAdBean);
                    }
                });
                AdConfigManager.onAdCacheHandler(ad, pAdBean);
            }
        });
    }

    public void loadFullVideoAd(AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, mTTAdNative != null, pAdBean)) return;
        // A null activity selects the cache path in loadFullScreenVideoAd.
        loadFullScreenVideoAd(pAdBean, null);
    }

    /**
     * 插屏用全屏视频，加载成功后直接展示
     */
    public void showInteraction(Activity activity, AdInfoEntity.AdBean pAdBean) {
        // This overload of canLoad also receives the activity the ad will be shown on.
        if (!AdMgHolder.canLoad(TAG, mTTAdNative != null, activity, pAdBean)) return;
        loadFullScreenVideoAd(pAdBean, activity);
    }

    // showActivity 为空时缓存广告，否则加载后立即展示
    private void loadFullScreenVideoAd(AdInfoEntity.AdBean pAdBean, Activity showActivity) {
        mTTAdNative.loadFullScreenVideoAd(slot(pAdBean), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "full onError " + code + " | " + message);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.i(TAG, "full onFullScreenVideoAdLoad");
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdConfigManager.onAdShowHandler(pAdBean);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdConfigManager.onAdClickHandler(pAdBean);
                    }

                    @Override
                    public void onAdClose() {
                        AdConfigManager.onAdClosedHandler(pAdBean);
                    }
                });
                // Cache path: the ad itself is stored for a later show. Show path: null is
                // reported, because the ad is played at once on showActivity and never stored.
                if (showActivity == null) {
                    AdConfigManager.onAdCacheHandler(ad, pAdBean);
                } else {
                    AdConfigManager.onAdCacheHandler(null, pAdBean);
                    ad.showFullScreenVideoAd(showActivity);
                }
            }
        });
    }

    public void loadDrawAd(AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, mTTAdNative != null, pAdBean)) return;
        // Draw ads come from the express draw feed; only the first ad in the returned list is
        // used.
        mTTAdNative.loadExpressDrawFeedAd(slot(pAdBean), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "draw onError " + code + " | " + message);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i(TAG, "draw onNativeExpressAdLoad");
                // The same draw ad is kept in sCSJDrawAd and also passed to the cache handler.
                AdConfigManager.sCSJDrawAd = ads.get(0);
                AdConfigManager.onAdCacheHandler(ads.get(0), pAdBean);
            }
        });
    }

    /**
     * The banner currently loaded or rendered. Native ads loaded through the same listener are not
     * tracked here.
     */
    private TTNativeExpressAd mBannerAd;

    /**
     * Nulling the field after destroy makes repeated calls harmless.
     */
    public void destroyBanner() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

    public void showBanner(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, mTTAdNative != null, activity, pAdBean)) return;
        // Banner and native loads share expressAdListener; the boolean picks the container, the
        // show flag and the log label.
        mTTAdNative.loadBannerExpressAd(slot(pAdBean), expressAdListener(pAdBean, true));
    }

    public void showNative(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, mTTAdNative != null, activity, pAdBean)) return;
        mTTAdNative.loadNativeExpressAd(slot(pAdBean), expressAdListener(pAdBean, false));
    }

    /**
     * banner 和信息流：渲染成功后放进 bannerRootFl / nativeRootFl，只有在需要展示时才显示
     */
    private TTAdNative.NativeExpressAdListener expressAdListener(AdInfoEntity.AdBean pAdBean, boolean isBanner) {
        return new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, (isBanner ? "banner" : "native") + " onError " + code + " | " + message);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first returned ad is used.
                TTNativeExpressAd ad = ads.get(0);
                if (isBanner) {
                    // The previous banner is destroyed before the new one replaces it, so at most
                    // one banner is held.
                    destroyBanner();
                    mBannerAd = ad;
                }
                // The listener is set before render(), so onRenderSuccess is delivered to it.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view) {
                        AdConfigManager.onAdClickHandler(pAdBean);
                    }

                    @Override
                    public void onAdShow(View view) {
                        AdConfigManager.onAdShowHandler(pAdBean);
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                        Log.i(TAG, (isBanner ? "banner" : "native") + " onRenderSuccess");
                        // Clearing the container first leaves exactly one ad view in it.
                        FrameLayout root = isBanner ? AdConfigManager.bannerRootFl : AdConfigManager.nativeRootFl;
                        root.removeAllViews();
                        root.addView(view);
                        // The rendered view is attached either way, but the container is made
                        // visible only when its show flag is set. Nothing here hides the
                        // container.
                        if (isBanner ? AdConfigManager.isShowBanner : AdConfigManager.isShowNative) {
                            root.setVisibility(View.VISIBLE);
                        }
                        // This is reported only after rendering succeeds, and with null, because
                        // the ad is already placed in its container.
                        AdConfigManager.onAdCacheHandler(null, pAdBean);
                    }
                });
                // Rendering is what leads to onRenderSuccess and puts the view on screen.
                ad.render();
            }
        };
    }

    public void showSplash(AdInfoEntity.AdBean pAdBean) {
        if (!AdMgHolder.canLoad(TAG, mTTAdNative != null, pAdBean)) return;
        mTTAdNative.loadSplashAd(slot(pAdBean), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "splash onError " + code + " | " + message);
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.i(TAG, "splash onSplashAdLoad");
                // The load is reported before the listener is attached and before the splash view
                // is inserted.
                AdConfigManager.onAdCacheHandler(null, pAdBean);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view) {
                        AdConfigManager.onAdClickHandler(pAdBean);
                    }

                    @Override
                    public void onAdShow(View view) {
                        AdConfigManager.onAdShowHandler(pAdBean);
                    }

                    @Override
                    public void onAdTimeOver() {
                        AdConfigManager.onAdClosedHandler(pAdBean);
                    }
                });
                // The previous splash view is removed so the container holds only this one.
                AdConfigManager.mSplashFl.removeAllViews();
                AdConfigManager.mSplashFl.addView(ad.getSplashView());
            }
        });
    }
}
