/*
 * Rebuilds the tier rows from Constants each time refreshView runs: once when the dialog is
 * created and again on every Refresh_Online event. Each row is in one of three states: claimed,
 * not reached, or claimable. A claim goes through NetWorkUtil.getRedBag, and a success opens
 * GetRedBagSuccessDialog with the score returned.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.entitys.OnlineSignEntity;
import code.entitys.RedBagType;
import code.fragments.BaseDialogFragment;
import code.network.NetWorkUtil;
import code.utils.DpiUtils;
import code.utils.ViewUtils;

import com.zygame.helpgirl.R;

/**
 * 在线签到：五档在线时长红包。今天的在线时长达到一档的分钟数后，这一档可领取一次。
 */
public class SignInDialog extends BaseDialogFragment {

    public static SignInDialog getInstance() {
        return new SignInDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign_in, null);
        mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the screen width minus 60dp; with centre gravity this leaves 30dp on each side.
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(60);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        refreshView();
        return mDialog;
    }

    private void refreshView() {
        // An event can arrive before onCreateDialog has inflated the view, and it is ignored in
        // that case.
        if (contentView == null) {
            return;
        }
        // The total is treated as milliseconds and integer division rounds down: 179999 becomes 2
        // minutes.
        long minute = Constants.getTodayTotalTime() / 60000;
        ((TextView) contentView.findViewById(R.id.online_time_tv)).setText("今日已在线 " + minute + " 分钟");
        LinearLayout tierLl = contentView.findViewById(R.id.tier_ll);
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        tierLl.removeAllViews();
        // Tier indexes run 0 to 4; a tier with no bean is skipped, so the list can show fewer than
        // five rows.
        for (int i = 0; i < 5; i++) {
            OnlineSignEntity.OnLineBean bean = Constants.getItemBean(i);
            if (bean == null) {
                continue;
            }
            View item = LayoutInflater.from(contentView.getContext()).inflate(R.layout.item_sign_tier, tierLl, false);
            ((TextView) item.findViewById(R.id.tier_name_tv)).setText("在线 " + bean.getTime() + " 分钟");
            ((TextView) item.findViewById(R.id.tier_coin_tv)).setText("+" + Constants.getOnlineCoinNumber(i));
            TextView stateTv = item.findViewById(R.id.tier_state_tv);
            // A claimed status takes priority. Otherwise, with a 30-minute tier, 29 minutes shows
            // 未达成 and 30 minutes shows 领取.
            if (bean.getStatus() == 1) {
                stateTv.setText("已领取");
                stateTv.setEnabled(false);
            } else if (minute < bean.getTime()) {
                stateTv.setText("未达成");
                stateTv.setEnabled(false);
            } else {
                stateTv.setText("领取");
                // 档位序号 1..5 作为红包 id
                String tierId = String.valueOf(i + 1);
                stateTv.setOnClickListener(v -> getTierRedBag(tierId, stateTv));
            }
            tierLl.addView(item);
        }
    }

    private void getTierRedBag(String tierId, View stateTv) {
        // A rapid repeat tap returns before the sound plays and before any request is sent.
        if (!ViewUtils.isNotRepeatClick()) {
            return;
        }
        MyApplication.playWav(R.raw.click);
        // Disabled before the request so a second tap cannot send another one. Only a failure
        // re-enables it; after a success it stays disabled until the next refresh rebuilds the
        // row.
        stateTv.setEnabled(false);
        NetWorkUtil.getRedBag(RedBagType.SEC, tierId, false, false, (success, score) -> {
            if (!success) {
                stateTv.setEnabled(true);
                return;
            }
            // 各档的领取状态由 getRedBag 重新获取，之后 Refresh_Online 刷新列表
            if (checkActivityNotNull()) {
                GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                getRedBagSuccessDialog.setScore(score);
                getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
            }
        });
    }

    @Override
    public void eventBusCall(MessageEvent event) {
        if (event.getCode() == MessageEvent.EventCode.Refresh_Online) {
            refreshView();
        }
    }
}
