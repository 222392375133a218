/*
 * The dialog cannot be cancelled and closes only through its close button or a successful
 * withdrawal. The tip names the game from Constants.sDownloadEntity when that data exists. The
 * open button sends users without a bound WeChat account to WxLoginDialog and keeps this dialog
 * open; otherwise it calls withDrawTryout and dismisses on success.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.fragments.BaseDialogFragment;
import code.interfaces.NetWorkCallBack;
import code.network.NetWorkUtil;
import code.utils.DpiUtils;
import code.utils.ViewUtils;

import com.zygame.helpgirl.R;

/**
 * 试玩提现：试玩任务完成后把奖励提现到微信，未绑定微信的先去绑定。
 */
public class TryoutWithdrawDialog extends BaseDialogFragment {

    public static TryoutWithdrawDialog getNewInstance() {
        return new TryoutWithdrawDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tryout_withdraw, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        // Together with setCancelable(false), this leaves the close button and a successful
        // withdrawal as the only ways out.
        setBackEnable(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpiUtils.getWidth() - DpiUtils.dipTopx(60);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        // Both the entity and its data must be present; otherwise the layout's default tip text
        // stays.
        if (Constants.sDownloadEntity != null && Constants.sDownloadEntity.getData() != null) {
            ((TextView) contentView.findViewById(R.id.tips_tv)).setText("试玩《" + Constants.sDownloadEntity.getData().getGame_name() + "》任务完成，奖励可直接提现到微信");
        }
        View open = contentView.findViewById(R.id.open);
        ViewUtils.setViewScaleAnim(open, 1.0f, 1.1f, 1000);
        open.setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // An unbound account never sends the withdraw request; the login dialog opens only if
            // the activity is still available.
            if (!Constants.sUserInfoBean.isWx_bind()) {
                if (checkActivityNotNull()) {
                    WxLoginDialog.getNewInstance().show(getActivity().getSupportFragmentManager());
                }
                return;
            }
            // 防止重复提交，失败后可以再试
            open.setEnabled(false);
            NetWorkUtil.withDrawTryout(new NetWorkCallBack() {
                @Override
                public void success() {
                    dismiss();
                }

                @Override
                public void fail() {
                    // Only a failure re-enables the button; a success dismisses the dialog
                    // instead.
                    open.setEnabled(true);
                }
            });
        });
    }

    @Override
    public void eventBusCall(MessageEvent event) {
    }
}
