/*
 * Asks the user to accept the user agreement and privacy policy before WeChat login. The consent
 * checkbox label carries two tappable spans that open XyActivity on the matching document. A touch
 * listener keeps a tap on either link from also toggling the box. The login button calls
 * MyApplication.wxLogin only while the box is checked; otherwise a toast asks for agreement.
 */
package code.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import code.MessageEvent;
import code.MyApplication;
import code.activitys.XyActivity;
import code.fragments.BaseDialogFragment;
import code.utils.ToastUtils;

import com.zygame.helpgirl.R;

import java.util.Objects;

/**
 * 登录
 */
public class WxLoginDialog extends BaseDialogFragment {

    public static WxLoginDialog getNewInstance(){
        return new WxLoginDialog();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wx_login, null);
        // requireNonNull throws at once if the fragment is not attached to an activity.
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Only outside taps are disabled here; setCancelable is not called, so it keeps the Dialog
        // default.
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        initView();
        return mDialog;
    }
    private void initView() {

        CheckBox checkbox = contentView.findViewById(R.id.checkbox);
        checkbox.setMovementMethod(LinkMovementMethod.getInstance());
        // On ACTION_UP the link movement method gets the touch first. If it handles it, meaning a
        // link was tapped and its onClick ran, the event is rewritten to ACTION_CANCEL. The
        // CheckBox then treats it as an aborted press and does not toggle.
        checkbox.setOnTouchListener((v, event) -> {
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                MovementMethod method = textView.getMovementMethod();
                if (method != null && textView.getText() instanceof Spannable) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (method.onTouchEvent(textView, (Spannable) textView.getText(), event)) {
                            event.setAction(MotionEvent.ACTION_CANCEL);

                        }
                    }
                }
            }
            // Returning false still passes every event to the CheckBox, so taps outside the links
            // toggle it normally.
            return false;
        });
        // Span offsets are character indexes into this exact text. 《 at index 7 through 》 at 12
        // gives range 7 to 13, and 14 to 20 covers the second title. Changing the wording means
        // recounting both ranges.
        SpannableString privacyAgreementSpan = new SpannableString("我已阅读并同意《用户协议》和《隐私政策》");
        privacyAgreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), XyActivity.class);
                // The span over the user agreement opens XyActivity with type 2; the privacy
                // policy span uses type 1.
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Links are drawn in the paint's link color with no underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyAgreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), XyActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkbox.setText(privacyAgreementSpan);
        //微信授权登录
        contentView.findViewById(R.id.wx_login).setOnClickListener(v -> {
            // Login starts only while the consent box is checked.
            if (checkbox.isChecked()) {
                MyApplication.wxLogin();
            } else {
                ToastUtils.showToast("请先阅读并同意《用户协议》和《隐私政策》");
            }
        });


    }


    @Override
    public void eventBusCall(MessageEvent event) {

    }

}
