/*
 * Lists other apps from the cached more-game data in a vertical RecyclerView inside a centered
 * dialog that is narrower than the screen. Tapping an entry opens that app if its package is
 * installed. Otherwise any earlier file with the same name is removed and a fresh APK download
 * starts from the entry's URL. Bus events trigger nothing here.
 */
package code.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.Constants;
import code.MessageEvent;
import code.adapters.MoreGameAdapter;
import code.fragments.BaseDialogFragment;
import code.utils.AppUtils;
import code.utils.DownloadUtil;
import code.utils.DpiUtils;
import code.utils.LogUtil;
import code.utils.ToastUtils;

import com.sheldonchen.itemdecorations.decorations.LinearLayoutDivider;
import com.zygame.helpgirl.R;

import java.util.Objects;

public class MoreGameDialog extends BaseDialogFragment {

    private RecyclerView mRecyclerView;
    private MoreGameAdapter mMoreGameAdapter;


    /**
     * Builds a new dialog on each call.
     */
    public static MoreGameDialog getInstance() {
        return new MoreGameDialog();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_more_game, null);
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Takes 60dp off the screen width in total, which the horizontal centering splits between
        // the two sides.
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(60);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        initView();

        return mDialog;
    }

    private void initView() {
        mRecyclerView = contentView.findViewById(R.id.more_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // A transparent 15dp divider only spaces the rows apart.
        LinearLayoutDivider.Builder builder1 = new LinearLayoutDivider.Builder();
        builder1.setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), android.R.color.transparent))
                .setDividerThickness(DpiUtils.dipTopx(15))
                .apply(mRecyclerView);
        // Constants.getMoreGameEntity() must hold data before this dialog opens, since the chain
        // down to the list has no null checks.
        mMoreGameAdapter = new MoreGameAdapter(getActivity(), Constants.getMoreGameEntity().getData().getInfo());
        mMoreGameAdapter.setOnItemClickListener((view, position, bean) -> {
            // Install state is checked on each tap, so an app installed after the dialog opened is
            // launched rather than downloaded again.
            if (AppUtils.checkAppExist(getContext(), bean.getPackage_name())) {
                ToastUtils.showToast("准备前往“" + bean.getProduct_show_name() + "”");
                AppUtils.openApp(getActivity(), bean.getPackage_name());
            } else {
                // The file name comes from the display name: an entry shown as X saves as "X.apk",
                // so two entries with the same display name share one file.
                String name = bean.getProduct_show_name() + ".apk";
                // An existing file of that name is deleted first, so each tap downloads anew
                // instead of reusing an old or partial APK.
                if (DownloadUtil.getInstance().checkApkIsExist(name)) {
                    DownloadUtil.getInstance().deleteFile(name);
                }
                LogUtil.d("下载地址:" + bean.getUrl());
                ToastUtils.showToast("开始下载“" + bean.getProduct_show_name() + "”");
                DownloadUtil.getInstance().downloadApk(getActivity(), bean.getUrl(), name);
            }
        });
        mRecyclerView.setAdapter(mMoreGameAdapter);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }
}
