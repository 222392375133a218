/*
 * Offers an app update built from Constants.sUpdateBean. It shows the new version and notes, and
 * its update button either installs an already downloaded APK or starts the download through
 * DownloadUtil. The file name shared with DownloadUtil is set in initView, so the update button
 * depends on onCreateDialog having run. One shared instance is handed out, and canShowAd is turned
 * off in onCreate.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.fragments.BaseDialogFragment;
import code.utils.DownloadUtil;
import code.utils.DpiUtils;

import com.zygame.helpgirl.R;

/**
 * 描述：版本更新对话框
 */
public class UpdateDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Lazily created and kept, so repeated getInstance calls return the same fragment.
     */
    private static UpdateDialog sUpdateDialog;

    public static UpdateDialog getInstance() {
        if (sUpdateDialog == null) {
            sUpdateDialog = new UpdateDialog();
        }
        return sUpdateDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canShowAd = false;
    }

    /**
     * Bottom-anchored and full-width; only its buttons close it, since back and outside touches
     * are turned off.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);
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

    private void initView() {
        contentView.findViewById(R.id.updateTv).setOnClickListener(this);
        contentView.findViewById(R.id.cancelTv).setOnClickListener(this);
        TextView newVersionTv = contentView.findViewById(R.id.newVersionTv);
        // Example: version code 12 gives "update_12.apk", so a file saved for an older offer has a
        // different name from the new one.
        if (Constants.sUpdateBean != null) {
            newVersionTv.setText(getString(R.string.newest_version_code) +Constants.sUpdateBean.getApp_version());
            DownloadUtil.UpdateAppName = "update_" + Constants.sUpdateBean.getVersion_code() + ".apk";//每个版本一个文件
        }

        // Unlike the version line, the notes read sUpdateBean without a null check, so the bean
        // must be loaded before the dialog is created.
        TextView msg = contentView.findViewById(R.id.msg);
        msg.setText(Constants.sUpdateBean.getUpdate_content());
    }

    @Override
    public void onClick(View v) {
        // cancelTv closes the Dialog object directly through mDialog.
        switch (v.getId()) {
            case R.id.cancelTv:
                mDialog.dismiss();
                break;
            case R.id.updateTv:
                // An APK of the offered version already downloaded under UpdateAppName is installed straight away;
                // otherwise it is downloaded from sUpdateBean.getAddress().
                if(DownloadUtil.getInstance().checkApkIsExist(DownloadUtil.UpdateAppName)){
                    // The "Update" event is sent only when an existing file is installed, not when
                    // a download starts.
                    MyApplication.sendUMEvent("Update");
                    DownloadUtil.getInstance().installApk(getActivity(),DownloadUtil.UpdateAppName);
                }else {
                    DownloadUtil.getInstance().downloadApk(getActivity(), Constants.sUpdateBean.getAddress(),DownloadUtil.UpdateAppName);
                }
                break;
        }
    }

    @Override
    public void eventBusCall(MessageEvent event) {

    }

}
