/*
 * Shows a score in a bottom-anchored red bag dialog. A tap on the claim button passes that score
 * to GetRedBagSuccessDialog and closes this dialog. setScore can be called before or after the
 * view exists: refreshScore writes into the view only once contentView is set, and onCreateDialog
 * calls it again so an early value still appears.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import code.MessageEvent;
import code.MyApplication;
import code.fragments.BaseDialogFragment;
import code.utils.DpiUtils;
import code.utils.ViewUtils;

import com.zygame.helpgirl.R;

import java.util.Objects;

public class GetCashDialog extends BaseDialogFragment {

    /**
     * Stays 0, and 0 is shown, if setScore is never called.
     */
    private int score = 0;

    public static GetCashDialog getNewInstance(){
        return new GetCashDialog();
    }
    public void setScore(int score) {
        this.score = score;
        refreshScore();
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_red_bag, null);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        // With bottom gravity, y lifts the window 280dp, converted to pixels, up from the bottom
        // edge.
        lp.y = DpiUtils.dipTopx(280);
        dialogWindow.setAttributes(lp);

        initView();
        refreshScore();
        return mDialog;
    }
    private void initView() {
        TextView tipsTv = contentView.findViewById(R.id.tipsTv);
        // The tips text is built from the fixed values 3000 and 0f, not from score.
        String tips = String.format(getString(R.string.get_redbag_dialog_tips),3000,0f);
        SpannableString spannableString = new SpannableString(tips);
        // The gold span starts just after the first ≈ and stops before the last character. If ≈ is
        // missing, indexOf returns -1, startIndex becomes 0, and everything but the last character
        // turns gold.
        int startIndex = tips.indexOf("≈") + 1;
        int endIndex = tips.length()-1;
        int colorFill = ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.gold);
        ForegroundColorSpan fillSpan = new ForegroundColorSpan(colorFill);
        spannableString.setSpan(fillSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsTv.setText(spannableString);

        contentView.findViewById(R.id.getRedBagIv).setOnClickListener(v -> {
            if (ViewUtils.isNotRepeatClick()){
                MyApplication.playWav(R.raw.click);
                // The success dialog is shown with the same score before this one is dismissed.
                GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                getRedBagSuccessDialog.setScore(score);
                getRedBagSuccessDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
                dismiss();
            }
        });
    }

    private void refreshScore(){
        // contentView is null until onCreateDialog, so a setScore call before then only stores the
        // value.
        if (contentView != null){
            TextView tv2 = contentView.findViewById(R.id.tv2);
            tv2.setText(String.valueOf(score));
        }
    }
}
