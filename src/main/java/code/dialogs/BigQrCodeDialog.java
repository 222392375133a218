/*
 * Shows the invite link from Constants.sInviteInfoEntity as a large QR code in a centered dialog
 * that closes on an outside touch.
 */
package code.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import code.Constants;
import code.MessageEvent;
import code.fragments.BaseDialogFragment;
import code.utils.DpiUtils;
import code.utils.ZXingUtils;

import com.zygame.helpgirl.R;

import java.util.Objects;

public class BigQrCodeDialog extends BaseDialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the base class's canShowAd flag for this dialog before it is built.
        canShowAd = false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Throws if the fragment is not attached to an activity.
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.BigQRCodeDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_big_qr_code, null);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        initView();
        return mDialog;
    }

    /**
     * Builds the QR bitmap at 280dp converted to pixels; sInviteInfoEntity and its data must
     * already be loaded when the dialog is shown.
     */
    private void initView() {
        ((ImageView) contentView.findViewById(R.id.big_qr_code_iv)).setImageBitmap(ZXingUtils.createQRCode(Constants.sInviteInfoEntity.getData().getLink(), DpiUtils.dipTopx(280)));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void eventBusCall(MessageEvent event) {

    }

}
