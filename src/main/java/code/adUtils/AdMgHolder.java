/*
 * Shared gate for the platform ad controllers. init sets each platform's hadInit flag from the
 * server's platform list. The canLoad overloads run at the start of each controller's load and
 * show methods. If a platform is not initialised or the activity is gone, the request is reported
 * to AdConfigManager as a load failure and the caller returns false.
 */
package code.adUtils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;

import code.adUtils.GromoreAd.GroMoreControl;
import code.adUtils.KSAd.KSAdControl;
import code.adUtils.SIGAd.SIGAdControl;
import code.adUtils.TTAd.TTAdControl;
import code.adUtils.YLHAd.YLHAdMgHolder;
import code.entitys.AdInfoEntity;

/**
 * 广告平台初始化：按广告配置初始化开启的平台（可重复调用）
 */
public class AdMgHolder {

    /**
     * Skips platforms that are not open. CSJ calls TTAdControl init; YLH, KS, SM and GM only set
     * their flag. Unknown platform names match no case and are ignored. Nothing here sets a flag
     * back to false.
     */
    public static void init(Context context, List<AdInfoEntity.PlatformDataBean> platformData) {
        for (AdInfoEntity.PlatformDataBean bean : platformData) {
            if (!bean.isIs_open()) continue;
            Log.i(AdConfigManager.TAG, "初始化平台：" + bean.getPlatform());
            switch (bean.getPlatform()) {
                case AdConfigManager.YLH:
                    YLHAdMgHolder.hadInit = true;
                    break;
                case AdConfigManager.CSJ:
                    TTAdControl.getInstance().init(context);
                    break;
                case AdConfigManager.KS:
                    KSAdControl.hadInit = true;
                    break;
                case AdConfigManager.SM:
                    SIGAdControl.hadInit = true;
                    break;
                case AdConfigManager.GM:
                    GroMoreControl.hadInit = true;
                    break;
            }
        }
    }

    /**
     * 平台未初始化时按请求失败处理，返回 false
     */
    public static boolean canLoad(String tag, boolean hadInit, AdInfoEntity.AdBean pAdBean) {
        // The failure handler runs before false is returned, so callers only need to return.
        // Reporting again in the caller would count the failure twice.
        if (!hadInit) {
            Log.e(tag, "平台未初始化 " + pAdBean);
            AdConfigManager.onAdLoadFailHandler(pAdBean);
        }
        return hadInit;
    }

    /**
     * 平台未初始化或页面已关闭时按请求失败处理，返回 false
     */
    public static boolean canLoad(String tag, boolean hadInit, Activity activity, AdInfoEntity.AdBean pAdBean) {
        if (!canLoad(tag, hadInit, pAdBean)) return false;
        // A null or already destroyed activity also counts as a load failure, reported once here.
        if (activity == null || activity.isDestroyed()) {
            Log.e(tag, "activity is null " + pAdBean);
            AdConfigManager.onAdLoadFailHandler(pAdBean);
            return false;
        }
        return true;
    }
}
