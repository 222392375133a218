/*
 * Shows a bottom sheet with the announcement text from Constants.sUserInfoBean that only its exit
 * button can close. A single shared instance is handed out, and onCreate turns off canShowAd from
 * BaseDialogFragment.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import code.Constants;
import code.MessageEvent;
import code.fragments.BaseDialogFragment;
import code.utils.DpiUtils;

import com.zygame.helpgirl.R;

public class UnusableDialog extends BaseDialogFragment {

    /**
     * Created on the first request and then kept, so every caller gets the same fragment.
     */
    private static UnusableDialog sUnusableDialog;

    public static UnusableDialog getInstance() {
        if (sUnusableDialog == null) {
            sUnusableDialog = new UnusableDialog();
        }
        return sUnusableDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canShowAd = false;
    }

    /**
     * Back and outside touches are turned off, which leaves the exit button as the only way to
     * close. The window is full-width, anchored to the bottom and uses the dialog_anim animations.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_unusable, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        setCancelable(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DpiUtils.getWidth();
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_anim);
        initView();
        return mDialog;
    }

    /**
     * Constants.sUserInfoBean must be set before the dialog is created, as it is read here without
     * a check.
     */
    private void initView() {
        contentView.findViewById(R.id.exit).setOnClickListener((view -> {
            dismiss();
        }));

        TextView content_tv=contentView.findViewById(R.id.content_tv);
        content_tv.setText(Constants.sUserInfoBean.getAnnounce_content());
    }

    @Override
    public void eventBusCall(MessageEvent event) {

    }

}
