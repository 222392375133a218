/*
 * Lists the user's past withdrawals. onCreateDialog starts the request through NetWorkUtil, and
 * the reply either closes the dialog with a failure toast or hands the data to initView. initView
 * wires the buttons and fills a vertical RecyclerView through WithdrawHistoryRvAdapter. Until the
 * reply arrives, the dialog shows only its layout and the close button has no listener yet.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.MessageEvent;
import code.MyApplication;
import code.adapters.WithdrawHistoryRvAdapter;
import code.entitys.WithdrawHistoryEntity;
import code.fragments.BaseDialogFragment;
import code.network.NetWorkUtil;
import code.utils.DpiUtils;
import code.utils.ToastUtils;

import com.sheldonchen.itemdecorations.decorations.LinearLayoutDivider;
import com.zygame.helpgirl.R;

/**
 * 描述：提现记录列表对话框
 */
public class WithdrawHistoryListDialog extends BaseDialogFragment {

    /**
     * Created in initView once the history arrives; null until then.
     */
    private WithdrawHistoryRvAdapter withdrawHistoryRvAdapter;

    public static WithdrawHistoryListDialog getNewInstance() {
        return new WithdrawHistoryListDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Full-width and untitled; back and outside touches do not cancel it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_withdraw_history_list, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpiUtils.getWidth();
        window.setAttributes(params);

        // The request starts before the dialog is shown, and its reply is handled only while
        // mDialog is showing, so a reply that comes after the dialog has closed is dropped.
        NetWorkUtil.getWithdrawHistoryList(withdrawHistoryEntity -> {
            if (mDialog != null && mDialog.isShowing()) {
                // A null entity is taken as a failed request: a "failed to get withdraw history"
                // toast appears and the dialog closes.
                if (withdrawHistoryEntity == null) {
                    ToastUtils.showToast("提现记录获取失败");
                    dismiss();
                } else {
                    initView(withdrawHistoryEntity);
                }
            }
        });
        return mDialog;
    }

    /**
     * Runs once per successful reply; after it, the buttons and the list are live.
     */
    private void initView(WithdrawHistoryEntity withdrawHistoryEntity) {
        contentView.findViewById(R.id.closeIv).setOnClickListener((view -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        }));

        contentView.findViewById(R.id.question).setOnClickListener((view)->{
            MyApplication.playWav(R.raw.click);
            WithdrawQuestionDialog withdrawQuestionDialog = WithdrawQuestionDialog.getNewInstance();
            // Opened on the fragment manager that holds this dialog, rather than the activity's
            // fragment manager used elsewhere.
            withdrawQuestionDialog.show(getParentFragmentManager());
        });

        RecyclerView withdraw_history_rv = contentView.findViewById(R.id.withdraw_history_rv);

        withdraw_history_rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Spaces the rows with a transparent divider whose thickness is DpiUtils.dipTopx(10).
        new LinearLayoutDivider.Builder()
                .setDividerColor(ContextCompat.getColor(getContext(), android.R.color.transparent)).setDividerThickness(DpiUtils.dipTopx(10)).apply(withdraw_history_rv);

        // The adapter takes the list from getData().getList() as is; getData must be non-null or
        // this line throws.
        withdrawHistoryRvAdapter = new WithdrawHistoryRvAdapter(getContext(), withdrawHistoryEntity.getData().getList());
        withdraw_history_rv.setAdapter(withdrawHistoryRvAdapter);
    }

    @Override
    public void eventBusCall(MessageEvent event) {

    }

}
