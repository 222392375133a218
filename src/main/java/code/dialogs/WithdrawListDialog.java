/*
 * Withdrawal dialog that shows the user's balance and a three-column grid of withdrawal amounts,
 * and lets the user withdraw the selected amount. onCreateDialog builds a full-width dialog that
 * cannot be cancelled. It then either uses an entity passed in through setWithdrawListEntity or
 * fetches the list over the network, and initView fills the views once data exists. initView reads
 * balances from the shared Constants.sUserInfoBean and hands the list to WithdrawRvAdapter. The
 * withdraw click later reads the selection back from that adapter.
 */
package code.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.adapters.WithdrawRvAdapter;
import code.entitys.WithdrawListEntity;
import code.fragments.BaseDialogFragment;
import code.interfaces.NetWorkCallBack;
import code.network.NetWorkUtil;
import code.utils.DpiUtils;
import code.utils.ToastUtils;

import com.sheldonchen.itemdecorations.decorations.GridLayoutDivider;
import com.zygame.helpgirl.R;

public class WithdrawListDialog extends BaseDialogFragment {
    public static WithdrawListDialog getNewInstance() {
        return new WithdrawListDialog();
    }
    /**
     * Source of the amount grid. Set it before showing to skip the network fetch; otherwise the
     * fetch callback fills it. initView dereferences it, so it must be non-null by then.
     */
    private WithdrawListEntity mWithdrawListEntity;

    private WithdrawRvAdapter mWithdrawRvAdapter;

    public void setWithdrawListEntity(WithdrawListEntity withdrawListEntity) {
        mWithdrawListEntity = withdrawListEntity;
    }

    private TextView hb_number_tv,cash_number_tv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logged-in user with a non-empty announce_content gets UnusableDialog shown on top as
        // soon as this fragment is created. With no user info or empty content, nothing extra
        // happens.
        if (Constants.sUserInfoBean==null || TextUtils.isEmpty(Constants.sUserInfoBean.getAnnounce_content())) {
        }else {
            UnusableDialog.getInstance().show(getParentFragmentManager());
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_withdraw_list, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Back presses and outside taps cannot close the dialog, so closing is left to the close
        // icon, a successful withdrawal or a failed list fetch.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = DpiUtils.getWidth();
        dialogWindow.setAttributes(layoutParams);
        if (mWithdrawListEntity==null){
            //加载提现列表数据
            NetWorkUtil.getWithdrawList(new NetWorkCallBack.WithdrawListCallBack() {
                @Override
                public void success(WithdrawListEntity withdrawListEntity) {
                    // The fetch is asynchronous, so a result that arrives after the dialog stopped
                    // showing is dropped and no views are filled. A null result counts as failure:
                    // a toast reports that the list could not be loaded and the dialog closes.
                    if (mDialog!=null&&mDialog.isShowing()){
                        mWithdrawListEntity = withdrawListEntity;
                        if (mWithdrawListEntity==null){
                            ToastUtils.showToast("提现列表获取失败");
                            dismiss();
                        }else {
                            initView();
                        }
                    }
                }
            });
        }else {
            initView();
        }
        return mDialog;
    }

    private void initView() {
        // The close icon is switched visible only here, once list data exists; tapping it plays
        // the click sound and dismisses.
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });

        contentView.findViewById(R.id.tx_history).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // History opens as a separate dialog in the parent fragment manager, on top of this
            // one.
            WithdrawHistoryListDialog.getNewInstance().show(getParentFragmentManager());
        });

        hb_number_tv = contentView.findViewById(R.id.hb_number_tv);
        cash_number_tv = contentView.findViewById(R.id.cash_number_tv);

        TextView can_tx_tv = contentView.findViewById(R.id.can_withdraw_tv);

        TextView user_video_coin_tv = contentView.findViewById(R.id.user_video_coin_tv);
        TextView video_coin_number_tv = contentView.findViewById(R.id.video_coin_number_tv);

        user_video_coin_tv.setText(String.valueOf(Constants.sUserInfoBean.getVideo_coin()));



        hb_number_tv.setText(String.valueOf(Constants.sUserInfoBean.getScore()));

        // Cash equivalent is score divided by Constants.RATIOF, formatted through the tx_cash
        // string. eventBusCall repeats this formula, so both must change together.
        cash_number_tv.setText(String.format(getString(R.string.tx_cash),
                Constants.sUserInfoBean.getScore()/ Constants.RATIOF));

        RecyclerView withdraw_rv = contentView.findViewById(R.id.withdraw_rv);
        // Three columns, scrolling vertically. The dividers are transparent, so they act only as
        // spacing: 15 dp thick and 10 dp at the sides.
        withdraw_rv.setLayoutManager(new GridLayoutManager(getContext(),3,RecyclerView.VERTICAL,false));
        new GridLayoutDivider.Builder()
                .setDividerColor(ContextCompat.getColor(getContext(),android.R.color.transparent))
                .setDividerThickness(DpiUtils.dipTopx(15))
                .setSideDividerThickness(DpiUtils.dipTopx(10))
                .apply(withdraw_rv);
         mWithdrawRvAdapter = new WithdrawRvAdapter(getContext(), mWithdrawListEntity.getInfo());
        // The adapter receives can_withdraw_tv and owns the current selection, which the withdraw
        // click reads through getSelect_index.
        mWithdrawRvAdapter.setCanTxTv(contentView.findViewById(R.id.can_withdraw_tv));
        withdraw_rv.setAdapter(mWithdrawRvAdapter);

        //提现
        contentView.findViewById(R.id.video_coin_number_tv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // Withdrawal needs a bound WeChat account. Without one, WxLoginDialog opens from the
            // activity's fragment manager and this dialog stays open.
            if (Constants.sUserInfoBean.isWx_bind()) {
                 int selectIndex = mWithdrawRvAdapter.getSelect_index();
                 // The range check rejects both "nothing selected" (a negative index) and stale
                 // indexes. For example, with 6 amounts only indexes 0 to 5 proceed; anything else
                 // shows the "choose an amount" toast.
                 if (selectIndex>=0&&selectIndex<mWithdrawListEntity.getInfo().size()){
                     //已绑定微信,直接提现
                     NetWorkUtil.withdraw(mWithdrawListEntity.getInfo().get(selectIndex).getAmount(), new NetWorkCallBack() {
                                 @Override
                                 public void success() {
                                     // Only a successful withdrawal closes the dialog; on failure
                                     // it stays open unchanged.
                                     WithdrawListDialog.this.dismiss();
                                 }
                                 @Override
                                 public void fail() {

                                 }
                             });



                 }else {
                     ToastUtils.showToast("请选择提现金额");

                 }
            }else {
                //未绑定，先绑定后提现
                if (checkActivityNotNull()){
                    WxLoginDialog.getNewInstance().show(getActivity().getSupportFragmentManager());
                }
            }
        });
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void eventBusCall(MessageEvent event) {
        // cash_number_tv is assigned in initView, so a refresh event that arrives before the
        // list has loaded (or after its fetch failed) has nothing to redraw.
        if (event.getCode() == MessageEvent.EventCode.Refresh_UserInfo && cash_number_tv != null){
            cash_number_tv.setText(String.format(getString(R.string.tx_cash),
                    Constants.sUserInfoBean.getScore()/ Constants.RATIOF));
            hb_number_tv.setText(String.valueOf(Constants.sUserInfoBean.getScore()));
        }
    }

}
