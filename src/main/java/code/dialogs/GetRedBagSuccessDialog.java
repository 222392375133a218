/*
 * Shows the result after a red bag is won: the raw score, a tip line with the score divided by
 * Constants.RATIOF and its value part in gold, and a title image chosen by superGet. onCreate
 * marks that an interaction ad may be shown and sets Constants.PlayHbAnim. onCreateDialog builds a
 * full-screen window that can't be cancelled, with a native ad container. initView then wires the
 * pulsing confirm button and fills the texts once. setScore and setSuperGet must be called before
 * the dialog is created, because later changes are never redrawn.
 */
package code.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.fragments.BaseDialogFragment;
import code.utils.DpiUtils;
import code.utils.ViewUtils;

import com.zygame.helpgirl.R;

import java.util.Objects;

public class GetRedBagSuccessDialog extends BaseDialogFragment {
    /**
     * Shown as it is in tv1; the tip line shows it divided by Constants.RATIOF.
     */
    private int score = 0;    //显示的分数
    private boolean superGet = false;    //是否超级红包

    public static GetRedBagSuccessDialog getNewInstance() {
        return new GetRedBagSuccessDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canShowInteractionAd = true;
        Constants.PlayHbAnim = true; //开始播放抽奖成功的动画
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSuperGet(boolean superGet) {
        this.superGet = superGet;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_red_bag_success, null);
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // The confirm button is the only way out, since cancel, outside touch and back are all
        // disabled.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        // Unlike GetRedBagDialog, this always hosts a native ad, whatever the screen height.
        setNativeFl(contentView.findViewById(R.id.native_fl));
        initView();
        return mDialog;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    private void initView() {
        ViewUtils.setViewScaleAnim(contentView.findViewById(R.id.sure), 1, 1.3f, 1000);
        contentView.findViewById(R.id.sure).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        refreshScore();
    }

    @SuppressLint("StringFormatMatches")
    private void refreshScore() {
        // Guards against being called before onCreateDialog has inflated contentView.
        if (contentView != null) {
            ((TextView) contentView.findViewById(R.id.tv1)).setText(String.valueOf(score));
            TextView tv2 = contentView.findViewById(R.id.tv2);
            // score / Constants.RATIOF is passed as a float, so the format string decides how many
            // decimals appear.
            String tips = String.format(getString(R.string.get_redbag_success_tips), score / Constants.RATIOF);
            SpannableString spannableString = new SpannableString(tips);
            // Colours from just after the full-width colon to the end of the tip. If the text has
            // no such colon, indexOf gives -1, startPos becomes 0 and the whole tip turns gold.
            int startPos = tips.indexOf("：") + 1;
            int endPos = tips.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.gold));
            spannableString.setSpan(colorSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv2.setText(spannableString);
            ImageView iv1 = contentView.findViewById(R.id.iv1);
            // The super title image gets a 10 dp top margin and the normal title 15 dp.
            if (superGet) {
                iv1.setImageResource(R.mipmap.hbb_title_2);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv1.getLayoutParams();
                layoutParams.topMargin = DpiUtils.dipTopx(10);
                iv1.setLayoutParams(layoutParams);
            } else {
                iv1.setImageResource(R.mipmap.hbb_title);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv1.getLayoutParams();
                layoutParams.topMargin = DpiUtils.dipTopx(15);
                iv1.setLayoutParams(layoutParams);
            }
        }
    }
}
