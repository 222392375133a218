/*
 * Static help panel inflated from dialog_withdraw_question, with only a close icon wired up.
 * onCreateDialog builds a title-less dialog in the MyDialog style, blocks cancelling and outside
 * taps, and sets the window width to DpiUtils.getWidth(). The class keeps no state and ignores
 * every event bus message.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import code.MessageEvent;
import code.MyApplication;
import code.fragments.BaseDialogFragment;
import code.utils.DpiUtils;

import com.zygame.helpgirl.R;

public class WithdrawQuestionDialog extends BaseDialogFragment {
    public static WithdrawQuestionDialog getNewInstance() {
        return new WithdrawQuestionDialog();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_withdraw_question, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // With cancelling and outside taps disabled, tapping closeIv, which plays the click sound
        // and then dismisses, is the exit this class provides.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = DpiUtils.getWidth() ;
        dialogWindow.setAttributes(layoutParams);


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
