/*
 * Shows a fixed layout in a dialog 60dp narrower than the screen. Either the close button or a
 * touch outside the dialog dismisses it, and it does nothing with event bus messages.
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
import code.utils.DpiUtils;

import com.zygame.helpgirl.R;

/**
 * 邀请攻略：静态说明文字，邀请弹窗的“攻略”打开。
 */
public class StrategyDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_strategy, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Touching outside dismisses this dialog, in addition to the close button.
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpiUtils.getWidth() - DpiUtils.dipTopx(60);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        return mDialog;
    }

    @Override
    public void eventBusCall(MessageEvent event) {
    }
}
