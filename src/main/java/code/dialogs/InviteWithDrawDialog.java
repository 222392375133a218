/*
 * Lets the user withdraw invite earnings. It shows the current balance from
 * Constants.sInviteInfoEntity and a grid of selectable withdraw amounts, and sends the chosen
 * amount with NetWorkUtil.inviteTx. The amount list is requested when the dialog is created and
 * arrives as a Get_Invite_Tx_List event, which builds the adapter. A later Get_Invite_Info event
 * re-runs initView to redraw the balance and rebuilds the adapter from the saved list. Users whose
 * isWx_bind flag is false are sent to WxLoginDialog instead of withdrawing.
 */
package code.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.adapters.InviteWithdrawRvAdapter;
import code.entitys.InviteTxListEntity;
import code.fragments.BaseDialogFragment;
import code.network.NetWorkUtil;
import code.utils.DpiUtils;
import code.utils.ToastUtils;
import code.utils.ViewUtils;

import com.sheldonchen.itemdecorations.decorations.GridLayoutDivider;
import com.zygame.helpgirl.R;

import java.text.DecimalFormat;
import java.util.Objects;

public class InviteWithDrawDialog extends BaseDialogFragment {
    private RecyclerView mRecyclerView;
    /**
     * Kept so that a Get_Invite_Info event can rebuild the grid without fetching the amount list
     * again.
     */
    private InviteTxListEntity mInviteTxListEntity;
    private InviteWithdrawRvAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the user info carries non-empty announce content, UnusableDialog is also shown,
        // through the parent fragment manager.
        if (Constants.sUserInfoBean != null && !TextUtils.isEmpty(Constants.sUserInfoBean.getAnnounce_content()))
            UnusableDialog.getInstance().show(getParentFragmentManager());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requests the amount list before the view exists; the grid has no adapter until the
        // Get_Invite_Tx_List event arrives.
        NetWorkUtil.getInviteTxListInfo();
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_invite_withdraw, null);
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(20);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        refreshScore();

        contentView.findViewById(R.id.tx).setOnClickListener(v -> {
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);
                if (Constants.sUserInfoBean.isWx_bind()) {
                    //提现所选金额
                    if (mAdapter != null && mAdapter.getSelect_index() >= 0 && mAdapter.getSelect_index() < mAdapter.getItemCount()) {
                        InviteTxListEntity.DataBean dataBean = mAdapter.getData(mAdapter.getSelect_index());
                        if (dataBean != null) {
                            // The item's amount is truncated to an int and divided by
                            // Constants.RATIOF before it is sent.
                            NetWorkUtil.inviteTx(dataBean.getAmount().intValue() / Constants.RATIOF);
                        } else
                            ToastUtils.showToast("提现金额有误");
                    }
                } else {
                    if (checkActivityNotNull()) {
                        //跳转微信绑定/重新绑定
                        WxLoginDialog.getNewInstance().show(getActivity().getSupportFragmentManager());
                    }
                }
            }
        });

        contentView.findViewById(R.id.invite).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            //发送邀请
            if (checkActivityNotNull()) {
                new ShareDialog().show(getActivity().getSupportFragmentManager());
            }
        });

        // When eventBusCall runs initView again, this guard stops the layout manager and divider
        // from being added a second time; the click listeners are simply replaced.
        if (mRecyclerView == null) {
            mRecyclerView = contentView.findViewById(R.id.tx_rv);
            int spanCount = 3;
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount, RecyclerView.VERTICAL, false));
            new GridLayoutDivider.Builder()
                    .setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), android.R.color.transparent))
                    .setDividerThickness(DpiUtils.dipTopx(15))
                    .setSideDividerThickness(DpiUtils.dipTopx(10))
                    .apply(mRecyclerView);
        }

    }

    private void refreshScore() {
        TextView cash_number_tv = contentView.findViewById(R.id.cash_number_tv);
        // Relies on Constants.sInviteInfoEntity being loaded, which InviteDialog checks before it
        // opens this dialog.
        float cash_number = Constants.sInviteInfoEntity.getData().getAmount();   //显示的提现金额
        String tips;
        // A zero balance is shown as "0" without going through DecimalFormat.
        if (cash_number == 0) {
            tips = String.format(getString(R.string.withdraw4), "0");
        } else {
            // Formats with grouping and four decimals, then strips trailing zeros and any bare
            // trailing point. For example, 1234.5 becomes "1,234.5000" and then "1,234.5", while
            // 12 becomes "12.0000" and then "12".
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.0000");
            String string_amount = decimalFormat.format(cash_number);
            if (string_amount.contains(".")) {
                boolean isEndZero = true;
                while (isEndZero) {
                    if (string_amount.contains(".") && (string_amount.endsWith("0") || string_amount.endsWith("."))) {
                        string_amount = string_amount.substring(0, string_amount.length() - 1);
                    } else {
                        isEndZero = false;
                    }
                }
            }
            tips = String.format(getString(R.string.withdraw4), string_amount);
        }
        SpannableString spannableString = new SpannableString(tips);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DpiUtils.dipTopx(18));
        // Enlarges only the last character of the tip, to 18 dp.
        spannableString.setSpan(absoluteSizeSpan, tips.length() - 1, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cash_number_tv.setText(spannableString);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.EventCode.Get_Invite_Tx_List) {
            mInviteTxListEntity = (InviteTxListEntity) messageEvent.getData();
            if (mInviteTxListEntity != null) {
                // Each response gets a new adapter, so any previous selection is dropped.
                mAdapter = new InviteWithdrawRvAdapter(getContext(), mInviteTxListEntity.getData());
                mRecyclerView.setAdapter(mAdapter);
            }
        } else if (messageEvent.getCode() == MessageEvent.EventCode.Get_Invite_Info) {
            // Waits until the amount list has arrived. It then redraws the balance and rebuilds
            // the adapter, which clears the selected amount.
            if (Constants.sInviteInfoEntity != null && mInviteTxListEntity != null) {
                initView();
                mAdapter = new InviteWithdrawRvAdapter(getContext(), mInviteTxListEntity.getData());
                mRecyclerView.setAdapter(mAdapter);
            }
        }
    }
}
