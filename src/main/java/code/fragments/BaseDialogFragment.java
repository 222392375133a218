/*
 * Gives every app dialog a shared lifecycle: onCreate registers with EventBus and counts the
 * dialog, show adds it through a transaction, and onStart shows a banner or native ad in
 * containers set beforehand. onDismiss hides the ad, calls the dismiss listener, may post the
 * red-bag animation and may show an interstitial, while onDestroy undoes the registration and the
 * count. Subclasses set the ad flags in onCreate and call setBannerFl or setNativeFl before
 * onStart.
 */
package code.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import code.Constants;
import code.MessageEvent;
import code.adUtils.AdConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 弹窗基类：EventBus 消息转给 eventBusCall，异步显示，关闭回调，返回键开关，banner/原生广告容器，
 * 关闭时的插屏广告和领红包动画。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * 关闭回调，每次弹窗关闭时调用一次
     */
    public interface OnDialogDismissListener {
        void onDismiss();
    }

    protected View contentView;
    protected Dialog mDialog;
    protected boolean canShowAd = true;//是否显示banner/原生广告，子类在 onCreate 里关闭
    protected boolean canShowInteractionAd = false;//关闭时是否显示插屏广告

    private OnDialogDismissListener mOnDialogDismissListener;
    private FrameLayout mBannerFl;
    private FrameLayout mNativeFl;
    /**
     * Set when onStart starts an ad and cleared by hideAd, so the ad starts once per showing and
     * hideAd does its work once although onDismiss and onDestroy both call it.
     */
    private boolean isAdShowing = false;
    private boolean isShowPending = false;//已提交显示，还没添加到页面

    /**
     * 收到的消息都在主线程交给子类
     */
    public abstract void eventBusCall(MessageEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        eventBusCall(event);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The add transaction has reached the fragment, so from here isAdded() guards show()
        // instead of this flag.
        isShowPending = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 单例弹窗会重复显示，避免重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Decremented only in onDestroy, so a dialog that is being dismissed still counts itself
        // in onDismiss.
        Constants.DialogCount++;
    }

    /**
     * 异步提交，调用方可以在 show 之后再设置监听；页面已保存状态时也能提交，正在显示时不重复添加
     */
    public void show(FragmentManager manager) {
        // isShowPending covers the gap between commit and attach, when isAdded() is still false;
        // without it two quick show calls would add the dialog twice.
        if (isAdded() || isShowPending || manager.isDestroyed()) {
            return;
        }
        isShowPending = true;
        manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }

    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        mOnDialogDismissListener = onDialogDismissListener;
    }

    /**
     * DialogFragment 会把 Dialog 重新设为可取消，所以在这里拦截返回键
     */
    public void setBackEnable(boolean backEnable) {
        // mDialog is not assigned here, so a subclass must set it before calling this. The
        // listener consumes only the back key and only while back is disabled; other keys go on as
        // usual.
        mDialog.setOnKeyListener((dialog, keyCode, event) -> !backEnable && keyCode == KeyEvent.KEYCODE_BACK);
    }

    public boolean checkActivityNotNull() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    public void setBannerFl(ViewGroup viewGroup) {
        mBannerFl = getAdFl(viewGroup);
    }

    public void setNativeFl(ViewGroup viewGroup) {
        mNativeFl = getAdFl(viewGroup);
    }

    /**
     * 广告代码会清空容器：空的 FrameLayout 直接用，否则在底部另加一个 FrameLayout
     */
    private FrameLayout getAdFl(ViewGroup viewGroup) {
        // Example: an empty FrameLayout is used itself; a RelativeLayout gets a new full-width
        // FrameLayout aligned to its bottom, and any other group gets one with bottom gravity.
        if (viewGroup instanceof FrameLayout && viewGroup.getChildCount() == 0) {
            return (FrameLayout) viewGroup;
        }
        FrameLayout adFl = new FrameLayout(viewGroup.getContext());
        if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            viewGroup.addView(adFl, lp);
        } else {
            viewGroup.addView(adFl, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return adFl;
    }

    @Override
    public void onStart() {
        super.onStart();
        // canShowAd 在子类 onCreate 之后才确定，所以在这里显示广告
        if (canShowAd && !isAdShowing && checkActivityNotNull()) {
            if (mBannerFl != null) {
                isAdShowing = true;
                AdConfigManager.showBanner(getActivity(), mBannerFl);
            }
            if (mNativeFl != null) {
                isAdShowing = true;
                AdConfigManager.showNative(getActivity(), mNativeFl);
            }
        }
    }

    private void hideAd() {
        if (!isAdShowing) {
            return;
        }
        isAdShowing = false;
        if (mBannerFl != null) {
            AdConfigManager.hideBanner();
        }
        if (mNativeFl != null) {
            AdConfigManager.hideNative();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        hideAd();
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.onDismiss();
        }
        // 最后一个弹窗关闭时播放领红包动画
        if (Constants.PlayHbAnim && Constants.DialogCount <= 1) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Play_Hb_Anim));
        }
        // Runs after the listener and the animation event, and only while the activity is alive
        // and the ad manager allows it.
        if (canShowInteractionAd && checkActivityNotNull() && AdConfigManager.canShowInteractionAd()) {
            AdConfigManager.showInteractionAd(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 没走 onDismiss 的关闭（如 onCreate 里就关闭）也在这里清理
        hideAd();
        // Unregisters on each destroy; a reused instance registers again in its next onCreate.
        EventBus.getDefault().unregister(this);
        Constants.DialogCount--;
    }
}
