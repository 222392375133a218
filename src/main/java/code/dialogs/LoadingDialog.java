/*
 * A shared loading dialog that fills the screen, cannot be closed by the user and shows one status
 * line. getInstance hands out a single static instance until onDestroy lets it go. While the
 * dialog is open, Refresh_Download_Progress events rewrite the line with the download percentage,
 * switching to a waiting message at 100.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import code.MessageEvent;
import code.fragments.BaseDialogFragment;
import code.utils.DpiUtils;

import com.zygame.helpgirl.R;

import java.text.DecimalFormat;

public class LoadingDialog extends BaseDialogFragment {

    /**
     * Process-wide single instance; callers share it, so showing it twice at once reuses the same
     * fragment. It is let go when destroyed (dismissed, or gone with its activity), so the next
     * show builds a new one for the current activity.
     */
    private static LoadingDialog sLoadingDialog;

    public static LoadingDialog getInstance() {
        if (null == sLoadingDialog) {
            sLoadingDialog = new LoadingDialog();
        }
        return sLoadingDialog;
    }

    private static String text;

    private TextView mTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the base class's canShowAd flag before the dialog is built, so this dialog runs
        // with it off.
        canShowAd = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the shared instance clears the field; a copy rebuilt by the system on recreation
        // leaves it alone.
        if (sLoadingDialog == this) {
            sLoadingDialog = null;
        }
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.EventCode.Refresh_Download_Progress) {
            // The payload must be a Float percentage; any other type fails the cast.
            float progress = (float) messageEvent.getData();
            if (progress == 100) {
                mTextView.setText("请稍等");
            } else {
                // Pattern ".0" keeps one decimal and needs no integer digit: 42.37 shows
                // "下载中..42.4%", and 0.5 shows "下载中...5%".
                DecimalFormat myformat = new DecimalFormat(".0");
                String rate = myformat.format(progress);
                mTextView.setText("下载中.." + rate + "%");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        mDialog = new Dialog(getContext(), R.style.ShareDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        window.setAttributes(lp);
        // The fragment applies this to its dialog, so neither back presses nor outside taps close
        // it, despite the outside-touch setting above.
        setCancelable(false);
        mTextView = contentView.findViewById(R.id.text);
        mTextView.setText("加载中...");
        return mDialog;
    }
}
