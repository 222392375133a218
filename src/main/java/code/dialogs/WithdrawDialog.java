/*
 * Shows a withdraw prompt. When Constants.sUserInfoBean says WeChat is bound, its open button
 * sends a withdraw request; otherwise it opens WxLoginDialog so the user can bind first. A caller
 * may set a DialogGetRedBagCallBack, which is told close() when this dialog ends through the close
 * button or a finished request. This lets the caller reset its own state.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.fragments.BaseDialogFragment;
import code.interfaces.DialogGetRedBagCallBack;
import code.interfaces.NetWorkCallBack;
import code.network.NetWorkUtil;
import code.utils.DpiUtils;
import code.utils.ViewUtils;

import com.zygame.helpgirl.R;

/**
 * 描述：提现对话框
 */
public class WithdrawDialog extends BaseDialogFragment {
    /**
     * Optional; null when the caller sets none, and every use checks for that.
     */
    DialogGetRedBagCallBack mDialogGetRedBagCallBack;

    public static WithdrawDialog getNewInstance() {
        return new WithdrawDialog();
    }

    /**
     * Can be set before or after show, since the callback is read only when a button is pressed.
     */
    public void setDialogGetRedBagCallBack(DialogGetRedBagCallBack dialogGetRedBagCallBack){
        mDialogGetRedBagCallBack=dialogGetRedBagCallBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Full-screen, untitled and not cancelable; the banner container goes to BaseDialogFragment.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_withdraw, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpiUtils.getWidth();
        params.height = DpiUtils.getHeight();
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        window.setAttributes(params);

        setBannerFl(contentView.findViewById(R.id.banner_fl));

        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        // Closing calls dismiss first, then close() on the callback.
        contentView.findViewById(R.id.closeIv).setOnClickListener((view -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
            if(mDialogGetRedBagCallBack!=null){
                mDialogGetRedBagCallBack.close();
            }
        }));

        // Draws attention to the open button with a scale animation from 1.0 to 1.3, timed 1000,
        // set up through ViewUtils.
        ViewUtils.setViewScaleAnim(contentView.findViewById(R.id.open), 1.0f, 1.3f, 1000);

        contentView.findViewById(R.id.open).setOnClickListener(view->{
            // Disabled on the first tap to block a second withdraw request. It is enabled again
            // on the WeChat-bind path, where the dialog stays open for the withdraw after binding.
            contentView.findViewById(R.id.open).setEnabled(false);
            MyApplication.playWav(R.raw.click);
            if(Constants.sUserInfoBean.isWx_bind()){
                // Success and failure end the same way: the dialog closes and the callback gets
                // close(), so the button needs no re-enabling on this path.
                NetWorkUtil.getSuperWithdraw(new NetWorkCallBack() {
                    @Override
                    public void success() {
                        dismiss();
                        if(mDialogGetRedBagCallBack!=null){
                            mDialogGetRedBagCallBack.close();
                        }
                    }

                    @Override
                    public void fail() {
                        dismiss();
                        if(mDialogGetRedBagCallBack!=null){
                            mDialogGetRedBagCallBack.close();
                        }
                    }
                });
            }else{
                if(checkActivityNotNull()){
                    // Shown only while the fragment still has an activity, but the button is
                    // re-enabled in either case.
                    WxLoginDialog wxLoginDialog = WxLoginDialog.getNewInstance();
                    wxLoginDialog.show(getActivity().getSupportFragmentManager());
                }
                view.setEnabled(true);
            }
        });


    }

    @Override
    public void eventBusCall(MessageEvent event) {

    }

}
