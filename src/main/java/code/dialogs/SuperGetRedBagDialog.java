/*
 * Before any view is built, onCreate checks today's super chance in Constants.sUserInfoBean. When
 * that chance is used up, it calls cantSuperDouble, clears canShowAd and dismisses, so the
 * listener must be set before the dialog is shown to receive that call. Otherwise the window fills
 * the screen, the content is placed by screen height in dp, and the close button appears only
 * after a delay run on mHandler. onDismiss cancels that delay. Every listener call checks for
 * null, so the dialog also works without a listener.
 */
package code.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.adUtils.AdConfigManager;
import code.fragments.BaseDialogFragment;
import code.interfaces.DialogSuperRedBagListener;
import code.utils.DpiUtils;
import code.utils.LogUtil;
import code.utils.ViewUtils;

import com.zygame.helpgirl.R;

/**
 * 超级红包弹窗: the plain claim pays at once; the super claim plays a reward video, claims the doubled
 * red bag and offers the super withdraw. When today's super chances are used up the dialog does not
 * show and the listener gets cantSuperDouble instead.
 */
public class SuperGetRedBagDialog extends BaseDialogFragment {

    /**
     * Set through setDialogSuperRedBagListener; may stay null.
     */
    DialogSuperRedBagListener mDialogSuperRedBagListener;
    /**
     * Bound to the looper of the thread that creates the dialog; used only for the delayed
     * close-button reveal.
     */
    private Handler mHandler = new Handler();

    public static SuperGetRedBagDialog getNewInstance() {
        return new SuperGetRedBagDialog();
    }

    public void setDialogSuperRedBagListener(DialogSuperRedBagListener dialogSuperRedBagListener) {
        mDialogSuperRedBagListener = dialogSuperRedBagListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no user info loaded the check is skipped and the dialog shows normally.
        if (Constants.sUserInfoBean != null && !Constants.sUserInfoBean.isWithdraw_su_able()) {
            LogUtil.d("今日超级加倍用完");
            if (mDialogSuperRedBagListener != null) {
                mDialogSuperRedBagListener.cantSuperDouble();
            }
            canShowAd = false;
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_super_get_redbag, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        // Together with setCancelable(false), this leaves the on-screen buttons as the only way to
        // close the dialog.
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window covers the whole screen so the root layout can position both the content and
        // any ad container.
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);

        // Same placement as the other red-bag dialogs: centred on short screens, above a banner or a
        // native ad on taller ones.
        ViewGroup dialogContentRl = contentView.findViewById(R.id.dialog_content_rl);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) dialogContentRl.getLayoutParams();
        // Below 500dp the content is centred with no ad container; from 500 to 719dp it sits above
        // a banner; from 720dp up it sits above a native ad. For example, 640dp takes the banner
        // branch.
        if (DpiUtils.getDPHeight() < 500) {
            rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (DpiUtils.getDPHeight() < 720) {
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.bottomMargin = (int) getResources().getDimension(R.dimen.margin_banner_height);
            setBannerFl(contentView.findViewById(R.id.dialog_root_rl));
        } else {
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.bottomMargin = (int) getResources().getDimension(R.dimen.margin_native_height);
            setNativeFl(contentView.findViewById(R.id.dialog_root_rl));
        }
        dialogContentRl.setLayoutParams(rl);
        initView();
        return mDialog;
    }

    private void initView() {
        View closeIv = contentView.findViewById(R.id.closeIv);
        closeIv.setVisibility(View.INVISIBLE);
        // The reveal is posted on mHandler so onDismiss can cancel it if the dialog closes first.
        mHandler.postDelayed(() -> closeIv.setVisibility(View.VISIBLE), Constants.Dialog_Close_Delay_Time);
        closeIv.setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // Closing reports close only; no award is claimed.
            if (mDialogSuperRedBagListener != null) {
                mDialogSuperRedBagListener.close();
            }
            dismiss();
        });

        View superGet = contentView.findViewById(R.id.super_get_tv);
        // Pulses between scale 1 and 1.1 with a period value of 1000.
        ViewUtils.setViewScaleAnim(superGet, 1f, 1.1f, 1000);
        superGet.setOnClickListener(v -> {
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);
                MyApplication.sendUMEvent("SuperDoubleGet");
                if (mDialogSuperRedBagListener != null) {
                    // showVideo is reported before the reward video is requested.
                    mDialogSuperRedBagListener.showVideo();
                }
                // A skipped or failed video leaves the dialog open.
                AdConfigManager.showRewardVideoAd(getActivity(), (isReward, receipt, isClickCancel) -> {
                    // On a reward, getAward(true) runs before withdraw, and only then does the
                    // dialog dismiss. receipt and isClickCancel are not used.
                    if (isReward) {
                        if (mDialogSuperRedBagListener != null) {
                            mDialogSuperRedBagListener.getAward(true);
                            mDialogSuperRedBagListener.withdraw();
                        }
                        dismiss();
                    } else {
                        LogUtil.d("超级加倍，未领取成功");
                    }
                });
            }
        });
        // The plain claim needs no video: it reports getAward(false) and dismisses.
        contentView.findViewById(R.id.pt_get_tv).setOnClickListener(v -> {
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);
                MyApplication.sendUMEvent("SuperPtGet");
                if (mDialogSuperRedBagListener != null) {
                    mDialogSuperRedBagListener.getAward(false);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops a pending close-button reveal so it cannot run after the dialog is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
    }
}
