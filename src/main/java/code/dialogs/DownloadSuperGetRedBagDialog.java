/*
 * Offers a download-and-play task for a super-double red bag. The player either watches a reward
 * video or installs and runs the app described by Constants.sDownloadEntity. Outcomes go out
 * through DialogSuperRedBagListener, and cantSuperDouble only reaches it if the listener is set
 * before onCreate runs. refreshHadInstalledView switches the main button from a download action to
 * an open action. Opening the app through MonitorUtil ends in withdraw or close, depending on the
 * run time reported back. The layout position and ad container are chosen from the screen height
 * in dp.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.adUtils.AdConfigManager;
import code.fragments.BaseDialogFragment;
import code.interfaces.DialogSuperRedBagListener;
import code.interfaces.MonitorListener;
import code.utils.DpiUtils;
import code.utils.LogUtil;
import code.utils.MonitorUtil;
import code.utils.ToastUtils;
import code.utils.ViewUtils;

import com.zygame.helpgirl.R;

public class DownloadSuperGetRedBagDialog extends BaseDialogFragment {


    /**
     * When this is left null, every callback is skipped, but the dialog still dismisses itself at
     * the same points.
     */
    DialogSuperRedBagListener mDialogSuperRedBagListener;

    public static DownloadSuperGetRedBagDialog getNewInstance() {
        return new DownloadSuperGetRedBagDialog();
    }

    public void setDialogSuperRedBagListener(DialogSuperRedBagListener dialogSuperRedBagListener) {
        mDialogSuperRedBagListener = dialogSuperRedBagListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the user info says super double is no longer available, the dialog tells the
        // listener, clears canShowAd and dismisses itself at once. A null sUserInfoBean lets it
        // open normally.
        if (Constants.sUserInfoBean != null && !Constants.sUserInfoBean.isWithdraw_su_able()) {
            LogUtil.d("今日超级加倍用完");
            if (mDialogSuperRedBagListener != null) {
                mDialogSuperRedBagListener.cantSuperDouble();
            }
            canShowAd = false;
            dismiss();
        }
    }

    private Handler mHandler;
    private ImageView getRedBagIv;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_surper_get_red_bag, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp1 = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp1.width = DpiUtils.getWidth();
        lp1.height = DpiUtils.getHeight();
        lp1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp1);

        ViewGroup dialogContentRl = contentView.findViewById(R.id.dialog_content_rl);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) dialogContentRl.getLayoutParams();
        // Below 500dp the content is centred and no ad container is set. From 500 to 719dp, for
        // example 640, it sits at the bottom above a banner margin, with the root layout as banner
        // container. At 720dp and up it sits above a native margin with a native container
        // instead.
        if (DpiUtils.getDPHeight() < 500) {
            rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            if (DpiUtils.getDPHeight() < 720) {
                rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl.bottomMargin = (int) getResources().getDimension(R.dimen.margin_banner_height);
                setBannerFl(contentView.findViewById(R.id.dialog_root_rl));
            } else {
                rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl.bottomMargin = (int) getResources().getDimension(R.dimen.margin_native_height);
                setNativeFl(contentView.findViewById(R.id.dialog_root_rl));
            }
        }
        dialogContentRl.setLayoutParams(rl);
        initView();
        return mDialog;
    }

    boolean isHadResult = false;
    /**
     * Set only by refreshHadInstalledView. While false, the main button takes the download path.
     * Once true, it opens the installed app.
     */
    boolean gotoApp = false;

    /**
     * Needs initView to have run, because getRedBagIv and tips_bg are used here. It also marks the
     * shared download entity as installed, so a later instance of this dialog starts in this
     * state.
     */
    public void refreshHadInstalledView() {
        getRedBagIv.setImageResource(R.mipmap.btn_tx03);
        tips_bg.setImageResource(R.mipmap.hbwz_tip4);
        gotoApp = true;
        Constants.sDownloadEntity.setHadInstall(true);
    }

    private ImageView tips_bg;

    private void initView() {
        // The close icon starts hidden and appears only after Constants.Dialog_Close_Delay_Time
        // through mHandler. onDismiss cancels that pending post.
        contentView.findViewById(R.id.closeIv).setVisibility(View.INVISIBLE);
        getRedBagIv = contentView.findViewById(R.id.getRedBagIv);
        ViewUtils.setViewScaleAnim(getRedBagIv, 1f, 1.3f, 1000);
        mHandler = new Handler();
        mHandler.postDelayed(() ->
                contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE), Constants.Dialog_Close_Delay_Time);

        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (mDialogSuperRedBagListener != null) {
                mDialogSuperRedBagListener.close();
            }
            dismiss();
        });
        contentView.findViewById(R.id.ptGetLl).setOnClickListener(v -> {
            // isNotRepeatClick filters rapid repeat taps, so one press does not start two videos.
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);
                if (mDialogSuperRedBagListener != null) {
                    // showVideo is reported before the ad plays, whatever the ad's outcome.
                    mDialogSuperRedBagListener.showVideo();
                }
                MyApplication.sendUMEvent("SuperPtGet");
                // The reward callback's receipt value is passed on to getAward as fromAd. A failed or
                // skipped video leaves the dialog open.
                AdConfigManager.showRewardVideoAd(getActivity(), (isReward, receipt, isClickCancel) -> {
                    if (isReward) {
                        if (mDialogSuperRedBagListener != null) {
                            mDialogSuperRedBagListener.getAward(receipt);
                        }
                        // The dialog is dismissed only after a rewarded result. A failed or
                        // cancelled video keeps it on screen.
                        dismiss();
                    } else {
                        LogUtil.d("普通领取，未领取成功");
                    }
                });
            }
        });
        tips_bg = contentView.findViewById(R.id.tips_bg);
        getRedBagIv.setOnClickListener(v -> {
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);
                if (gotoApp) {
                    MyApplication.sendUMEvent("Click_Download_Dialog_Open");
                    if (checkActivityNotNull()) {
                        MonitorUtil.getInstance().openApp(getActivity(), Constants.sDownloadEntity.getData().getPackage_name(), new MonitorListener() {
                            @Override
                            public void error(String msg) {
                                ToastUtils.showToast(msg);
                            }

                            @Override
                            public void opened() {

                            }

                            @Override
                            public void finish(Long time) {
                                // A time above 300 counts as success: 301 calls withdraw, while
                                // 300 or less calls close and shows the too-short toast. The toast
                                // and both analytics events are sent only when a listener is set.
                                // The dialog is dismissed in either case.
                                if (time > 300) {
                                    if (mDialogSuperRedBagListener != null) {
                                        mDialogSuperRedBagListener.withdraw();
                                        MyApplication.sendUMEvent("Download_Task_Success");
                                    }
                                } else {
                                    if (mDialogSuperRedBagListener != null) {
                                        mDialogSuperRedBagListener.close();
                                        ToastUtils.showToast("试玩时间不足，任务失败");
                                        MyApplication.sendUMEvent("Download_Task_Fail");
                                    }
                                }
                                dismiss();
                            }
                        });
                    }

                } else {
                    // Not installed yet: this only reports showVideo and the analytics event. The
                    // dialog stays open until refreshHadInstalledView or the close icon changes
                    // that.
                    if (mDialogSuperRedBagListener != null) {
                        mDialogSuperRedBagListener.showVideo();
                    }
                    MyApplication.sendUMEvent("Click_Download_Dialog_Download");
                }
            }
        });

        // Restores the open-app state when the shared entity is already marked installed, for
        // example by an earlier instance.
        if (Constants.sDownloadEntity.isHadInstall()) {
            refreshHadInstalledView();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the delayed close-icon reveal so it does not run after the dialog has gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Works only after initView. It toggles the main button alone and leaves ptGetLl and the close
     * icon untouched.
     */
    public void setBtnEnable(boolean enable) {
        getRedBagIv.setEnabled(enable);
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
    }
}
