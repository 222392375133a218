/*
 * Piggy-bank dialog that logs Click_CQG when created. It then shows either the claimable wallet
 * amount or, when the wallet is empty, the piggy score with a come-back-tomorrow button. A claim
 * tap marks isClaiming and asks the network layer to claim, using the amount saved when the views
 * were built. The result is seen only through the Refresh_UserInfo bus event, which passes that
 * saved amount to the success dialog. Constants.sUserInfoBean must be loaded before opening,
 * because initView reads it without a check.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.fragments.BaseDialogFragment;
import code.network.NetWorkUtil;
import code.utils.DpiUtils;
import code.utils.ToastUtils;
import code.utils.ViewUtils;

import com.zygame.helpgirl.R;

public class PigDialog extends BaseDialogFragment {

    public static PigDialog getNewInstance() {
        return new PigDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.sendUMEvent("Click_CQG");
    }

    /**
     * Wallet amount saved when the views were built; the success dialog shows this value, not the
     * refreshed one.
     */
    private int score = 0;

    /**
     * Set once the claim is sent, so only the user-info refresh that follows it counts as a claim.
     */
    private boolean isClaiming = false;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pig, null);
        mDialog = new Dialog(getContext(), R.style.ShareDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        window.setAttributes(lp);
        setBannerFl(contentView.findViewById(R.id.banner_fl));
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });

        ImageView getIv = contentView.findViewById(R.id.get);
        ViewUtils.setViewScaleAnim(getIv, 1, 1.2f, 1000);
        TextView countTv = contentView.findViewById(R.id.pig_count);
        countTv.setText(String.valueOf(Constants.sUserInfoBean.getPiggy_wallet().intValue()));
        // A positive wallet enables claiming, and zero or less shows the score instead. For
        // example, wallet 3 shows "3" with the claim image.
        if (Constants.sUserInfoBean.getPiggy_wallet() > 0) {
            score = Constants.sUserInfoBean.getPiggy_wallet();
            countTv.setText(String.valueOf(Constants.sUserInfoBean.getPiggy_wallet().intValue()));
            getIv.setImageResource(R.mipmap.pig_get);
            getIv.setOnClickListener(v -> {
                isClaiming = true;
                NetWorkUtil.getPiggy();
            });
        } else {
            // The cast drops any fractional part, so a score of 12.8 would show as "12".
            countTv.setText(String.valueOf((int) Constants.sUserInfoBean.getPiggy_score()));
            getIv.setImageResource(R.mipmap.pig_get_tomorrow);
            getIv.setOnClickListener(v -> {
                ToastUtils.showToast("明天再来领取");
            });
        }

    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
        // A user-info refresh after the claim was sent is taken as a finished claim; it opens the
        // success dialog and closes this one.
        if (messageEvent.getCode() == MessageEvent.EventCode.Refresh_UserInfo && isClaiming) {
            // If the activity is gone, no success dialog opens and this dialog stays open.
            if (checkActivityNotNull()) {
                GetRedBagSuccessDialog dialog = GetRedBagSuccessDialog.getNewInstance();
                dialog.setScore(score);
                dialog.show(getActivity().getSupportFragmentManager());
                dismiss();
            }
        }
    }


}
