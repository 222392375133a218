/*
 * Shows a full-screen red bag offer that can't be cancelled. Its claim button either plays a
 * rewarded video first or reports success straight away, and the outcome goes out through
 * DialogGetRedBagCallBack. onCreateDialog builds the window and places the content block by screen
 * height, then initView wires the delayed close button and the claim button. The caller must set
 * showVideo and the callback before the user taps, because both are read inside the click
 * handlers. Closing calls close(), a plain claim calls showSuccess(), and a rewarded claim calls
 * nextAction(receipt, isClickCancel).
 */
package code.dialogs;

import android.app.Dialog;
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
import code.interfaces.DialogGetRedBagCallBack;
import code.utils.DpiUtils;
import code.utils.ViewUtils;

import com.zygame.helpgirl.R;

import java.util.Objects;

public class GetRedBagDialog extends BaseDialogFragment {
    /**
     * Read at click time, not at creation, so it may be set any time before the claim tap; false
     * claims with no video at all.
     */
    private boolean showVideo = false;
    private DialogGetRedBagCallBack mDialogGetRedBagCallBack;

    public static GetRedBagDialog getNewInstance() {
        return new GetRedBagDialog();
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public void setDialogGetRedBagCallBack(DialogGetRedBagCallBack dialogGetRedBagCallBack) {
        mDialogGetRedBagCallBack = dialogGetRedBagCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_red_bag2, null);
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Cancel, outside touch and back are all disabled, so the dialog only leaves through the
        // close button or a claim.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        ViewGroup viewGroup = contentView.findViewById(R.id.dialog_content_rl);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
        // Places the content by screen height in dp. Below 500 it is centred with no ad area. From
        // 500 up to 719 it sits above a banner margin and the root hosts a banner. From 720 up it
        // sits above the taller native margin and the root hosts a native ad. For example, 640 dp
        // takes the banner branch.
        if (DpiUtils.getDPHeight() < 500) {
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (DpiUtils.getDPHeight() < 720) {
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_banner_height);
            setBannerFl(contentView.findViewById(R.id.dialog_root_rl));
        } else {
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_native_height);
            setNativeFl(contentView.findViewById(R.id.dialog_root_rl));
        }
        viewGroup.setLayoutParams(contentParams);
        initView();
        return mDialog;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    private void initView() {
        ViewUtils.setViewScaleAnim(contentView.findViewById(R.id.getRedBagRl), 1, 1.3f, 1000);
        // The close button starts invisible and only appears after
        // Constants.Dialog_Close_Delay_Time, so the offer can't be skipped at once.
        contentView.findViewById(R.id.closeIv).setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE), Constants.Dialog_Close_Delay_Time);
        contentView.findViewById(R.id.closeIv).setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            if (mDialogGetRedBagCallBack != null)
                mDialogGetRedBagCallBack.close();
            dismiss();
        });
        contentView.findViewById(R.id.getRedBagRl).setOnClickListener(view -> {
            // Debounces rapid taps so one claim can't start two videos or fire two success
            // callbacks.
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.sendUMEvent("PtDialogGet");
                MyApplication.playWav(R.raw.click);
                if (showVideo) {
                    // Only a verified reward passes receipt and isClickCancel on and dismisses.
                    // Otherwise the dialog stays open, so the user can try again.
                    AdConfigManager.showRewardVideoAd(getActivity(), (isReward, receipt, isClickCancel) -> {
                        if (isReward) {
                            if (mDialogGetRedBagCallBack != null) {
                                mDialogGetRedBagCallBack.nextAction(receipt, isClickCancel);
                            }
                            dismiss();
                        }
                    });
                } else {
                    // The callback is optional; the dialog dismisses whether or not one was set.
                    if (mDialogGetRedBagCallBack != null) {
                        mDialogGetRedBagCallBack.showSuccess();
                    }
                    dismiss();
                }
            }
        });
    }
}
