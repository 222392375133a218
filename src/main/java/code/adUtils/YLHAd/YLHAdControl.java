/*
 * Wraps the ad SDK's rewarded video, banner, native, splash, full-screen and interstitial formats
 * behind one lazily created singleton. Each entry point first checks YLHAdMgHolder.hadInit, and
 * except for rewarded video also checks that the activity is alive, reporting an immediate failure
 * through AdConfigManager.onAdLoadFailHandler when a check fails. Otherwise it builds an SDK
 * object whose listener turns SDK callbacks into AdConfigManager's load-fail, cache, show, click
 * and close handlers, then starts the load. Rewarded and full-screen ads are kept per ad id in two
 * maps for a caller to show later, while banner, native, splash and interstitial ads are put on
 * screen from here, using containers AdConfigManager holds. The banner view, the banner reported
 * flag and the last interstitial are shared fields that each new call of that kind overwrites.
 */
package code.adUtils.YLHAd;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import code.Constants;
import code.adUtils.AdConfigManager;
import code.entitys.AdInfoEntity;

import com.bumptech.glide.Glide;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListenerWithClickInfo;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.zygame.helpgirl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class YLHAdControl {
    private static final String TAG = "YLH";

    private static volatile YLHAdControl instance;

    private YLHAdControl() {
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads that both saw null
     * from creating two instances.
     */
    public static YLHAdControl getInstance() {
        if (instance == null) {
            synchronized (YLHAdControl.class) {
                if (instance == null) {
                    instance = new YLHAdControl();
                }
            }
        }
        return instance;

    }

    /**
     * Rewarded video ads by ad id. An entry is put before loading starts, so it exists while the
     * load is pending and stays after a failure, until the next load for that id replaces it.
     */
    public Map<String, RewardVideoAD> mRewardADMap = new HashMap<>();

    /**
     * Full-screen ads by ad id, filled by loadFullVideoAd in the same way; its onRenderSuccess
     * reads the entry back from here instead of holding the instance.
     */
    public Map<String, UnifiedInterstitialAD> mFullADMap = new HashMap<>();

    /**
     * Loads, but does not show, a rewarded video for pAdBean's ad id, using Constants.MainActivity
     * as context rather than a passed activity, so there is no activity check; a loaded ad is
     * handed to onAdCacheHandler.
     */
    public void loadNewRewardVideoAd(AdInfoEntity.AdBean pAdBean) {
        if (!YLHAdMgHolder.hadInit) {
            Log.e(TAG, "reward sdk 平台未初始化");
            AdConfigManager.onAdLoadFailHandler(pAdBean);
            return;
        }
        if (mRewardADMap.containsKey(pAdBean.getAdId())) {
            mRewardADMap.remove(pAdBean.getAdId());
        }
        String placementId = pAdBean.getAdId();
        // One-element array so the anonymous listener, created before the ad it listens to, can
        // still reach that ad once it exists.
        RewardVideoAD[] self = new RewardVideoAD[1];
        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.i(TAG, "reward new sdk onAdLoaded");
                // The instance this listener belongs to is reported, not the map's entry, which a
                // later load for the same id replaces; a missing instance counts as a failed load.
                RewardVideoAD ad = self[0];
                if (ad != null) {
                    AdConfigManager.onAdCacheHandler(ad, pAdBean);
                } else {
                    AdConfigManager.onAdLoadFailHandler(pAdBean);
                }
            }

            @Override
            public void onVideoCached() {
                Log.i(TAG, "reward new sdk onVideoCached");
            }

            @Override
            public void onADShow() {
                Log.i(TAG, "reward new sdk onShow");
                AdConfigManager.onAdShowHandler(pAdBean);
            }

            @Override
            public void onADExpose() {
                Log.i(TAG, "reward new sdk onExpose");

            }

            @Override
            public void onReward(Map<String, Object> map) {
                Log.i(TAG, "reward new sdk onReward");
                AdConfigManager.recordIsGetReward(true);
            }

            @Override
            public void onADClick() {
                Log.i(TAG, "reward new sdk onClick");
                AdConfigManager.onAdClickHandler(pAdBean);
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "reward new sdk onVideoComplete");
            }

            @Override
            public void onADClose() {
                Log.i(TAG, "reward new sdk onClose");
                AdConfigManager.onAdClosedHandler(pAdBean);
            }

            @Override
            public void onError(AdError adError) {
                // Any error the SDK reports through this callback is passed on as a load failure,
                // whatever stage it came from.
                Log.e(TAG, "reward new sdk onError  " + String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()));
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }
        };
        // The chained assignment fills self before any listener callback can run, because loading
        // only starts at loadAD below.
        RewardVideoAD rewardVideoAD = self[0] = new RewardVideoAD(Constants.MainActivity, placementId, listener);
        // Download confirmations are only logged with their scene and info URL.
        rewardVideoAD.setDownloadConfirmListener(new DownloadConfirmListener() {
            @Override
            public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack downloadConfirmCallBack) {
                Log.i(TAG, "下载：" + scenes + " - " + infoUrl);
            }
        });
        // Registered before loadAD, so the map holds this instance once it loads.
        mRewardADMap.put(pAdBean.getAdId(), rewardVideoAD);
        // The game token is used as both the custom data and the user id, and is set before loadAD
        // so it goes with this load.
        rewardVideoAD.setServerSideVerificationOptions(
                new ServerSideVerificationOptions.Builder().setCustomData(Constants.sGameToken).setUserId(Constants.sGameToken).build());
        rewardVideoAD.loadAD();
    }

    /**
     * The single banner view; showBanner assigns a new one on every call, and destroyBanner
     * releases it and clears the field so later callbacks see null.
     */
    private UnifiedBannerView mBannerView;

    public void destroyBanner() {
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    /**
     * Keeps the load result, cache or failure, to at most one report per banner load; showBanner
     * resets it at the start of each call.
     */
    private boolean bannerHadReturn = false;

    /**
     * Loads a banner and attaches it to AdConfigManager.bannerRootFl when it arrives; whether the
     * root becomes visible depends on AdConfigManager.isShowBanner at receive time, not at call
     * time.
     */
    public void showBanner(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!YLHAdMgHolder.hadInit) {
            Log.e(TAG, "banner 平台未初始化");
            AdConfigManager.onAdLoadFailHandler(pAdBean);
            return;
        }
        if (activity == null || activity.isDestroyed()) {
            AdConfigManager.onAdLoadFailHandler(pAdBean);
            return;
        }
        bannerHadReturn = false;
        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.e(TAG, "banner onNoAD " + " " + error.getErrorCode() + " | " + error.getErrorMsg());
                // On the first failure the view is destroyed and the field cleared, so a later
                // onADReceive finds mBannerView null and attaches nothing.
                if (!bannerHadReturn) {
                    AdConfigManager.onAdLoadFailHandler(pAdBean);
                    destroyBanner();
                    bannerHadReturn = true;
                }
            }

            @Override
            public void onADReceive() {
                Log.i(TAG, "banner onADReceive");
                // Only a view not yet in a layout is attached, and the root is emptied first so it
                // holds just this banner; a second receive for a view already attached skips this
                // block.
                if (mBannerView != null && mBannerView.getParent() == null) {
                    if (!bannerHadReturn) {
                        AdConfigManager.onAdCacheHandler(null, pAdBean);
                        bannerHadReturn = true;
                    }
                    ViewGroup parent = (ViewGroup) mBannerView.getParent();
                    if (parent != null) {
                        parent.removeView(mBannerView);
                    }
                    AdConfigManager.bannerRootFl.removeAllViews();
                    AdConfigManager.bannerRootFl.addView(mBannerView);
                }
                // Checked on every receive, so each onADReceive while isShowBanner is true reports
                // a show, even when the view was attached earlier.
                if (AdConfigManager.isShowBanner) {
                    AdConfigManager.bannerRootFl.setVisibility(View.VISIBLE);
                    AdConfigManager.onAdShowHandler(pAdBean);
                }
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "banner onADExposure");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "banner onADClosed");
                AdConfigManager.onAdClosedHandler(pAdBean);
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "banner onADClicked");
                AdConfigManager.onAdClickHandler(pAdBean);
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "banner onADLeftApplication");
            }
        };
        // The listener reads mBannerView when a callback fires, so it works on whatever view the
        // field holds at that moment.
        mBannerView = new UnifiedBannerView(activity, pAdBean.getAdId(), listener);
        mBannerView.loadAD();
    }

    /**
     * Requests one self-rendered native ad and, once it arrives, builds its view into
     * AdConfigManager.nativeRootFl before reporting the cache with no instance.
     */
    public void showNative(Activity pActivity, AdInfoEntity.AdBean pAdBean) {
        if (!YLHAdMgHolder.hadInit) {
            Log.e(TAG, "native 平台未初始化");
            AdConfigManager.onAdLoadFailHandler(pAdBean);
            return;
        }
        if (pActivity == null || pActivity.isDestroyed()) {
            AdConfigManager.onAdLoadFailHandler(pAdBean);
            return;
        }
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(pActivity, pAdBean.getAdId(), new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.d(TAG, "native onNoAD:" + error.getErrorCode() + " | " + error.getErrorMsg());
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                Log.i(TAG, "native onADLoaded");
                // 自渲染逻辑初始化
                initNativeAd(pActivity, pAdBean, ads.get(0));
                // The cache is reported only if the activity survived the load; in that case
                // initNativeAd also returns early, so nothing is shown or reported.
                if (!pActivity.isDestroyed())
                    AdConfigManager.onAdCacheHandler(null, pAdBean);
            }
        });
        mAdManager.loadData(1);
    }

    /**
     * Inflates nativead_layout, fills title, description and button text from data, wraps it in a
     * NativeAdContainer passed to bindAdToView, then puts a video or an image into the content
     * area according to the ad pattern type.
     */
    private void initNativeAd(Activity activity, AdInfoEntity.AdBean pAdBean, NativeUnifiedADData data) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        RelativeLayout nativeView = (RelativeLayout) View.inflate(activity, R.layout.nativead_layout, null);
        if (nativeView == null)
            return;

        RelativeLayout layout = nativeView.findViewById(R.id.native_content_rl);
        // The cast requires ad_bg_anim to be an animation drawable; the animation starts as soon
        // as it is set as the background.
        AnimationDrawable adAnim = (AnimationDrawable) ContextCompat.getDrawable(activity, R.drawable.ad_bg_anim);
        layout.setBackground(adAnim);
        adAnim.start();

        RelativeLayout adContentImageArea = nativeView.findViewById(R.id.native_ad_content_image_area);
        TextView title = nativeView.findViewById(R.id.native_ad_title);
        TextView desc = nativeView.findViewById(R.id.native_ad_desc);
        TextView cta = nativeView.findViewById(R.id.native_ad_install_btn);
        ImageView closeIv = nativeView.findViewById(R.id.closeIv);

        title.setText(data.getTitle());
        desc.setText(data.getDesc());
        // A null or empty call-to-action text falls back to a fixed label.
        cta.setText(TextUtils.isEmpty(data.getCTAText()) ? "立即浏览" : data.getCTAText());

        NativeAdContainer container = new NativeAdContainer(activity);
        container.addView(nativeView);

        // Any earlier native view is removed so the root holds only this one; visibility follows
        // isShowNative at this moment, so the ad can be bound while hidden.
        AdConfigManager.nativeRootFl.removeAllViews();
        AdConfigManager.nativeRootFl.addView(container);
        if (AdConfigManager.isShowNative) {
            AdConfigManager.nativeRootFl.setVisibility(View.VISIBLE);
        } else {
            AdConfigManager.nativeRootFl.setVisibility(View.GONE);
        }

        // The close icon is bound as a clickable view too, so its taps reach onADClicked below,
        // which tells it apart by view id.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adContentImageArea);
        clickableViews.add(title);
        clickableViews.add(desc);
        clickableViews.add(cta);
        clickableViews.add(closeIv);
        // Casting null to FrameLayout.LayoutParams picks the bindAdToView overload that takes that
        // type.
        data.bindAdToView(activity, container, (FrameLayout.LayoutParams) null, clickableViews);

        data.setNativeAdEventListener(new NativeADEventListenerWithClickInfo() {
            @Override
            public void onADExposed() {
                Log.i(TAG, "native onADExposed");
                // Show is reported on exposure, separately from the cache report made in
                // showNative after loading.
                AdConfigManager.onAdShowHandler(pAdBean);
            }

            @Override
            public void onADStatusChanged() {
                Log.i(TAG, "native onADStatusChanged");
            }

            @Override
            public void onADError(AdError error) {
                Log.i(TAG, "native onADError:" + error.getErrorCode() + " | " + error.getErrorMsg());
            }

            @Override
            public void onADClicked(View view) {
                Log.i(TAG, "native onADClicked");
                // A tap on closeIv hides the native ad and is not counted as a click; a tap on any
                // other bound view is reported as a click, and a null view reports nothing.
                if (view != null) {
                    if (view.getId() == R.id.closeIv) {
                        AdConfigManager.hideNative();
                    } else {
                        AdConfigManager.onAdClickHandler(pAdBean);
                    }
                }
            }
        });

        // ad pattern type 2 is video, otherwise an image is shown
        if (data.getAdPatternType() == 2) {
            Log.i(TAG, "native 视频");
            MediaView mediaView = new MediaView(activity);
            adContentImageArea.addView(mediaView);
            // The video goes into a MediaView added to the image area, with no media listener; the
            // autoplay policy value is passed to the SDK as given.
            data.bindMediaView(mediaView, new VideoOption.Builder().setAutoPlayPolicy(0).build(), null);
        } else {
            String imgUrl;
            // Pattern type 3 takes the first entry of getImgList; type 1 and any other non-video
            // type use getImgUrl.
            if (data.getAdPatternType() == 1) {
                imgUrl = data.getImgUrl();
            } else if (data.getAdPatternType() == 3) {
                imgUrl = data.getImgList().get(0);
            } else {
                imgUrl = data.getImgUrl();
            }
            Log.i(TAG, "native 图片");
            // The image fills the area's width, wraps its height and is centred; Glide loads the
            // URL into it asynchronously.
            RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.addRule(RelativeLayout.CENTER_IN_PARENT);
            ImageView image = new ImageView(activity);
            Glide.with(activity).load(imgUrl).into(image);
            adContentImageArea.addView(image, flp);
        }
    }


    /**
     * Fetches a splash ad and has the SDK show it directly in AdConfigManager.mSplashFl; load,
     * present, click and dismiss are each forwarded, dismiss as a close.
     */
    public void showSplash(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!YLHAdMgHolder.hadInit) {
            Log.e(TAG, "splash 平台未初始化");
            AdConfigManager.onAdLoadFailHandler(pAdBean);
            return;
        }
        if (activity == null || activity.isDestroyed()) {
            AdConfigManager.onAdLoadFailHandler(pAdBean);
            return;
        }

        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.i(TAG, "splash onADDismissed");
                AdConfigManager.onAdClosedHandler(pAdBean);
            }

            @Override
            public void onNoAD(AdError error) {
                Log.e(TAG, "splash onNoAD:" + error.getErrorCode() + " | " + error.getErrorMsg());
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onADPresent() {
                Log.i(TAG, "splash onADPresent");
                AdConfigManager.onAdShowHandler(pAdBean);
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "splash onADClicked");
                AdConfigManager.onAdClickHandler(pAdBean);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Log.i(TAG, "splash onADTick");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "splash onADExposure");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                Log.i(TAG, "splash onADLoaded");
                // Reported with no instance, since fetchAndShowIn both loads and shows the ad and
                // there is nothing for the caller to show.
                AdConfigManager.onAdCacheHandler(null, pAdBean);
            }
        };
        SplashAD splashAD = new SplashAD(activity, pAdBean.getAdId(), listener, 0);
        splashAD.fetchAndShowIn(AdConfigManager.mSplashFl);
    }

    /**
     * Loads a full-screen interstitial for the caller to show later; success is only reported once
     * it renders.
     */
    public void loadFullVideoAd(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!YLHAdMgHolder.hadInit) {
            Log.e(TAG, "full 平台未初始化");
            AdConfigManager.onAdLoadFailHandler(pAdBean);
            return;
        }
        if (activity == null || activity.isDestroyed()) {
            Log.e(TAG, "full activity is null");
            AdConfigManager.onAdLoadFailHandler(pAdBean);
            return;
        }
        if (mFullADMap.containsKey(pAdBean.getAdId())) {
            mFullADMap.remove(pAdBean.getAdId());
        }
        // Receiving the ad reports nothing; the load counts as finished only when onRenderSuccess
        // runs.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
            }

            @Override
            public void onVideoCached() {
                Log.i(TAG, "full onVideoCached");
            }

            @Override
            public void onNoAD(AdError error) {
                Log.e(TAG, "full onNoAD:" + error.getErrorCode() + " | " + error.getErrorMsg());
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onADOpened() {
                Log.i(TAG, "full onShow");
                AdConfigManager.onAdShowHandler(pAdBean);
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "full onADClicked");
                AdConfigManager.onAdClickHandler(pAdBean);
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "full onADClosed");
                AdConfigManager.onAdClosedHandler(pAdBean);
            }

            @Override
            public void onRenderSuccess() {
                Log.i(TAG, "full onAdLoaded");
                // Success is reported only on render success and only if this id still has an
                // entry in the map; failures are reported through onNoAD and onRenderFail.
                UnifiedInterstitialAD ad = mFullADMap.get(pAdBean.getAdId());
                if (ad != null) {
                    AdConfigManager.onAdCacheHandler(ad, pAdBean);
                }
            }

            @Override
            public void onRenderFail() {
                Log.e(TAG, "full onRenderFail");
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }
        };
        UnifiedInterstitialAD ad = new UnifiedInterstitialAD(activity, pAdBean.getAdId(), listener);
        // Put before loadFullScreenAD, so onRenderSuccess finds this instance by id when rendering
        // completes.
        mFullADMap.put(pAdBean.getAdId(), ad);

        // Video plays with sound; the autoplay policy value is passed to the SDK as given.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(1)
                .build();
        ad.setVideoOption(videoOption);
        ad.loadFullScreenAD();
    }

    /**
     * The most recent interstitial; each showInteraction call overwrites it.
     */
    UnifiedInterstitialAD mInterstitialAD;

    /**
     * Loads an interstitial and shows it as soon as it renders, without caching an instance for
     * the caller; the cache is reported with null just before showing.
     */
    public void showInteraction(Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!YLHAdMgHolder.hadInit) {
            Log.e(TAG, "interaction 平台未初始化");
            AdConfigManager.onAdLoadFailHandler(pAdBean);
            return;
        }
        if (activity == null || activity.isDestroyed()) {
            AdConfigManager.onAdLoadFailHandler(pAdBean);
            return;
        }
        // Same one-element holder as in loadNewRewardVideoAd, letting onRenderSuccess show the
        // instance it belongs to.
        UnifiedInterstitialAD[] self = new UnifiedInterstitialAD[1];
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
            }

            @Override
            public void onVideoCached() {
                Log.i(TAG, "interaction onVideoCached");
            }

            @Override
            public void onNoAD(AdError error) {
                Log.e(TAG, "lExpressInterstitialAD onError:" + error.getErrorCode() + " | " + error.getErrorMsg());
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }

            @Override
            public void onADOpened() {
                Log.i(TAG, "lExpressInterstitialAD onShow");
                AdConfigManager.onAdShowHandler(pAdBean);
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "lExpressInterstitialAD onADClicked");
                AdConfigManager.onAdClickHandler(pAdBean);
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "lExpressInterstitialAD onADClosed");
                AdConfigManager.onAdClosedHandler(pAdBean);
            }

            @Override
            public void onRenderSuccess() {
                Log.i(TAG, "interaction onAdLoaded");
                AdConfigManager.onAdCacheHandler(null, pAdBean);
                // Shown straight after rendering, unlike loadFullVideoAd which caches the ad for
                // the caller to show; it shows the instance this listener belongs to, even if a
                // later call has replaced the field.
                self[0].showFullScreenAD(activity);
            }

            @Override
            public void onRenderFail() {
                Log.e(TAG, "interaction onRenderFail");
                AdConfigManager.onAdLoadFailHandler(pAdBean);
            }
        };
        // 1.实例化
        mInterstitialAD = self[0] = new UnifiedInterstitialAD(activity, pAdBean.getAdId(), listener);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(1)
                .build();
        mInterstitialAD.setVideoOption(videoOption);
        // 2. 加载广告
        mInterstitialAD.loadFullScreenAD();
    }
}
