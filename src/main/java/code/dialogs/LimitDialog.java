/*
 * Shows the limited-withdrawal progress dialog as a full-screen sheet with the red-packet amount
 * and a progress bar, both read from the user info's limit-withdraw data. Below 100 percent, the
 * button plays a rewarded video and, on reward, requests a LIMIT_WITHDRAW red bag and redraws the
 * progress. At 100 percent the button asks for the withdrawal instead. setPro is the one place
 * that copies progress into the bar, the label and the button image, and a Refresh_Limite event
 * reruns it.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.adUtils.AdConfigManager;
import code.entitys.RedBagType;
import code.fragments.BaseDialogFragment;
import code.network.NetWorkUtil;
import code.utils.DpiUtils;
import code.utils.ToastUtils;
import code.utils.ViewUtils;

import com.zygame.helpgirl.R;

import java.text.DecimalFormat;

public class LimitDialog extends BaseDialogFragment {

    /**
     * Builds a new dialog on each call; no instance is shared.
     */
    public static LimitDialog getInstance() {
        return new LimitDialog();
    }


    // 进度条
    private ProgressBar lProgressBar;
    // 进度比例
    private TextView lProTv;

    private ImageView getIv;


    /**
     * Last progress read by setPro, capped at 100; the click handler reads it to choose between
     * watching a video and withdrawing.
     */
    private float pro = 0;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_limit, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        window.setAttributes(lp);
        setNativeFl(contentView.findViewById(R.id.native_fl));
        // Without user info there is nothing to show, so the dialog closes itself instead of
        // binding views; initView reads the user info with no null check of its own, so it only
        // runs here.
        if (Constants.sUserInfoBean != null) {
            initView();
        } else {
            dismiss();
        }
        return mDialog;
    }

    private void initView() {


        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });

        TextView tv2 = contentView.findViewById(R.id.tv2);
        // The money value is in 1/10000 yuan: 50000 shows as "5元红包", 35000 as "3.5元红包".
        tv2.setText(new DecimalFormat("0.##").format(Constants.sUserInfoBean.getLimit_withdraw_data().getMoney() / Constants.RATIO) + "元红包");
        getIv = contentView.findViewById(R.id.limit);
        ViewUtils.setViewScaleAnim(getIv, 1, 1.2f, 1000);
        lProgressBar = contentView.findViewById(R.id.pro);
        lProTv = contentView.findViewById(R.id.pro_tv);
        // setPro writes to the three views found just above, so it runs only after they are looked
        // up.
        setPro();
        getIv.setOnClickListener(v -> {
            MyApplication.sendUMEvent("Click_Limit_Btn");
            if (ViewUtils.isNotRepeatClick()) {
                if (pro < 100) {
                    // Only a true isReward leads to the red-bag request, so a cancelled or
                    // unfinished video changes nothing.
                    AdConfigManager.showRewardVideoAd(getActivity(), (isReward, receipt, isClickCancel) -> {
                        if (isReward) {
                            NetWorkUtil.getRedBag(RedBagType.LIMIT_WITHDRAW, "", false, false, (success, score) -> {
                                ToastUtils.showToast("领取进度成功");
                                setPro();
                            });
                        }
                    });
                } else {
                    NetWorkUtil.withdrawLimit();
                }
            }
        });
    }

    private void setPro() {
        if (Constants.sUserInfoBean != null) {
            // Example: a process of 45 gives pro 45 and the label "45.0%", since a float is joined
            // to the text; 130 is capped to 100 and shows "100.0%".
            pro = Math.min(Constants.sUserInfoBean.getLimit_withdraw_data().getProcess(), 100);
            lProgressBar.setProgress((int) pro);
            lProTv.setText(pro + "%");
            // Only exactly 100 switches to the claim image; the cap above makes any higher process
            // land here too.
            if (pro == 100) {
                getIv.setImageResource(R.mipmap.pig_get);
            } else {
                getIv.setImageResource(R.mipmap.limit_get);
            }
        }
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.EventCode.Refresh_Limite) {
            setPro();
        }
    }
}
