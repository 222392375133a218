/*
 * Shows a centred, animated permission notice with the ad flag turned off. Both the button area
 * and the close icon only dismiss it. setCancelable is not called, so the Dialog keeps its default
 * cancelable setting, and only outside touches are turned off.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import code.MessageEvent;
import code.MyApplication;
import code.fragments.BaseDialogFragment;

import com.zygame.helpgirl.R;

import java.util.Objects;

public class GetPermissionDialog extends BaseDialogFragment {
    public static GetPermissionDialog getInstance(){
        return new GetPermissionDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the base class's canShowAd flag for this dialog.
        canShowAd = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_permission, null);
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp1 = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Only gravity is changed, so width and height keep the values from MyDialog rather than
        // the full-screen sizes the other dialogs set.
        lp1.gravity=Gravity.CENTER;
        dialogWindow.setAttributes(lp1);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);   //添加动画
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.btn_rl).setOnClickListener(v->{
            MyApplication.playWav(R.raw.click);
            // Both handlers call mDialog.dismiss() directly rather than the fragment's dismiss().
            mDialog.dismiss();
        });

        contentView.findViewById(R.id.close).setOnClickListener(v->{
            MyApplication.playWav(R.raw.click);
            mDialog.dismiss();
        });

    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }
}
